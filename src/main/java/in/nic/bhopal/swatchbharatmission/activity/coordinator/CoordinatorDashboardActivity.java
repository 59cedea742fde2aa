/*
 * Coordinator dashboard that shows who is logged in, switches the toolbar button between log-in
 * and logout, and refreshes the area list each time the screen returns. onCreate builds the
 * toolbar and calls initializeViews, which loads the login preferences, before any click or resume
 * handler reads them. onResume reads the stored identity and, when authenticated, starts a
 * SankulGPService download for the stored ID. The area tour tile opens the area tour dashboard
 * only for the ClusterFacilitator role. Download failures reach the user through the
 * DataDownloadStatus error callback as a toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.coordinator;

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
import in.nic.bhopal.swatchbharatmission.activity.coordinator.areatour.CoordinatorAreaTourDashboardActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.sankul.SankulGPService;

public class CoordinatorDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Button btnLogin;
    TextView tvTitle;
    SharedPreferences sharedpreferences;
    TextView tvUserName;
    RelativeLayout rlAreaTour;
    /**
     * Stored ID of the logged-in user, read from "RegisterSwachhaGrihiID" on each authenticated
     * resume and parsed to an int for the download.
     */
    String sankulSehajkartaID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinator_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title view and the action bar title both get the text returned by
        // setVersion().
        tvTitle.setText(setVersion());

        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);

        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before onResume and onClick, which read sharedpreferences assigned inside it.
        initializeViews();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the label shown: the log-in label opens LoginActivity, any
                // other label, such as the logout text set in onResume, asks to confirm logout.
                if (btnLogin.getText().toString().equalsIgnoreCase("लॉग-इन")) {
                    Intent in = new Intent(CoordinatorDashboardActivity.this, LoginActivity.class);
                    startActivity(in);

                } else {
                    showLogoutConfirmDialog(CoordinatorDashboardActivity.this);
                }
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a login made in LoginActivity updates the
        // button, the welcome text and the data here.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            btnLogin.setText("लॉगआउट");
            sankulSehajkartaID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");

            tvUserName.setText("Welcome " + sharedpreferences.getString("DisplayName", "Guest") + " ("
                    + sharedpreferences.getString("Role", "") + ")");


            // Only reached when authenticated, so the download always uses a freshly read
            // sankulSehajkartaID.
            downloadGP();
        }


    }

    /**
     * Starts the download only when a network connection exists; without one, nothing happens and
     * no message is shown.
     */
    private void downloadGP() {

        try {

            SankulGPService sankulGPService = new SankulGPService(this);

            if (isHaveNetworkConnection()) {
                // A non-numeric stored ID makes parseInt throw; the catch below logs it and the
                // screen stays usable.
                sankulGPService.getData(Integer.parseInt(sankulSehajkartaID));
            }


        } catch (Exception ex) {

            ex.printStackTrace();
            Log.e("err", ex.toString());
        }

    }

    /**
     * Method would be used to initialize all views or objects
     */
    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        rlAreaTour = (RelativeLayout) findViewById(R.id.rlAreaTour);
        rlAreaTour.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            String role = sharedpreferences.getString("Role", "");
            if (role.equalsIgnoreCase("ClusterFacilitator")) {

                switch (view.getId()) {

                    case R.id.rlAreaTour:

                        startActivity(new Intent(CoordinatorDashboardActivity.this, CoordinatorAreaTourDashboardActivity.class));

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
    public void started(String message, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask task) {

    }

    @Override
    public void error(String error) {
        showToast(error);
    }
}
