/*
 * Dashboard that opens one of three lock-related list screens when its tile is tapped.
 * initializeViews registers this activity as the click listener for every tile, and onClick maps
 * the tapped view's ID to the activity to start.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

public class LockInfoDashboardActivity extends BaseActivity implements View.OnClickListener {

    View rlVillageSanitationProfileList;
    View rlInstitutionSanitationProfileList;
    View rlVillageMeetList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_info_home);
        setupToolBar();
        initializeViews();
    }


    private void initializeViews() {

        rlVillageMeetList = findViewById(R.id.rlVillageMeetList);
        rlVillageMeetList.setOnClickListener(this);

        rlInstitutionSanitationProfileList = findViewById(R.id.rlInstitutionSanitationProfileList);
        rlInstitutionSanitationProfileList.setOnClickListener(this);

        rlVillageSanitationProfileList = findViewById(R.id.rlVillageSanitationProfileList);
        rlVillageSanitationProfileList.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each case starts a new list screen over this one; a view ID not listed here does
        // nothing.
        switch (v.getId()) {
            case R.id.rlVillageMeetList:
                startActivity(new Intent(this,VillageCommunityMeetListActivity.class));
                break;

            case R.id.rlInstitutionSanitationProfileList:
                startActivity(new Intent(this,InstitutionProfileListActivity.class));
                break;

            case R.id.rlVillageSanitationProfileList:
                startActivity(new Intent(this,VillageProfileListActivity.class));
                break;


        }
    }
}
