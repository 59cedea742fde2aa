/*
 * Menu screen for the upload section, where each of the four tiles opens its own upload screen.
 * The tiles are looked up by ID and share this activity as their click listener, and onClick picks
 * the target screen from the clicked view's ID.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

public class UploadDashboardActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Clickable containers for the four upload tiles, kept so the shared listener can be attached
     * to each.
     */
    View rlUploadSightMap,rlUploadLOB,rlUploadActivity,rlUploadReverifiedToiletData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data_home);
        setupToolBar();
        initializeViews();
    }

    private void initializeViews() {
        rlUploadSightMap = findViewById(R.id.rlUploadSightMap);
        rlUploadSightMap.setOnClickListener(this);

        rlUploadLOB = findViewById(R.id.rlUploadLOB);
        rlUploadLOB.setOnClickListener(this);

        rlUploadActivity = findViewById(R.id.rlUploadActivity);
        rlUploadActivity.setOnClickListener(this);


        rlUploadReverifiedToiletData = findViewById(R.id.rlUploadReverifiedToiletData);
        rlUploadReverifiedToiletData.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case matches the ID of exactly one tile wired in initializeViews, so each tile
        // starts one screen. The default branch ignores clicks from any other view.
        switch (v.getId()) {
            case R.id.rlUploadActivity:
                startActivity(new Intent(this, UploadDailyActivitiesActivity.class));
                break;

            case R.id.rlUploadLOB:
                startActivity(new Intent(this, UploadLOBDetailsActivity.class));
                break;

            case R.id.rlUploadReverifiedToiletData:
                startActivity(new Intent(this, UploadReverifiedToiletActivity.class));
                break;

            case R.id.rlUploadSightMap:
                startActivity(new Intent(this, UploadSanitationActivity.class));
                break;
            default:
                break;
        }
    }
}
