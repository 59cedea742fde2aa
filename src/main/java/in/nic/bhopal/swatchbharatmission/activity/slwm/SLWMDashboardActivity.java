/*
 * Shows the dashboard with a login or logout button, a welcome line, and tiles that open the
 * survey forms, the survey list and the upload screen. Every tile click first checks the
 * "IsAuthenticated" flag and the "Role" in the LoginPreference shared preferences, so login state
 * stored elsewhere gates all navigation. The household and institute tiles need camera, storage
 * and location permissions before their screens open. The chosen tile is kept in photoOf and saved
 * across recreation, so onRequestPermissionsResult can open the matching screen once the
 * permissions are granted. On each resume, an authenticated user's ID is reread and a
 * SwachataMitraGPService download starts if a network connection is present.
 */
package in.nic.bhopal.swatchbharatmission.activity.slwm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.upload.UploadSurveyActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;

public class SLWMDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    /**
     * Request code passed with the permission request; onRequestPermissionsResult matches it to
     * tell this request apart from others, which go to the superclass.
     */
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * All three permissions must be granted before a photo screen opens, because the result loop
     * ANDs every entry.
     */
    private static final String[] GEOTAGGED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    ViewFlipper flipper;
    RelativeLayout rlHouseHoldManagement, rlHHSurveyPetDetail, rlSurveyList, rlUpload, rlInstituteSurveyWasteDetail,
            rlHHSurveyIllnessDetail, rlHHSurveyWasteDetail;
    TextView tvTitle, tvUserName;
    int swachhaGrihiID;
    SharedPreferences sharedpreferences;
    Button btnLogin;
    /**
     * Holds "HH" or "INSTITUTE", set just before a possible permission request so the later result
     * knows which screen to open; it is null until one of those tiles is clicked.
     */
    String photoOf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission dialog can outlast a recreated activity, so photoOf is restored here;
        // otherwise the result callback would find it unset.
        if (savedInstanceState != null) {
            photoOf = savedInstanceState.getString("photoOf");
        }
        setContentView(R.layout.activity_slwm_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());
        btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation mirrors onBackPressed: when the flipper shows child 1 it returns to child
        // 0, and otherwise the activity closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flipper.getDisplayedChild() == 1) {
                    flipper.setDisplayedChild(0);
                } else {
                    finish();
                }

            }
        });
        // Must run before onResume, which reads sharedpreferences and tvUserName; the lifecycle
        // calls onCreate first.
        initializeViews();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the button's current text. onResume changes the text when
                // the user is authenticated, so any text other than this compared label leads to
                // the logout confirmation instead of LoginActivity.
                if (btnLogin.getText().toString().equalsIgnoreCase("लॉग-इन")) {
                    startActivity(new Intent(SLWMDashboardActivity.this, LoginActivity.class));
                } else {
                    showLogoutConfirmDialog(SLWMDashboardActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // With nothing stored, this shows "Welcome Guest ()". Any exception is only printed,
            // so the login check below still runs.
            tvUserName.setText("Welcome " + sharedpreferences.getString("DisplayName", "Guest") +
                    " (" + sharedpreferences.getString("Role", "") + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an authenticated session switches the button label, rereads the stored ID and
        // triggers the download; a login made while this screen was paused is picked up on return.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            btnLogin.setText("लॉगआउट");
            swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
            downloadGP();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoOf", photoOf);
    }

    /**
     * Left empty, so the download shows no progress here; only failures reach the user, through
     * error.
     */
    @Override
    public void started(String msg, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask task) {

    }

    @Override
    public void error(String errorMsg) {
        showToast(errorMsg);
    }


    private void downloadGP() {
        // This activity is passed as the service's DataDownloadStatus listener. Without a
        // connection, getData is never called.
        SwachataMitraGPService dataDownload = new SwachataMitraGPService(this);
        if (isHaveNetworkConnection()) {
            dataDownload.getData(swachhaGrihiID);
        }
    }

    private void initializeViews() {
        // Same preference file and mode as SurveyListDashboardActivity, so both screens see one
        // login state.
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to 0 when no ID has been stored.
        swachhaGrihiID = sharedpreferences.getInt("RegisterSwachhataMitraID", 0);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        rlHouseHoldManagement = (RelativeLayout) findViewById(R.id.rlHouseHoldManagement);
        rlHouseHoldManagement.setOnClickListener(this);
        rlHHSurveyPetDetail = (RelativeLayout) findViewById(R.id.rlHHSurveyPetDetail);
        rlHHSurveyPetDetail.setOnClickListener(this);
        rlSurveyList = (RelativeLayout) findViewById(R.id.rlSurveyList);
        rlSurveyList.setOnClickListener(this);
        rlUpload = (RelativeLayout) findViewById(R.id.rlUpload);
        rlUpload.setOnClickListener(this);
        rlInstituteSurveyWasteDetail = (RelativeLayout) findViewById(R.id.rlInstituteSurveyWasteDetail);
        rlInstituteSurveyWasteDetail.setOnClickListener(this);
        rlHHSurveyWasteDetail = (RelativeLayout) findViewById(R.id.rlHHSurveyWasteDetail);
        rlHHSurveyWasteDetail.setOnClickListener(this);
        rlHHSurveyIllnessDetail = (RelativeLayout) findViewById(R.id.rlHHSurveyIllnessDetail);
        rlHHSurveyIllnessDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // There are two gates. Without authentication the user gets a general login prompt. An
        // authenticated user whose role is not SwachhataMitra (compared without regard to case)
        // gets a different prompt. Only past both gates does the tile id pick a screen.
        if (sharedpreferences.getBoolean("IsAuthenticated", false)) {
            if (sharedpreferences.getString("Role", "").equalsIgnoreCase("SwachhataMitra")) {
                switch (view.getId()) {
                    case R.id.rlHHSurveyPetDetail:
                        startActivity(new Intent(this, HHSurveyFormAPetDetailActivity.class));
                        break;
                    case R.id.rlHHSurveyWasteDetail:
                        startActivity(new Intent(this, HHSurveyFormBWasteManagementActivity.class));
                        break;
                    case R.id.rlHHSurveyIllnessDetail:
                        startActivity(new Intent(this, HHSurveyFormCIllnessDetailActivity.class));
                        break;
                    case R.id.rlHouseHoldManagement:
                        // Set before the permission check so the result callback can reopen this
                        // same tile's screen.
                        photoOf = "HH";
                        // When shouldAskPermission is false, no runtime check is made and the
                        // screen opens directly.
                        if (PermissionUtils.shouldAskPermission()) {
                            if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                                startActivity(new Intent(this, HouseHoldProfileActivity.class));
                            } else {
                                PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS,
                                        GEOTAGGED_PERMISSIONS);
                            }
                        } else {
                            startActivity(new Intent(this, HouseHoldProfileActivity.class));
                        }
                        break;
                    case R.id.rlSurveyList:
                        startActivity(new Intent(this, SurveyListDashboardActivity.class));
                        break;
                    case R.id.rlUpload:
                        startActivity(new Intent(this, UploadSurveyActivity.class));
                        break;
                    case R.id.rlInstituteSurveyWasteDetail:
                        // Same flow as the household tile, but aimed at the institute screen.
                        photoOf = "INSTITUTE";
                        if (PermissionUtils.shouldAskPermission()) {
                            if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                                startActivity(new Intent(this, InstituteSurveyWasteDetailActivity.class));
                            } else {
                                PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS,
                                        GEOTAGGED_PERMISSIONS);
                            }
                        } else {
                            startActivity(new Intent(this, InstituteSurveyWasteDetailActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                showDialog(this, "Alert", "कृपया स्वच्छाग्रही लॉग इन करें", 0);
            }
        } else {
            showDialog(this, "Alert", "कृपया लॉग इन करें", 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == GEOTAGGED_PHOTO_STORAGE_PERMISSIONS) {
            // Starts true only when at least one result came back, so an empty array counts as a
            // denial. Every result is then ANDed in, so granted, granted, denied gives false.
            boolean isAllPermissionGranted = grantResults.length > 0;
            for (int result : grantResults) {
                isAllPermissionGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (isAllPermissionGranted) {
                // Opens the screen for the tile that triggered the request; if photoOf holds
                // neither value, nothing opens.
                if (photoOf.equals("HH")) {
                    startActivity(new Intent(this, HouseHoldProfileActivity.class));
                } else if (photoOf.equals("INSTITUTE")) {
                    startActivity(new Intent(this, InstituteSurveyWasteDetailActivity.class));
                }
            } else {
                showDialog(this, "Alert", "Camera, Storage and Location permission required to register photo", 0);
            }
        } else {
            // Results for any other request code are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Same flipper rule as the toolbar's up button, so both ways back behave alike.
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);

        } else {
            finish();
        }
    }
}
