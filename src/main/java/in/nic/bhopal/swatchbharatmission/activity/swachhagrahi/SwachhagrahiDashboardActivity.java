/*
 * Shows the Swachhagrahi home screen: a toolbar with a login/logout button, a welcome line and ten
 * tiles that each open a sub-screen. onCreate builds the toolbar and calls initializeViews, which
 * loads the login preferences and binds every tile to this activity's onClick. onResume then
 * re-reads those preferences each time the screen returns, switches the button label, fills the
 * welcome line and, when authenticated, starts a GP download. Each tile tap is let through only
 * for an authenticated user whose role is "SwachhaGrihi". The GP service is given this activity,
 * and of its callbacks only error has any effect here.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi;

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
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.DailyActivityCatagoryActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dashboard.ProgressDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.helpmaterial.HelpMaterialListActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.issue.RegisterIssueActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.LOBDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.myvillage.MyVillageListActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.NigraniSamitiDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet.PrebuiltToiletDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.SanitationDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadDashboardActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;

public class SwachhagrahiDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    /**
     * Name of the preferences file holding the login state; DailyActivityListActivity declares the
     * same name, so both screens read the same stored values.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    Button btnLogin;
    RelativeLayout rlSwachhagrahiDashBoard, rlVillageSanitationProfile, rlNigraniSamitiManagement, rlToiletReverification, rlToiletless,
            rlTrainingResource, rlHelp, rlMyDailyDiary, rlUpload, rlMyVillages;
    /**
     * Registered Swachhagrahi ID, read from preferences with "0" as the fallback when no ID is
     * stored.
     */
    String swachhaGrihiID;
    SharedPreferences sharedpreferences;
    TextView tvTitle, tvUserName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swachhagrahi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());
        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initializeViews();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as the login state, so this text must match the label
                // set for logged-out users in onResume; if the two differ, every tap goes to the
                // logout dialog instead of the login screen.
                if (btnLogin.getText().toString().equalsIgnoreCase("लॉग-इन")) {
                    Intent loginIntent = new Intent(SwachhagrahiDashboardActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    showLogoutConfirmDialog(SwachhagrahiDashboardActivity.this);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only in onCreate, so that coming back from LoginActivity or a
        // logout updates the screen; sharedpreferences is already set because onCreate, which
        // calls initializeViews, runs before onResume.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            btnLogin.setText("लॉगआउट");
            // Re-read here because the value stored by initializeViews may date from before the
            // user logged in.
            swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
            tvUserName.setText("Welcome " + sharedpreferences.getString("DisplayName", "Guest") + " (" + sharedpreferences.getString("Role", "") + ")");
            // Runs on each resume while logged in, so the GP data is requested again every time
            // the user returns to this screen.
            downloadGP();
        } else {
            btnLogin.setText("लॉग-इन");
            tvUserName.setText("");
        }
    }

    /**
     * Sends the GP request for the current ID only when a network connection exists; with no
     * connection nothing is requested and nothing is reported. Any exception from building the
     * service or sending the request is logged and swallowed, so the dashboard stays open.
     */
    private void downloadGP() {

        try {
            SwachhagrahiGPService service = new SwachhagrahiGPService(this);
            if (isHaveNetworkConnection()) {
                service.getData(swachhaGrihiID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err", e.toString());
        }
    }

    /**
     * Caches the preferences handle used by onResume and onClick, and makes this activity the
     * click handler for every tile.
     */
    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        rlVillageSanitationProfile = (RelativeLayout) findViewById(R.id.rlVillageSanitationProfile);
        rlVillageSanitationProfile.setOnClickListener(this);
        rlNigraniSamitiManagement = (RelativeLayout) findViewById(R.id.rlNigraniSamitiManagement);
        rlNigraniSamitiManagement.setOnClickListener(this);
        rlToiletless = (RelativeLayout) findViewById(R.id.rlToiletless);
        rlToiletless.setOnClickListener(this);
        rlToiletReverification = (RelativeLayout) findViewById(R.id.rlToiletReverification);
        rlToiletReverification.setOnClickListener(this);
        rlMyDailyDiary = (RelativeLayout) findViewById(R.id.rlMyDailyDiary);
        rlMyDailyDiary.setOnClickListener(this);
        rlTrainingResource = (RelativeLayout) findViewById(R.id.rlTrainingResource);
        rlTrainingResource.setOnClickListener(this);
        rlHelp = (RelativeLayout) findViewById(R.id.rlHelp);
        rlHelp.setOnClickListener(this);
        rlSwachhagrahiDashBoard = (RelativeLayout) findViewById(R.id.rlSwachhagrahiDashBoard);
        rlSwachhagrahiDashBoard.setOnClickListener(this);
        rlUpload = (RelativeLayout) findViewById(R.id.rlUpload);
        rlUpload.setOnClickListener(this);
        rlMyVillages = (RelativeLayout) findViewById(R.id.rlMyVillages);
        rlMyVillages.setOnClickListener(this);
    }

    /**
     * Checks in two stages before opening a screen. A logged-out user gets a login prompt. A
     * logged-in user whose role is not "SwachhaGrihi" (the comparison ignores case) gets a prompt
     * to log in as a Swachhagrahi. Only when both checks pass does the tapped tile's id pick the
     * screen to open.
     */
    @Override
    public void onClick(View v) {
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SwachhaGrihi")) {
                switch (v.getId()) {
                    case R.id.rlVillageSanitationProfile:
                        Intent villageProfileIntent = new Intent(this, SanitationDashboardActivity.class);
                        startActivity(villageProfileIntent);
                        break;
                    case R.id.rlNigraniSamitiManagement:
                        Intent nigraniSamitiManagementIntent = new Intent(this, NigraniSamitiDashboardActivity.class);
                        startActivity(nigraniSamitiManagementIntent);
                        break;
                    case R.id.rlToiletless:
                        Intent toiletlessIntent = new Intent(this, LOBDashboardActivity.class);
                        startActivity(toiletlessIntent);
                        break;
                    case R.id.rlToiletReverification:
                        Intent prebuiltIntent = new Intent(this, PrebuiltToiletDashboardActivity.class);
                        startActivity(prebuiltIntent);
                        break;
                    case R.id.rlMyVillages:
                        Intent myvillagesIntent = new Intent(this, MyVillageListActivity.class);
                        startActivity(myvillagesIntent);
                        break;
                    case R.id.rlMyDailyDiary:
                        Intent myDailyDiaryIntent = new Intent(this, DailyActivityCatagoryActivity.class);
                        startActivity(myDailyDiaryIntent);
                        break;
                    case R.id.rlTrainingResource:
                        Intent treningResourceIntent = new Intent(this, HelpMaterialListActivity.class);
                        startActivity(treningResourceIntent);
                        break;
                    case R.id.rlHelp:
                        Intent issueIntent = new Intent(this, RegisterIssueActivity.class);
                        startActivity(issueIntent);
                        break;
                    case R.id.rlSwachhagrahiDashBoard:
                        Intent progressDashboard = new Intent(this, ProgressDashboardActivity.class);
                        startActivity(progressDashboard);
                        break;
                    case R.id.rlUpload:
                        Intent uploadDashboard = new Intent(this, UploadDashboardActivity.class);
                        startActivity(uploadDashboard);
                        break;
                }
            } else {
                // Logged in, but with a different role.
                showDialog(this, "Alert", "कृपया स्वच्छाग्रही लॉग इन करें", 0);
            }
        } else {
            // Not logged in at all.
            showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
        }
    }

    /**
     * Back simply closes the screen, the same as the toolbar's navigation arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * No progress indicator is shown while the GP download runs.
     */
    @Override
    public void started(String message, EnumUtil.ApiTask task) {

    }

    /**
     * The downloaded GP result is not used on this screen.
     */
    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {

    }

    /**
     * Download failures reach the user only as a toast.
     */
    @Override
    public void error(String message) {
        showToast(message);
    }
}
