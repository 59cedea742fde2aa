/*
 * Gives two actions for one activity category, whose id arrives as the "CATEGORY_ID" extra. The
 * photo tile needs storage, location and camera permissions; if they are missing it requests them
 * and continues in onRequestPermissionsResult. Once the permissions are granted it opens the
 * screen for that category. The today's-activity tile opens DailyActivityListActivity and passes
 * the same category id on to it.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;

public class DailyDairyHomeActivity extends BaseActivity implements View.OnClickListener {
    View rlActivityPhoto, rlTodaysActivity;
    int catagoryId;

    /**
     * Request code that onRequestPermissionsResult matches to know this screen made the permission
     * request.
     */
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;
    private static final String[] GEOTAGGED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_dairy_home);
        setupToolBar();
        catagoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        initializeViews();
    }

    private void initializeViews() {
        rlActivityPhoto = findViewById(R.id.rlActivityPhoto);
        rlActivityPhoto.setOnClickListener(this);
        rlTodaysActivity = findViewById(R.id.rlTodaysActivity);
        rlTodaysActivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlActivityPhoto:
                // When PermissionUtils.shouldAskPermission() returns false, the screen opens
                // without checking any permissions.
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                        openUploadHousePhoto();
                    } else {
                        PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                    }
                } else {
                    openUploadHousePhoto();
                }
                break;
            case R.id.rlTodaysActivity:
                Intent activityListIntent = new Intent(this, DailyActivityListActivity.class);
                activityListIntent.putExtra("CATEGORY_ID", catagoryId);
                startActivity(activityListIntent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case GEOTAGGED_PHOTO_STORAGE_PERMISSIONS:
                // The flag starts false when the result array is empty, and every result must be
                // granted for it to stay true; for example, granted, granted, denied gives false,
                // so the alert is shown.
                boolean isPermissionGranted = grantResults.length > 0;
                for (int permissionResult : grantResults) {
                    isPermissionGranted = isPermissionGranted && (permissionResult == PackageManager.PERMISSION_GRANTED);
                }
                if (isPermissionGranted) {
                    openUploadHousePhoto();
                } else {
                    showDialog(this, "Alert", "Camera, Storage and Location permission required to register photo", 0);
                }
                break;
            default:
                // Request codes this screen does not know are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Category 1 opens the Nigrani Samiti activity screen, category 2 the Abhipreran screen
    private void openUploadHousePhoto() {
        // Any other category id, including the default 0 when the extra is missing, opens no
        // screen.
        if (catagoryId == 1) {
            Intent intentActiveSamitiMember = new Intent(this, ActivitiesOfNigraniSamitiActivity.class);
            intentActiveSamitiMember.putExtra("CATEGORY_ID", catagoryId);
            startActivity(intentActiveSamitiMember);
        } else if (catagoryId == 2) {
            Intent intenAbhipreran = new Intent(this, AddAbhipreranActivity.class);
            intenAbhipreran.putExtra("CATEGORY_ID", catagoryId);
            startActivity(intenAbhipreran);
        }
    }

}
