/*
 * Robolectric tests that drive MainActivity's screens through Driver. verifier() logs in as the
 * verifier and checks that MainActivity opened; each test goes on tapping from there. What the app
 * stored is read back through the same DatabaseHandler singleton the activities use. What it sent
 * is read from StandInServer's in-memory tables, which outlive a single test because that server
 * starts once per JVM. verifyOneFamily() is the shared path that syncs the families and saves one
 * accepted verification, and its callers then tap MainActivity's tiles.
 */
package in.nic.bhopal.swatchbharatmission.verification;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.InspectionActivity;
import in.nic.bhopal.swatchbharatmission.activity.ListFamiliesForInspection;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.MainActivity;
import in.nic.bhopal.swatchbharatmission.activity.UserDashBoardActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's toilet verification and logout, logged in as the verifier of villages 1001–1003. */
@RunWith(RobolectricTestRunner.class)
public class ToiletVerificationTest {
    /**
     * The launcher icon serves as the captured photo; the path is relative to the working
     * directory, so the tests must run from the module root.
     */
    static final File PHOTO = new File("src/main/res/mipmap/ic_launcher.png");

    /**
     * Reads the open dialog's android.R.id.message view, the standard AlertDialog message text, so
     * a test can assert the wording shown.
     */
    static String message(Driver d) {
        return ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Grants the four permissions the splash asks for. */
    public static void splashPermissions() {
        // Grants go through Robolectric's shadow of the application, so later permission checks in
        // the activities pass without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
    }

    static Driver verifier() {
        Driver d = new Driver().start(LoginActivity.class);
        d.type("etLoginUserName", "verifier").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        assertTrue(d.current() instanceof MainActivity);
        return d;
    }

    /**
     * The activities write through this same instance, so the tests see their rows without
     * reopening the database.
     */
    private static DatabaseHandler db() {
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Downloads the assigned families, then verifies the first family of GP 101, village 1001. */
    private static Driver verifyOneFamily() throws Exception {
        Driver d = verifier().tap("rlSyncFamilies").waitForNetwork();
        assertEquals("परिवारों का डाटा सफलता पूर्वक डाउनलोड कर दिया गया है", message(d));
        // -1 is the value of DialogInterface.BUTTON_POSITIVE, used here and below to dismiss each
        // dialog.
        d.press(-1).tap("rlInspection");
        assertTrue(d.current() instanceof ListFamiliesForInspection);
        // Row 0 is tapped with null, which names no view inside the row, unlike the btnUpload taps
        // further down.
        d.choose("spinGP", 1).choose("spinVw", 1).press(-1).row("lvFamilies", 0, null);
        assertTrue(d.current() instanceof InspectionActivity);
        splashPermissions();
        d.location(23.35, 77.30);
        ((RadioButton) d.view("rbAccept")).setChecked(true);
        d.choose("spinInstallmentNo", 1).choose("spinInspectionType", 2).choose("spinToiletType", 2);
        d.tap("btnCapturePhoto").picture(PHOTO).tap("btnUploadPhoto");
        assertTrue(d.current() instanceof ListFamiliesForInspection);
        return d.press(-1).back();
    }

    @Test
    public void assignedFamiliesAreDownloadedAndCountedPerVillage() {
        Driver d = verifier().tap("rlSyncFamilies").waitForNetwork();
        List<Families> families = db().getAllFamilies();
        assertEquals(3, families.size());
        assertEquals("506", families.get(0).getUserId());
        assertEquals("1", families.get(0).getInstallmentNo());
        d.press(-1).tap("rlDashBoard");
        assertTrue(d.current() instanceof UserDashBoardActivity);
        assertEquals(3, ((ListView) d.view("lvDashBoard")).getAdapter().getCount());
    }

    /** The local database is copied to the phone's storage. */
    @Test
    public void databaseIsBackedUp() {
        Driver d = verifier().tap("rlSyncFamilies").waitForNetwork().press(-1).tap("rlBackUpDataBase");
        File backup = new File(android.os.Environment.getExternalStorageDirectory(), "SBM_DB/sbm_db_backup.sqlite");
        // The backup must match the live database file "familiesManager" byte for byte in length,
        // which catches a partial copy.
        assertEquals(RuntimeEnvironment.getApplication().getDatabasePath("familiesManager").length(), backup.length());
        assertEquals("डेटाबेस सफलता पूर्वक एक्सपोर्ट कर दिया गया है ", d.lastToast());
    }

    @Test
    public void logoutLogsTheUserOut() {
        // On MainActivity, btnLogin serves as logout, and after the tap its caption reads "Login".
        Driver d = verifier().tap("btnLogin");
        assertEquals("Login", d.text("btnLogin"));
        // The default is true, so the assertion passes only if logout actually wrote false, not if
        // the key is simply absent.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("UserPreference", 0).getBoolean("IsLoggedIn", true));
        // A tile tapped after logout must show the please-log-in dialog instead of starting a
        // sync.
        d.tap("rlSyncFamilies");
        assertEquals("कृपया लॉग इन करें", message(d));
        d.press(-1).tap("btnLogin");
        assertTrue(d.current() instanceof LoginActivity);
    }

    @Test
    public void verificationIsSavedOnThePhoneThenUploaded() throws Exception {
        Driver d = verifyOneFamily();
        List<Transaction> saved = db().getAllInspectedFamilies("506");
        assertEquals(1, saved.size());
        assertEquals("12345678", saved.get(0).getFamilyId());
        assertTrue(saved.get(0).isAccepted());
        // The verification is kept on the phone first; uploading is a separate step from the
        // pending list below.
        assertFalse(saved.get(0).isUploaded());
        d.tap("rlInspectedFamilies");
        assertEquals(1, ((ListView) d.view("lvInspectedFamilies")).getCount());
        d.back();

        File photo = new File(saved.get(0).getImagePath());
        File away = new File(photo.getPath() + ".away");
        // The photo is moved aside so that the upload finds no file and shows the missing-photo
        // message; the rename back below restores it for the real upload.
        assertTrue(photo.renameTo(away));
        d.tap("rlPendingFamilies").row("lvInspectedFamilies", 0, "btnUpload");
        assertTrue(message(d).contains("फोटो उपलब्ध नहीं है"));
        assertTrue(away.renameTo(photo));
        d.press(-1).row("lvInspectedFamilies", 0, "btnUpload").waitForNetwork();
        List<Map<String, String>> posted = StandInServer.table("inspections");
        // The server's tables persist for the whole JVM, so other tests may have posted before;
        // only the newest row is checked.
        Map<String, String> last = posted.get(posted.size() - 1);
        assertEquals("9001", last.get("Proposal_ID"));
        assertEquals("0", last.get("Is_Reject"));
        assertEquals(Driver.IMEI, last.get("IMEI"));
        assertTrue(db().getAllInspectedFamilies("506").get(0).isUploaded());
        // Uploading removes the verified family locally, so three downloaded families drop to two.
        assertEquals(2, db().getAllFamilies().size());
    }

    /** A village with no family left to verify empties the list: no family of another village stays to be tapped. */
    @Test
    public void villageWithNoFamilyLeftShowsNoFamilies() throws Exception {
        Driver d = verifyOneFamily().tap("rlInspection");
        // Village index 2 still has its family; index 1 has none left after verifyOneFamily.
        d.choose("spinGP", 1).choose("spinVw", 2).press(-1);
        assertEquals(1, ((ListView) d.view("lvFamilies")).getCount());
        d.choose("spinVw", 1);
        assertEquals("सत्यापन के लिए कोई परिवार शेष नहीं है", message(d));
        // After the no-family dialog, the list must be empty rather than still showing village 2's
        // family.
        assertEquals(0, ((ListView) d.press(-1).view("lvFamilies")).getCount());
    }

    /** With no fix yet the camera waits for one, and the verification keeps that fix, not made-up coordinates. */
    @Test
    public void photoWaitsForALocationFix() throws Exception {
        Driver d = verifier().tap("rlSyncFamilies").waitForNetwork();
        d.press(-1).tap("rlInspection").choose("spinGP", 1).choose("spinVw", 1).press(-1).row("lvFamilies", 0, null);
        splashPermissions();
        ((RadioButton) d.view("rbAccept")).setChecked(true);
        d.choose("spinInstallmentNo", 1).choose("spinInspectionType", 2).choose("spinToiletType", 2);
        d.tap("btnCapturePhoto");
        // No location has been given yet, so the test expects d.external() to be null at this
        // point.
        assertNull(d.external());
        d.location(23.35, 77.30).waitForNetwork().picture(PHOTO).tap("btnUploadPhoto");
        try (Cursor saved = db().getReadableDatabase().rawQuery("SELECT lat FROM transactions", null)) {
            assertTrue(saved.moveToFirst());
            // The stored latitude must be the fix supplied afterwards, 23.35, within 1e-9.
            assertEquals(23.35, saved.getDouble(0), 1e-9);
        }
    }
}
