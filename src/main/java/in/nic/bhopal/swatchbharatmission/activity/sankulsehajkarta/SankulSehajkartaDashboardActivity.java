/*
 * Dashboard for the ClusterFacilitator role that opens one of four sub-dashboards from its tiles,
 * but only after login checks stored in SharedPreferences pass. onCreate sets up the toolbar and
 * calls initializeViews, which assigns the preferences object that onResume and onClick read
 * later. Each resume refreshes the welcome text and the login/logout label, and for an
 * authenticated user starts a SankulGPService request for the stored ID. Download callbacks come
 * back through the DataDownloadStatus methods, and only error shows anything to the user.
 */
package in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.myactivity.SankulSehajkartaActivitiesDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.upload.UploadSankulDataDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea.SankulSehajkartaWorkAreaDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workverification.SwachagrahiWorkVerificationDashboardActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;

public class SankulSehajkartaDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    RelativeLayout rlMyActivities;
    RelativeLayout rlMyVillages;
    RelativeLayout rlUpload;
    RelativeLayout rlSwachhagrahiWorkVerification;
    SharedPreferences sharedpreferences;
    TextView tvUserName;
    Button btnLogin;
    TextView tvTitle;
    /**
     * Held as the raw preference string, "0" when missing, and parsed to an int only in
     * downloadGP.
     */
    String sankulSehajkartaID;

    /**
     * Name of the preferences file whose keys IsAuthenticated, Role, DisplayName and
     * RegisterSwachhaGrihiID drive this screen.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sankul_sehajkarta_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());
        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Up arrow closes this screen instead of navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run here, because onResume dereferences sharedpreferences and the lifecycle calls
        // onCreate before onResume.
        initializeViews();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String label = btnLogin.getText().toString();
                // The button's own text stands for login state: the Hindi login label opens
                // LoginActivity, and any other label, such as the logout text set in onResume,
                // asks to confirm logout.
                if (label.equalsIgnoreCase("लॉग-इन")) {
                    startActivity(new Intent(SankulSehajkartaDashboardActivity.this, LoginActivity.class));
                } else {
                    showLogoutConfirmDialog(SankulSehajkartaDashboardActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is not authenticated nothing is reset, so the label and welcome text keep
        // what they showed before.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            btnLogin.setText("लॉगआउट");
            sankulSehajkartaID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
            tvUserName.setText("Welcome " + sharedpreferences.getString("DisplayName", "Guest") + " (" + sharedpreferences.getString("Role", "") + ")");

            // Runs on every resume, so coming back from any sub-dashboard issues another download
            // request.
            downloadGP();

        }
    }
    private void downloadGP() {
        try {
            SankulGPService downloadData = new SankulGPService(this);
            // Without a connection no request is sent and the user sees no message.
            if (isHaveNetworkConnection())
                downloadData.getData(Integer.parseInt(sankulSehajkartaID));
        } catch (Exception e) {
            // A stored ID that is not numeric makes parseInt throw NumberFormatException, which
            // ends up here and is only logged.
            e.printStackTrace();
            Log.e("err", e.toString());

        }

    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE,
                Context.MODE_PRIVATE);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        rlMyActivities = (RelativeLayout) findViewById(R.id.rlMyActivities);
        rlMyActivities.setOnClickListener(this);
        rlSwachhagrahiWorkVerification = (RelativeLayout) findViewById(R.id.rlSwachhagrahiWorkVerification);
        rlSwachhagrahiWorkVerification.setOnClickListener(this);
        rlMyVillages = (RelativeLayout) findViewById(R.id.rlMyVillages);
        rlMyVillages.setOnClickListener(this);
        rlUpload = (RelativeLayout) findViewById(R.id.rlUpload);
        rlUpload.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // A tile works only when both checks pass: the user is authenticated and the role matches
        // ClusterFacilitator, ignoring case.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            String role = sharedpreferences.getString("Role", "");
            if (role.equalsIgnoreCase("ClusterFacilitator")) {
                switch (v.getId()) {
                    case R.id.rlMyActivities:
                        startActivity(new Intent(SankulSehajkartaDashboardActivity.this, SankulSehajkartaActivitiesDashboardActivity.class));
                        break;
                    case R.id.rlSwachhagrahiWorkVerification:
                        startActivity(new Intent(SankulSehajkartaDashboardActivity.this, SwachagrahiWorkVerificationDashboardActivity.class));
                        break;
                    case R.id.rlMyVillages:
                        startActivity(new Intent(SankulSehajkartaDashboardActivity.this, SankulSehajkartaWorkAreaDashboardActivity.class));
                        break;
                    case R.id.rlUpload:
                        startActivity(new Intent(SankulSehajkartaDashboardActivity.this, UploadSankulDataDashboardActivity.class));
                        break;
                    default:
                        break;
                }
            } else {
                // A logged-in user with another role gets this dialog with code 0, while a user
                // who is not logged in gets a different message with code 2.
                showDialog(SankulSehajkartaDashboardActivity.this, "Alert", "कृपया संकुल सहजकर्ता लॉग इन करें", 0);
            }
        } else {
            showDialog(SankulSehajkartaDashboardActivity.this, "Alert", "कृपया लॉग इन करें", 2);
        }

    }

    /**
     * Handle back event
     */
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
        return;
    }

    /**
     * Both progress callbacks are empty, so downloaded data changes nothing visible on this
     * dashboard.
     */
    @Override
    public void started(String message, EnumUtil.ApiTask api) {

    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask api) {

    }

    @Override
    public void error(String errorMsg) {
        // Download failures reach the user only as a toast showing the message passed in.
        showToast(errorMsg);
    }
}
