/*
 * Menu screen for uploading cluster data, with two tiles: one opens the verification-work upload
 * screen and the other opens the attendance-and-activities upload screen. It does no network check
 * of its own; those checks happen in the target screens when an upload is attempted.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

public class UploadSankulDataDashboardActivity extends BaseActivity implements View.OnClickListener {


    View rlUploadVerifiedWork;
    View rlUploadActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_sankul_data_home);
        setupToolBar();

        initializeViews();
    }


    private void initializeViews() {

        rlUploadVerifiedWork = findViewById(R.id.rlUploadVerifiedWork);
        rlUploadVerifiedWork.setOnClickListener(this);

        rlUploadActivity = findViewById(R.id.rlUploadActivity);
        rlUploadActivity.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view ID; any other ID falls through the switch and does
        // nothing.
        switch (v.getId()) {

            case R.id.rlUploadVerifiedWork:

                startActivity(new Intent(UploadSankulDataDashboardActivity.this, UploadSankulVerificationWorkActivity.class));
                break;

            case R.id.rlUploadActivity:

                startActivity(new Intent(UploadSankulDataDashboardActivity.this, UploadSankulActivitiesAndAttendanceActivity.class));
                break;


        }
    }

}
