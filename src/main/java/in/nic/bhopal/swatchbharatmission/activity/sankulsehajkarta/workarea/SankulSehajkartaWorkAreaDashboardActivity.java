/*
 * Provides a dashboard with two tiles that open the swachhagrahi list and the gram panchayat list.
 * Every tap is checked against the login preferences: first the authenticated flag, then the role.
 * Only after both checks pass does the clicked view's id select the screen to start. Of the
 * DataDownloadStatus callbacks, only error does anything here, and it shows a toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

public class SankulSehajkartaWorkAreaDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    TextView tvTitle;
    RelativeLayout rlMySwachagrahi,rlMyGPs;
    TextView tvUserName;

    String sankulSehajkartaID;

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_sehajkarta_workarea_dashboard);
        setupToolBar();
        initializeViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
       sankulSehajkartaID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

    tvUserName = (TextView) findViewById(R.id.tvUserName);

        rlMySwachagrahi=(RelativeLayout)findViewById(R.id.rlMySwachagrahi);
        rlMySwachagrahi.setOnClickListener(this);

        rlMyGPs = (RelativeLayout) findViewById(R.id.rlMyGPs);
        rlMyGPs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The default is false, so a missing key counts as logged out and leads to the login
        // alert.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            // The role is compared without regard to case. A missing role defaults to "" and so
            // falls through to the role alert.
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("ClusterFacilitator")) {
                // Clicks on any other view id pass both checks but start nothing.
                switch (v.getId()) {

                    case R.id.rlMySwachagrahi:
                        startActivity(new Intent(this, SankulSwachagrahiListActivity.class));
                        break;
                    case R.id.rlMyGPs:
                        startActivity(new Intent(this, SankulGPListActivity.class));
                        break;
                }
            } else {
                showDialog(this, "Alert", "कृपया संकुल सहजकर्ता लॉग इन करें", 0);
            }
        } else {
            showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void started(String msg, EnumUtil.ApiTask issuedTask) {

    }

    @Override
    public void completed(Object object, EnumUtil.ApiTask completedTask) {
    }

    @Override
    public void error(String msg) {
        // Reports the message only; this screen keeps no data that would need reloading.
        showToast(msg);

    }
}
