/*
 * Shows the upload screen's layout with the shared toolbar; there is no logic beyond that setup.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.os.Bundle;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

public class UploadNigraniSamitiAndMemberDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_nigrani_samiti_and_member_data);
        setupToolBar();
    }
}
