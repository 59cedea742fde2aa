/*
 * Drives the app with Driver from launch through the permission request on SplashActivity.
 * Granting every permission must lead to HomeActivity, its notice dialog and both module tiles; a
 * refusal must leave SplashActivity on screen with a dialog.
 */
package in.nic.bhopal.swatchbharatmission.launch;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.HomeActivity;
import in.nic.bhopal.swatchbharatmission.activity.SplashActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Launcher → permissions → HomeActivity with its notice dialog and the two module tiles. */
@RunWith(RobolectricTestRunner.class)
public class SplashToHomeTest {

    @Test
    public void launcherLeadsToHomeOnceAllPermissionsAreGranted() {
        Driver d = new Driver().launch().waitForNetwork();
        assertTrue(d.current() instanceof SplashActivity);
        // permissions(true) answers the request raised by tapping btnGo. The second test passes
        // false to take the refusal path.
        d.tap("btnGo").permissions(true);
        assertTrue(d.current() instanceof HomeActivity);
        assertNotNull(d.dialog());
        // The two tiles are checked only after the notice dialog is dismissed with its positive
        // button.
        d.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(d.view("rlSbmModule1").isShown());
        assertTrue(d.view("rlSbmModule2").isShown());
    }

    @Test
    public void deniedPermissionKeepsTheUserOnTheSplash() {
        Driver d = new Driver().launch();
        d.tap("btnGo").permissions(false);
        assertTrue(d.current() instanceof SplashActivity);
        assertNotNull(d.dialog());
    }
}
