/*
 * A dashboard with three tiles that open the toilet, sanitation-assessment and map verification
 * screens. Each tap checks the stored login flag and role before opening a screen, so the check
 * uses the current preferences rather than the state at launch. Of the download callbacks, only
 * error() does anything: it shows a toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workverification;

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

public class SwachagrahiWorkVerificationDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    TextView tvTitle, tvUserName;
    String sankulSehajkartaID;
    SharedPreferences sharedpreferences;
    RelativeLayout rlVerifyToilet, rlVerifySwachataAanklan, rlVerifyNazriNaksha;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swachagrahi_work_verification_dashboard);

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

        rlVerifyToilet = (RelativeLayout) findViewById(R.id.rlVerifyToilet);
        rlVerifyToilet.setOnClickListener(this);

        rlVerifySwachataAanklan = (RelativeLayout) findViewById(R.id.rlVerifySwachataAanklan);
        rlVerifySwachataAanklan.setOnClickListener(this);

        rlVerifyNazriNaksha=(RelativeLayout)findViewById(R.id.rlVerifyNazriNaksha);
        rlVerifyNazriNaksha.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // Not logged in shows a dialog with code 2. A logged-in user whose Role is not
        // ClusterFacilitator (compared ignoring case) gets a dialog with code 0 instead, and no
        // screen opens.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("ClusterFacilitator")) {
                // Only the three tile ids are handled; a click from any other view does nothing.
                switch (v.getId()) {
                    case R.id.rlVerifyNazriNaksha:
                        startActivity(new Intent(SwachagrahiWorkVerificationDashboardActivity.this, NazriNakshaVerificationActivity.class));
                        break;
                    case R.id.rlVerifySwachataAanklan:
                        startActivity(new Intent(SwachagrahiWorkVerificationDashboardActivity.this, VillageSanitationVerificationActivity.class));
                        break;
                    case R.id.rlVerifyToilet:
                        startActivity(new Intent(SwachagrahiWorkVerificationDashboardActivity.this, ToiletVerificationActivity.class));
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
        // Back calls finish() directly, closing this screen instead of using the default back
        // handling.
        finish();
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {

    }

    @Override
    public void error(String message) {

        showToast(message);
    }

}
