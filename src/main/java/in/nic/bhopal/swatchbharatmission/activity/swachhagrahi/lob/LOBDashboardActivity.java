/*
 * Serves as the hub screen for marking and photographing homes. On each resume it asks
 * MappedWardService to fetch mapped wards when a network is available, and each tile click opens
 * another screen. Where PermissionUtils says to ask, the map and home-photo tiles first need
 * camera, storage and location permission. photoOf records which tile was tapped, so the
 * permission callback can resume the right action even after the activity is recreated. Progress
 * and errors from the ward download come back through the DataDownloadStatus callbacks.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadLOBDetailsActivity;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.MappedWardService;

public class LOBDashboardActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    /**
     * Tile that triggered the last permission request: "SIGHT_MAP", "HOME", or "" after opening
     * the marked list. It is saved in onSaveInstanceState and restored in onCreate.
     */
    String photoOf;
    SharedPreferences sharedpreferences;
    String swachhaGrihiID;
    View rlMarkingHomesList, rlToiletlessHomeMarking, rlToiletlessHomePhoto, rlUploadToiletLessHomeData, rlMap;


    /**
     * Requested together under GEOTAGGED_PHOTO_STORAGE_PERMISSIONS; onRequestPermissionsResult
     * goes ahead only if every one of them is granted.
     */
    private static final String[] GEOTAGGED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toilet_less_home);
        setupToolBar();
        // initializeViews must run here, before onResume, because downloadMappedWards reads the
        // preferences it opens.
        initializeViews();
        if (savedInstanceState != null) photoOf = savedInstanceState.getString("photoOf");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoOf", photoOf);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first, so the ward list is fetched
        // again each time a child screen closes.
        downloadMappedWards();
    }

    private void downloadMappedWards() {
        // The stored ID is parsed as an int; when no ID is saved, the default "0" is used, so
        // getData receives 0.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        MappedWardService mappedWardService = new MappedWardService(this);
        if (isHaveNetworkConnection()) mappedWardService.getData(Integer.parseInt(swachhaGrihiID));
    }

    private void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        rlMap = findViewById(R.id.rlMap);
        rlMap.setOnClickListener(this);

        rlToiletlessHomeMarking = findViewById(R.id.rlToiletlessHomeMarking);
        rlToiletlessHomeMarking.setOnClickListener(this);
        rlUploadToiletLessHomeData = findViewById(R.id.rlUploadToiletLessHomeData);
        rlUploadToiletLessHomeData.setOnClickListener(this);
        rlToiletlessHomePhoto = findViewById(R.id.rlToiletlessHomePhoto);
        rlToiletlessHomePhoto.setOnClickListener(this);
        rlMarkingHomesList = findViewById(R.id.rlMarkingHomesList);
        rlMarkingHomesList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rlMarkingHomesList:
                openMarkedHouseList();
                break;
            case R.id.rlMap:
                photoOf = "SIGHT_MAP";
                // When no runtime prompt is needed the map screen opens directly. Otherwise it
                // opens only if the permissions are already held; if not, a request is made and
                // the result handler opens it.
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(LOBDashboardActivity.this)) {
                        startActivity(new Intent(this, RegisterWardSightMapActivity.class));
                    } else {
                        PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                    }
                } else {
                    startActivity(new Intent(this, RegisterWardSightMapActivity.class));
                }
                break;
            case R.id.rlToiletlessHomeMarking:
                startActivity(new Intent(this, IdentifyLOBActivity.class));
                break;
            case R.id.rlToiletlessHomePhoto:
                photoOf = "HOME";
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(LOBDashboardActivity.this)) {
                        openUploadHousePhoto();
                    } else {
                        PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                    }
                } else {
                    openUploadHousePhoto();
                }
                break;
            case R.id.rlUploadToiletLessHomeData:
                startActivity(new Intent(this, UploadLOBDetailsActivity.class));
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GEOTAGGED_PHOTO_STORAGE_PERMISSIONS:
                // Starts false on an empty result, as when the prompt is dismissed, and then ANDs
                // in each entry, so one denial blocks the action; for example results {GRANTED,
                // DENIED, GRANTED} give false.
                boolean isPermitted = grantResults.length > 0;
                for (int grantResult : grantResults)
                    isPermitted &= grantResult == PackageManager.PERMISSION_GRANTED;
                if (isPermitted) {
                    // photoOf selects the follow-up; "" from the marked-list tile matches neither
                    // branch, so nothing opens.
                    if (photoOf.equals("SIGHT_MAP")) {
                        startActivity(new Intent(this, RegisterWardSightMapActivity.class));
                    } else if (photoOf.equals("HOME")) {
                        openUploadHousePhoto();
                    }
                } else {
                    showDialog(this, "Alert", "Camera, Storage and Location permission required to register photo", 0);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    void openUploadHousePhoto() {
        Intent intent = new Intent(LOBDashboardActivity.this, LOBFamilyListActivity.class);
        // LOBFamilyListActivity reads this extra to pick its title and to decide whether its
        // list-type spinner is shown.
        intent.putExtra("PHOTO_OF", photoOf);
        startActivity(intent);
    }

    void openMarkedHouseList() {
        // An empty photoOf tells LOBFamilyListActivity to show the plain marked-family list
        // instead of a photo list.
        photoOf = "";
        Intent intent = new Intent(LOBDashboardActivity.this, LOBFamilyListActivity.class);
        intent.putExtra("PHOTO_OF", photoOf);
        startActivity(intent);
    }

    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this,message);
    }

    @Override
    public void completed(Object result, EnumUtil.ApiTask task) {
     // The download result is not used here; the callback only ends the progress indicator shown
     // in started.
     stopProgress();
    }

    @Override
    public void error(String errmsg) {
     stopProgress();
     showToast(errmsg);
    }
}
