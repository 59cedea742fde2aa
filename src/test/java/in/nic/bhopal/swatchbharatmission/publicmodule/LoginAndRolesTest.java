/*
 * Covers login outcomes and role gates through Driver: a remembered prerak login, a wrong
 * password, the verifier role, the module tiles of SBMModule2Activity, the wall-writing upload and
 * the intro slides. login() returns the LoginPreference shared preferences, where Role,
 * IsAuthenticated, EmployeeID and UserId are read and written. logIn() fills and submits the login
 * form, then waits for the network. message() comes from PublicModuleTest and reads the current
 * dialog's text.
 */
package in.nic.bhopal.swatchbharatmission.publicmodule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.DiwarLekhanActivity;
import in.nic.bhopal.swatchbharatmission.activity.HomeActivity;
import in.nic.bhopal.swatchbharatmission.activity.IntroActivity;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.MainActivity;
import in.nic.bhopal.swatchbharatmission.activity.PublicActivity;
import in.nic.bhopal.swatchbharatmission.activity.SBMModule2Activity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.PrerakActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.SLWMDashboardActivity;
import in.nic.bhopal.swatchbharatmission.verification.ToiletVerificationTest;
import standin.StandInServer;

import static in.nic.bhopal.swatchbharatmission.publicmodule.PublicModuleTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in, the role modules, wall-writing, and the intro slides. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRolesTest {

    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
    }

    private static Driver logIn(Driver d, String user, String password) {
        return d.type("etLoginUserName", user).type("etLoginPassword", password).tap("btnLogin").waitForNetwork();
    }

    @Test
    public void rememberedPrerakLoginLandsOnThePrerakScreenWithoutTheServer() {
        Driver d = new Driver().start(LoginActivity.class);
        ((android.widget.CheckBox) d.view("cbRememberLogin")).setChecked(true);
        // With remember checked, the prerak login opens PrerakActivity and stores Role SBMPrerak.
        logIn(d, "prerak", "Test@123");
        assertTrue(d.current() instanceof PrerakActivity);
        assertEquals("SBMPrerak", login().getString("Role", ""));

        // With the network off, a new LoginActivity shows the remembered user name, and btnLogin
        // alone must reach PrerakActivity, so this second login cannot depend on the server.
        d.network(false);
        d = new Driver().start(LoginActivity.class);
        assertEquals("prerak", d.text("etLoginUserName"));
        d.tap("btnLogin");
        assertTrue(d.current() instanceof PrerakActivity);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Driver d = logIn(new Driver().start(LoginActivity.class), "verifier", "wrong");
        assertTrue(d.current() instanceof LoginActivity);
        // The refusal stays on LoginActivity, shows the message in a dialog and leaves
        // IsAuthenticated false.
        assertEquals("Invalid user id or password", message(d));
        assertEquals(false, login().getBoolean("IsAuthenticated", false));
    }

    @Test
    public void otherRolesLandInToiletVerification() {
        Driver d = logIn(new Driver().start(LoginActivity.class), "verifier", "Test@123");
        // A verifier login opens MainActivity, greets the user by name and stores employee id 701.
        assertTrue(d.current() instanceof MainActivity);
        assertEquals("Welcome verifier", d.text("tvUser"));
        assertEquals("701", login().getString("EmployeeID", ""));
    }

    @Test
    public void roleModuleTilesNeedLoginThenTheMatchingRole() {
        Driver d = new Driver().start(SBMModule2Activity.class).tap("rlSLWM");
        // Without a login the SLWM tile only prompts. Confirming opens LoginActivity, and a
        // successful login returns to SBMModule2Activity.
        assertEquals("कृपया लॉग इन करें", message(d));
        d.press(-1);
        assertTrue(d.current() instanceof LoginActivity);
        logIn(d, "mitra", "Test@123");
        assertTrue(d.current() instanceof SBMModule2Activity);
        // A mitra login opens SLWM, but the swachhagrahi tile asks for that other role.
        d.tap("rlSwachhagrahi");
        assertEquals("कृपया स्वच्छाग्रही लॉग इन करें", message(d));
        d.press(-1).tap("rlSLWM");
        assertTrue(d.current() instanceof SLWMDashboardActivity);
    }

    @Test
    public void wallWritingIsUploadedWithItsPhoto() throws Exception {
        // Login state is written straight into the preferences and the splash permissions are
        // granted through ToiletVerificationTest, so no login screen is needed. apply() updates
        // the in-memory values at once, so the next read sees them.
        login().edit().putBoolean("IsAuthenticated", true).putString("EmployeeID", "701").putString("UserId", "506").apply();
        ToiletVerificationTest.splashPermissions();

        Driver d = new Driver().start(PublicActivity.class).tap("rlDiwalLekhan").waitForNetwork();
        assertTrue(d.current() instanceof DiwarLekhanActivity);
        // The first GP, first village and second place are chosen. The uploaded row must carry
        // village 1001 and employee 701, the id from the preferences.
        d.choose("spinGPDiwar", 1).choose("spinVillagesDiwar", 1).choose("spinDiwarLekhanPlaces", 2)
                .type("etLekhanTitle", "खुले में शौच न करें").type("etRemark", "स्कूल के पास");
        // picture() supplies the launcher icon as the photo, and the sent row's Image field must
        // be non-empty.
        d.tap("btnCapturePhoto").picture(new File("src/main/res/mipmap/ic_launcher.png")).tap("btnUpload").waitForNetwork();
        assertTrue(message(d).contains("सफलतापूर्वक"));
        List<Map<String, String>> rows = StandInServer.table("deewar_lekhan");
        Map<String, String> last = rows.get(rows.size() - 1);
        assertEquals("1001", last.get("Village_ID"));
        assertEquals("701", last.get("Employee_ID"));
        assertTrue(last.get("Image").length() > 0);
    }

    @Test
    public void introSlidesEndInHomeOnDone() {
        Driver d = new Driver().start(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
        // The intro's Next button is found by position: the content root's first child, then that
        // view's third child, then its second child. A layout change moves it.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.current().findViewById(android.R.id.content)).getChildAt(0);
        Button next = (Button) ((ViewGroup) root.getChildAt(2)).getChildAt(1);
        next.performClick();
        d.settle();
        // After the first click the button still reads Next, after the second it reads Done, and
        // the third click must open HomeActivity. settle() runs after each click, before the
        // check.
        assertEquals("Next", next.getText().toString());
        next.performClick();
        d.settle();
        assertEquals("Done", next.getText().toString());
        next.performClick();
        d.settle();
        assertTrue(d.current() instanceof HomeActivity);
    }
}
