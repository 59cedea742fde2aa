/*
 * Shows the app version and, on a touch of the main layout or a press of the button, makes sure
 * storage, fine location, camera and phone-state permissions are granted before opening
 * HomeActivity and finishing itself. The permission request and its answer are linked by request
 * code 12: continueIfPermissionAllowed asks, and onRequestPermissionsResult either continues or
 * shows an alert. On every resume with a network connection, it asks the update library for the
 * latest app version. The library reports progress back through the ProgressStatus callbacks show
 * and hide, which drive BaseActivity's progress dialog.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bhopal.nic.in.check4updatelibrary.endpoint.GetLatestAppVersion;
import bhopal.nic.in.check4updatelibrary.endpoint.ProgressStatus;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;

public class SplashActivity extends BaseActivity implements ProgressStatus {
    TextView tvVersion;
    Button btnGo;
    LinearLayout llMain;
    /**
     * Name of the private SharedPreferences file opened in onCreate. It is public so other classes
     * can open the same file.
     */
    public static final String UPDATE_PREFERENCE = "UpdatePreference";
    SharedPreferences updatePrefs;
    /**
     * These four permissions are requested together, and all of them must be granted before the
     * app moves on.
     */
    private static final String[] GEOTAGGED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. The
     * switch there relies on this value to recognise its own request.
     */
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // The title text comes from BaseActivity.setVersion.
        getSupportActionBar().setTitle(setVersion());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvVersion = findViewById(R.id.tvVersion);
        llMain = findViewById(R.id.llMain);
        updatePrefs = getSharedPreferences(UPDATE_PREFERENCE, MODE_PRIVATE);
        tvVersion.setText("वर्जन: " + getCurrentVersion() + ", पिछला अपडेट: 06/09/2019");

        btnGo = findViewById(R.id.btnGo);
        // Returning false leaves the touch unconsumed, so the layout's normal touch handling still
        // runs after the permission check.
        llMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                continueIfPermissionAllowed();
                return false;
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueIfPermissionAllowed();
            }
        });
    }

    /**
     * Skips the check entirely when PermissionUtils.shouldAskPermission is false. Otherwise it
     * either continues at once or requests all four permissions, and the user's answer arrives
     * asynchronously in onRequestPermissionsResult.
     */
    private void continueIfPermissionAllowed() {
        if (PermissionUtils.shouldAskPermission()) {
            if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                startMain();
            } else {
                PermissionUtils.requestPermissions(SplashActivity.this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
            }
        } else {
            startMain();
        }
    }

    /**
     * Passes extra "flag" = 0 to HomeActivity. finish removes the splash screen from the back
     * stack, so Back from HomeActivity does not return here.
     */
    private void startMain() {
        Intent iLoginPage = new Intent(SplashActivity.this, HomeActivity.class);
        iLoginPage.putExtra("flag", 0);
        startActivity(iLoginPage);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GEOTAGGED_PHOTO_STORAGE_PERMISSIONS:
                // Starts as true only if at least one result exists, so an empty result array
                // counts as denied. Example: results [GRANTED, DENIED, GRANTED, GRANTED] leave the
                // flag false, so the alert is shown and HomeActivity is not opened.
                boolean isPermissionGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    isPermissionGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }

                if (isPermissionGranted) {
                    startMain();

                } else {
                    showAlert(SplashActivity.this, "Alert", "Camera, Storage and Location permission required to run this application");
                }
                break;

            default:
                // Request codes other than 12 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads versionName from this app's own package info.
     */
    private String getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            pInfo = null;
            e1.printStackTrace();
        }
        return pInfo.versionName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including returning from the permission dialog, so the version
        // check can repeat.
        if (isHaveNetworkConnection()) {
            GetLatestAppVersion getLatestAppVersion = new GetLatestAppVersion(this);
            getLatestAppVersion.GetLatestVersion();
        }
    }

    @Override
    public void show(String progressMsg) {
        showProgress(SplashActivity.this, progressMsg);
    }

    @Override
    public void hide() {
        stopProgress();
    }
}
