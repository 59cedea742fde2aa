/*
 * Checks the Swachhagrahi dashboard and the screens behind its tiles, mostly starting from the
 * logged-in Driver that Swachhagrahi.dashboard() returns. Login state is read from, and in one
 * test written to, the LoginPreference shared preferences, whose IsAuthenticated flag and Role
 * decide whether a tile opens. Screens that fetch data are followed by waitForNetwork, and results
 * are checked in the UI, in DatabaseHandler and in StandInServer tables.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.SwachhagrahiDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dashboard.ProgressDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.helpmaterial.HelpMaterialListActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.issue.RegisterIssueActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.myvillage.MyVillageListActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Swachhagrahi dashboard and the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void dashboardOfALoggedInSwachhagrahiFetchesHerGPs() {
        Driver d = Swachhagrahi.dashboard();
        assertEquals("लॉगआउट", d.text("btnLogin"));
        assertEquals("Welcome सीमा बाई (SwachhaGrihi)", d.text("tvUserName"));
        // The GP list begins with the spinner's placeholder entry, followed by the two GPs.
        assertEquals("[चुनें, ईंटखेड़ी, बरखेड़ा नाथू]", DatabaseHandler.getInstance(d.current()).getSwachhagrahiGP().toString());
    }

    @Test
    public void loginFromTheToolbarThenLogout() {
        Driver d = new Driver().start(SwachhagrahiDashboardActivity.class).tap("btnLogin");
        assertTrue(d.current() instanceof LoginActivity);
        d.type("etLoginUserName", "swachhagrihi").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        assertTrue(d.current() instanceof SwachhagrahiDashboardActivity);
        assertEquals("लॉगआउट", d.text("btnLogin"));

        // Logout and the positive button finish the dashboard, leaving no current activity and
        // IsAuthenticated false.
        d.tap("btnLogin").press(-1);
        assertNull(d.current());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE)
                .getBoolean("IsAuthenticated", false));
    }

    @Test
    public void tilesOpenOnlyForALoggedInSwachhagrahi() {
        Driver d = new Driver().start(SwachhagrahiDashboardActivity.class).tap("rlMyVillages");
        assertTrue(d.screen().contains("कृपया लॉग इन करें"));
        d.press(-1);
        assertTrue(d.current() instanceof LoginActivity);
        d.back();
        // Writing the preferences directly, with commit() storing them synchronously, stands for a
        // login with role SBMPrerak; the tile then stays on the dashboard and asks for a
        // Swachhagrahi login.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("IsAuthenticated", true).putString("Role", "SBMPrerak").commit();
        d.tap("rlMyVillages");
        assertTrue(d.current() instanceof SwachhagrahiDashboardActivity);
        assertTrue(d.screen().contains("कृपया स्वच्छाग्रही लॉग इन करें"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressDashboardShowsProfileThenTheChosenVillagesFigures() {
        Driver d = Swachhagrahi.dashboard().tap("rlSwachhagrahiDashBoard").waitForNetwork();
        assertTrue(d.current() instanceof ProgressDashboardActivity);
        assertEquals("3", d.text("tvMappedVillage"));
        // The expected percentage is derived from the server: distinct village_id values 1001 to
        // 1003 in swb_village_profiles over the 3 mapped villages, rounded; with 2 profiled, 200 /
        // 3.0 = 66.67 gives "67 %".
        long profiled = StandInServer.table("swb_village_profiles").stream().map(r -> r.get("village_id"))
                .filter(v -> v.matches("100[123]")).distinct().count();
        assertEquals(Math.round(profiled * 100 / 3.0) + " %", d.text("tvVillageProgress"));
        // Native graphics mode measures real text, so the work order date must fit on one line;
        // the figures layout stays hidden until a village is chosen.
        assertEquals(1, ((TextView) d.view("tvWorkOrderDate")).getLineCount());
        assertFalse(d.view("dashboardLayout").isShown());

        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork();
        assertTrue(d.view("dashboardLayout").isShown());
        int samitis = Integer.parseInt(d.text("tvRegisteredNigraniSamiti"));

        // a samiti registered in the same village counts on the next visit
        d.back();
        // Registers a samiti of 5 members for ward 1 in the same GP 1, village 2 before returning
        // to the figures.
        d.tap("rlNigraniSamitiManagement").waitForNetwork().tap("rlNigraniSamitiRegister").waitForNetwork();
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork();
        d.choose("spinWardNumber", 1).type("etTotalMember", "5").tap("btnSave").waitForNetwork().press(-1);
        d.back();
        d.tap("rlSwachhagrahiDashBoard").waitForNetwork();
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork();
        assertEquals(String.valueOf(samitis + 1), d.text("tvRegisteredNigraniSamiti"));
    }

    @Test
    public void helpMaterialIsListed() {
        Driver d = Swachhagrahi.dashboard().tap("rlTrainingResource").waitForNetwork();
        assertTrue(d.current() instanceof HelpMaterialListActivity);
        assertTrue(d.screen(), d.screen().contains("स्वच्छाग्रही मार्गदर्शिका"));
        assertEquals(2, ((RecyclerView) d.view("recyclerView")).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void complaintWithAGalleryPictureIsPosted() throws Exception {
        Driver d = Swachhagrahi.dashboard().tap("rlHelp").waitForNetwork();
        assertTrue(d.current() instanceof RegisterIssueActivity);
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).choose("spinIssueType", 2);
        d.tap("btnSave");
        // Saving without a remark or picture raises no dialog and stays on the screen.
        assertTrue(d.dialog() == null && d.current() instanceof RegisterIssueActivity);

        // Swachhagrahi.PICTURE is delivered as the chosen picture, after which the image layout
        // becomes visible.
        d.type("etIssueRemark", "राशि नहीं मिली").tap("btnCapturePhoto").picture(Swachhagrahi.PICTURE);
        assertEquals(View.VISIBLE, d.view("imageLayout").getVisibility());
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("शिकायत दर्ज की गई"));
        // Earlier rows may exist, so the new complaint is read as the last row of sw_complaints.
        List<Map<String, String>> rows = StandInServer.table("sw_complaints");
        Map<String, String> row = rows.get(rows.size() - 1);
        assertEquals("1002", row.get("VillageId"));
        assertEquals("2", row.get("ComplaintType"));
        assertEquals("राशि नहीं मिली", row.get("Remakrs"));
        assertTrue(row.get("Image").length() > 0);
        d.press(-1);
        assertTrue(d.current() instanceof SwachhagrahiDashboardActivity);
    }

    @Test
    public void myVillagesAreListedOnlineAndKeptForOffline() {
        Driver d = Swachhagrahi.dashboard().tap("rlMyVillages").waitForNetwork();
        assertTrue(d.current() instanceof MyVillageListActivity);
        assertTrue(d.screen(), d.screen().contains("गाँव -लखापुर [ ग्राम पंचायत: ईंटखेड़ी ]"));
        d.back();
        // Offline the list comes from what the online visit stored: three villages.
        d.network(false);
        d.tap("rlMyVillages");
        assertEquals(3, ((RecyclerView) d.view("recyclerViewSamiti")).getAdapter().getItemCount());
    }
}
