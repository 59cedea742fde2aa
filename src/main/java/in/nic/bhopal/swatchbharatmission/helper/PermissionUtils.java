/*
 * Checks and requests runtime permissions through the support library. shouldAskPermission reports
 * whether the device runs Android 6.0 (API 23) or later. The check methods combine calls to
 * isGranted. requestPermissions hands the request to ActivityCompat, and the answer returns to the
 * activity under the given requestCode.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean shouldAskPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isGeoTaggedPhotoStoringPermissionGranted(Activity activity) {
        // All three permissions must be granted. && stops at the first one that is missing.
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && isGranted(activity, Manifest.permission.CAMERA);
    }

    public static boolean isCameraPermissionsGranted(Activity activity) {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
