/*
 * Hub for a coordinator's area tour with three tiles that open village sign-in, the list of visits
 * pending sign-out, and the upload of collected activities and attendance. Clicks are told apart
 * by comparing the clicked view with the stored tile references. It also handles the result of a
 * permission request made with request code 12 for storage, fine location and camera, and opens
 * prebuilt-toilet reverification only when every one of them is granted.
 */
package in.nic.bhopal.swatchbharatmission.activity.coordinator.areatour;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.coordinator.upload.UploadCoordinatorActivitiesAndAttendanceActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet.PrebuiltToiletReverificationActivity;

public class CoordinatorAreaTourDashboardActivity extends BaseActivity implements View.OnClickListener {
    View rlVillageSignIn;
    View rlVillageSignOut;
    View rlUploadAreaTourData;
    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the superclass.
     */
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;
    /**
     * The permission set that request code 12 is meant to cover.
     */
    private static final String[] GEOTAGGED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinator_area_tour_home);
        setupToolBar();
        initializeViews();
    }

    private void initializeViews() {

        rlVillageSignIn = findViewById(R.id.rlVillageSignIn);
        rlVillageSignIn.setOnClickListener(this);

        rlVillageSignOut = findViewById(R.id.rlVillageSignOut);
        rlVillageSignOut.setOnClickListener(this);


        rlUploadAreaTourData = findViewById(R.id.rlUploadAreaTourData);
        rlUploadAreaTourData.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Views are compared by reference, so only the three tiles set in initializeViews trigger
        // navigation; any other view is ignored.
        if (view == rlVillageSignIn)
            startActivity(new Intent(this, CoordinatorVillageSignInActivity.class));
        else if (view == rlVillageSignOut)
            startActivity(new Intent(this, PendingCoordinatorSignOutListActivity.class));
        else if (view == rlUploadAreaTourData)
            startActivity(new Intent(this, UploadCoordinatorActivitiesAndAttendanceActivity.class));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case GEOTAGGED_PHOTO_STORAGE_PERMISSIONS:

                // Starting from length > 0 makes an empty result, as when the request is
                // cancelled, count as denied; each entry is then ANDed in, so GRANTED, DENIED,
                // GRANTED ends as false.
                boolean hasPermissionGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    hasPermissionGranted &= (result == PackageManager.PERMISSION_GRANTED);
                }

                if (hasPermissionGranted) {
                    startActivity(new Intent(this, PrebuiltToiletReverificationActivity.class));
                } else {
                    showDialog(CoordinatorAreaTourDashboardActivity.this, "Alert", "Camera, Storage and Location permission required to register photo", 0);
                }


                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }




}
