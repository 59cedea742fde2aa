/*
 * Acts as the hub screen for prebuilt toilet reverification, where five clickable rows each open
 * another screen. The photo row goes through a runtime permission flow. onClick either opens the
 * reverification screen directly or requests storage, fine location and camera permissions.
 * onRequestPermissionsResult then opens that same screen only when every requested permission
 * comes back granted. The request code sent in onClick must match the case handled in the result
 * callback.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadReverifiedToiletActivity;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;

public class PrebuiltToiletDashboardActivity extends BaseActivity implements View.OnClickListener {

    View rlPreBuiltToiletPhoto, rlReverifiedToiletList,
         rlPendingReverificationToilet, rlUploadReverifiedToiletData, rlDownloadFamilies;

    /* Permissions */
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;
    /**
     * The three permissions are requested together. The result check requires every one of them,
     * so adding an entry here also makes that permission mandatory before the reverification
     * screen opens.
     */
    private static final String[] GEOTAGGED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_built_toilet_home);

        setupToolBar();
        // initializeViews looks up views in the inflated layout, so it must run after
        // setContentView.
        initializeViews();
    }

    private void initializeViews() {
        rlPreBuiltToiletPhoto = findViewById(R.id.rlPreBuiltToiletPhoto);
        rlPreBuiltToiletPhoto.setOnClickListener(this);

        rlReverifiedToiletList = findViewById(R.id.rlReverifiedToiletList);
        rlReverifiedToiletList.setOnClickListener(this);

        rlPendingReverificationToilet = findViewById(R.id.rlPendingReverificationToilet);
        rlPendingReverificationToilet.setOnClickListener(this);

        rlUploadReverifiedToiletData = findViewById(R.id.rlUploadReverifiedToiletData);
        rlUploadReverifiedToiletData.setOnClickListener(this);

        rlDownloadFamilies = findViewById(R.id.rlDownloadFamilies);
        rlDownloadFamilies.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by comparing the clicked view with the stored row references. Each
        // row must therefore be assigned in initializeViews before any click arrives.
        if (view == rlPreBuiltToiletPhoto) {
            // When PermissionUtils.shouldAskPermission() returns false, the runtime check is
            // skipped and the screen opens at once. Otherwise, missing permissions trigger a
            // request, and the screen opens later from the result callback.
            if (PermissionUtils.shouldAskPermission()) {
                if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                    Intent intent = new Intent(this, PrebuiltToiletReverificationActivity.class);
                    startActivity(intent);
                } else {
                    PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                }
            } else {
                Intent intent = new Intent(this, PrebuiltToiletReverificationActivity.class);
                startActivity(intent);
            }
        }
        else if (view == rlReverifiedToiletList) {
            Intent intent = new Intent(this, ReverifiedToiletListActivity.class);
            startActivity(intent);
        }
        else if (view == rlPendingReverificationToilet) {
            Intent intent = new Intent(this, PendingReverificationToiletListActivity.class);
            startActivity(intent);
        }
        else if (view == rlUploadReverifiedToiletData) {
            Intent intent = new Intent(this, UploadReverifiedToiletActivity.class);
            startActivity(intent);
        }
        else if (view == rlDownloadFamilies) {
            Intent intent = new Intent(this, DownloadToiletDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GEOTAGGED_PHOTO_STORAGE_PERMISSIONS:
                // Starts false for an empty result array, which is returned when the request is
                // interrupted, so nothing opens. Otherwise each result is ANDed in; for example,
                // [GRANTED, DENIED, GRANTED] ends false and shows the alert.
                boolean isAllPermissionGranted = grantResults.length > 0;

                for (int grantResult : grantResults) {
                    isAllPermissionGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }

                if (isAllPermissionGranted) {
                    Intent intent = new Intent(this, PrebuiltToiletReverificationActivity.class);
                    startActivity(intent);
                } else {
                    showDialog(this, "Alert", "Camera, Storage and Location permission required to register photo", 0);
                }
                break;

            default:
                // Other request codes are passed to the base class so that its own requests are
                // still handled.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
