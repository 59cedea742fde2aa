/*
 * Tests the public module reached from HomeActivity's first tile: choosing a panchayat profile,
 * the scheme page, status lookup, eligible families, the online application and the eligibility
 * check. publicModule() stores village 1001 in ProfilePrefs first, so the tile opens
 * PublicActivity directly instead of SetProfileActivity. message() reads the current dialog's
 * message text and is shared with LoginAndRolesTest. Server effects are checked in
 * StandInServer.table rows.
 */
package in.nic.bhopal.swatchbharatmission.publicmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.ApplyOnlineActivity;
import in.nic.bhopal.swatchbharatmission.activity.CheckEligibilityActivity;
import in.nic.bhopal.swatchbharatmission.activity.EligibleFamiliesActivity;
import in.nic.bhopal.swatchbharatmission.activity.HomeActivity;
import in.nic.bhopal.swatchbharatmission.activity.LoadPage;
import in.nic.bhopal.swatchbharatmission.activity.LoadPageByUrlActivity;
import in.nic.bhopal.swatchbharatmission.activity.PublicActivity;
import in.nic.bhopal.swatchbharatmission.activity.SetProfileActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public module, from HomeActivity's first tile. */
@RunWith(RobolectricTestRunner.class)
public class PublicModuleTest {

    private static SharedPreferences profile() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ProfilePrefs", Context.MODE_PRIVATE);
    }

    static String message(Driver d) {
        // Reads the standard android.R.id.message view used by AlertDialog, so it serves any such
        // dialog.
        return ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static Driver publicModule() {
        // The stored village and its spinner position make the public module skip the profile
        // step.
        profile().edit().putInt("VID", 1001).putInt("selectedVIDposition", 1).apply();
        Driver d = new Driver().start(HomeActivity.class);
        // press(-1) dismisses HomeActivity's notice dialog before the tile is tapped.
        d.press(-1).tap("rlSbmModule1");
        assertTrue(d.current() instanceof PublicActivity);
        return d;
    }

    @Test
    public void choosingMyPanchayatStoresItAndOpensThePublicModule() {
        // Without a stored profile the same tile opens SetProfileActivity.
        Driver d = new Driver().start(HomeActivity.class).press(-1).tap("rlSbmModule1").waitForNetwork();
        assertTrue(d.current() instanceof SetProfileActivity);
        d.choose("spinDistrict", 1).waitForNetwork().choose("spinBlock", 2).waitForNetwork()
                .choose("spinGP", 1).waitForNetwork().choose("spinVillages", 1).tap("btnSetProfile");
        // District 1, block 2, GP 1 and village 1 must store DID 1, GPID 101, VID 1001 and
        // IsPanchayatSet. Each waitForNetwork lets the next spinner fill before it is used.
        assertTrue(d.current() instanceof PublicActivity);
        assertEquals(1, profile().getInt("DID", 0));
        assertEquals(101, profile().getInt("GPID", 0));
        assertEquals(1001, profile().getInt("VID", 0));
        assertTrue(profile().getBoolean("IsPanchayatSet", false));
    }

    @Test
    public void schemeTileShowsTheBundledPage() {
        Driver d = publicModule().tap("rlScheme");
        assertTrue(d.current() instanceof LoadPageByUrlActivity);
        // The scheme page is loaded from the app's assets.
        assertEquals("file:///android_asset/scheme.htm", shadowOf((WebView) d.view("webViewLoadPage")).getLastLoadedUrl());
        assertTrue(d.screen().contains("पात्र परिवार को व्यक्तिगत शौचालय निर्माण पूर्ण होने पर प्रोत्साहन राशि दी जाती है।"));
    }

    @Test
    public void statusIsLookedUpOnlyForAnEightDigitSamagraId() {
        Driver d = publicModule().tap("rlStatus");
        assertTrue(d.current() instanceof LoadPage);
        d.tap("btnGetStatus");
        assertEquals("परिवार समग्र आई.डी. गलत है", message(d));
        assertEquals(null, shadowOf((WebView) d.view("webViewLoadPage")).getLastLoadedUrl());
        // An empty samagra id is refused with a dialog and nothing is loaded in the WebView. The
        // id 12345680 then loads the timeline URL with FID set to that id.
        d.press(-1).type("etSamagraId", "12345680").tap("btnGetStatus");
        assertEquals("http://swachh.mp.gov.in/vertical-timeline/Default.aspx?FID=12345680",
                shadowOf((WebView) d.view("webViewLoadPage")).getLastLoadedUrl());
        assertTrue(d.screen().contains("12345680 | मोहन सिंह | आवेदन स्वीकृत, पहली किस्त जारी |"));
    }

    @Test
    public void eligibleFamiliesOfMyVillageAreListed() {
        Driver d = publicModule().tap("rlEligibleFamilies").waitForNetwork();
        assertTrue(d.current() instanceof EligibleFamiliesActivity);
        assertEquals(2, ((ListView) d.view("lvEligibleFamilies")).getAdapter().getCount());
    }

    @Test
    public void applyingOnlinePostsTheApplicationOnceTheDetailsAreConfirmed() {
        Driver d = publicModule().tap("rlApplyOnline");
        assertTrue(d.current() instanceof ApplyOnlineActivity);
        // Viewing the details of 12345678 fills tvHeadName. A confirmation account number ending
        // in 8 is refused as a mismatch, and the one ending in 7 is accepted.
        d.type("etSamagraId", "12345678").tap("btnViewDetail").waitForNetwork();
        assertEquals("रामलाल", d.text("tvHeadName"));
        d.type("etConfirmAcNo", "30001234568").type("etConfirmMobNo", "9876543210").tap("btnApplyOnline");
        assertEquals("खाता नंबर मैच नहीं हुआ", message(d));
        d.press(-1).type("etConfirmAcNo", "30001234567").tap("btnApplyOnline").waitForNetwork();
        assertTrue(message(d).startsWith("SUCCESS"));
        // The application row sent carries the family id and the accepted account number.
        List<Map<String, String>> rows = StandInServer.table("applications");
        Map<String, String> last = rows.get(rows.size() - 1);
        assertEquals("12345678", last.get("Family_ID"));
        assertEquals("30001234567", last.get("Account_Number"));
        // The demand list then shows the application with its head's name and village.
        d.press(-1).back().tap("rlDemand");
        assertTrue(d.screen().contains("12345678 | रामलाल | ईंटखेड़ी | आवेदन प्राप्त |"));
    }

    @Test
    public void eligibilityIsAnsweredForASamagraId() {
        Driver d = publicModule().tap("rlCheckEligibility");
        assertTrue(d.current() instanceof CheckEligibilityActivity);
        // The answer is read from the dialog message.
        d.type("etSamagraId", "12345678").tap("btnCheckEligibility").waitForNetwork();
        assertTrue(message(d).contains("पात्र है"));
    }
}
