/*
 * A menu screen of five tappable panels, each of which opens one sanitation screen: village
 * profile, upload, meetings, lock information or institution profile. onCreate binds the panels to
 * this activity's click handler, and onClick starts the matching activity.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.LockInfoDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.meeting.MeetingDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadSanitationActivity;

public class SanitationDashboardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Panels are kept as plain View, since each one only needs a click listener.
     */
    View rlVillageSanitationProfile, rlUploadSanitationProfile, rlMeetInfo, rlLock, rlSocietyProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_sanitation_home);
        setupToolBar();
        initializeViews();
    }

    private void initializeViews() {
        rlVillageSanitationProfile = findViewById(R.id.rlVillageSanitationProfile);
        rlVillageSanitationProfile.setOnClickListener(this);

        rlUploadSanitationProfile = findViewById(R.id.rlUploadSanitationProfile);
        rlUploadSanitationProfile.setOnClickListener(this);

        rlMeetInfo = findViewById(R.id.rlMeetInfo);
        rlMeetInfo.setOnClickListener(this);

        rlLock = findViewById(R.id.rlLock);
        rlLock.setOnClickListener(this);

        rlSocietyProfile = findViewById(R.id.rlSocietyProfile);
        rlSocietyProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routing goes by view id; an id that is not listed opens nothing. The rlSocietyProfile
        // panel opens the institution profile form.
        switch (view.getId()) {
            case R.id.rlVillageSanitationProfile:
                startActivity(new Intent(SanitationDashboardActivity.this, VillageProfileActivity.class));
                break;

            case R.id.rlUploadSanitationProfile:
                startActivity(new Intent(SanitationDashboardActivity.this, UploadSanitationActivity.class));
                break;

            case R.id.rlMeetInfo:
                startActivity(new Intent(SanitationDashboardActivity.this, MeetingDashboardActivity.class));
                break;

            case R.id.rlLock:
                startActivity(new Intent(SanitationDashboardActivity.this, LockInfoDashboardActivity.class));
                break;

            case R.id.rlSocietyProfile:
                startActivity(new Intent(SanitationDashboardActivity.this, InstitutionProfileActivity.class));
                break;
        }
    }
}
