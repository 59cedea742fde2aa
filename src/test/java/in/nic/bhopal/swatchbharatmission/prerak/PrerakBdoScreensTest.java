/*
 * Checks the prerak and BDO home screens through Driver and the PrerakTestBase helpers. Covered
 * are the login prompts and role gates, the star-prerak list, the village action plan reached from
 * a diary activity, the GP and village lists, and the BDO dashboard. Server effects are read from
 * StandInServer.table, and login state from the LoginPreference shared preferences.
 */
package in.nic.bhopal.swatchbharatmission.prerak;

import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.SetProfileActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.BDOActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.BDODashboardAcvtity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.PrerakActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.VillageActionPlanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The prerak and BDO screens beside the diaries, and the login gates of their homes. */
@RunWith(RobolectricTestRunner.class)
public class PrerakBdoScreensTest extends PrerakTestBase {

    @Test
    public void homesAskForLoginThenTheRightRoleAndLogOut() {
        // Without a login the diary tile only shows a prompt; confirming it opens LoginActivity.
        Driver d = new Driver().start(PrerakActivity.class).tap("rlMyDiaryPrerak");
        assertTrue(d.screen().contains("कृपया लॉग इन करें"));
        d.press(-1);
        assertTrue(d.current() instanceof LoginActivity);

        // A "prerak" login started from BDOActivity must land on PrerakActivity, so the
        // destination follows the role rather than the starting screen.
        d = login(BDOActivity.class, "prerak");
        assertTrue(d.current() instanceof PrerakActivity);
        // A prerak opening the BDO dashboard tile gets a BDO-only prompt instead of the dashboard.
        d.start(BDOActivity.class).tap("rlDashboardPrerak");
        assertTrue(d.screen().contains("कृपया बी.डी.ओ. लॉग इन करें"));
        // Tapping btnLogin while logged in and confirming logs out, which is checked through
        // IsAuthenticated being false.
        d.press(-1).tap("btnLogin").press(-1);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE)
                .getBoolean("IsAuthenticated", false));
    }

    @Test
    public void starPreraksOfTheBdoAndNoneForAPrerak() {
        Driver d = login(BDOActivity.class, "bdo").tap("rlStarPrerak").waitForNetwork();
        assertEquals(2, ((ListView) d.view("lvStarPrerak")).getCount());
        assertTrue(d.screen().contains("कमला देवी"));
        // Reopening the list must not add the rows a second time. Splitting the screen dump on the
        // view id gives 2 pieces when lvStarPrerak appears exactly once; a limit of -1 keeps a
        // trailing empty piece, so the count stays exact.
        d.back().tap("rlStarPrerak").waitForNetwork();
        assertTrue(d.screen().contains("मोहन लाल"));
        assertEquals("one list however often it is opened", 2, d.screen().split("lvStarPrerak", -1).length);
        d.tap("btnLogin").press(-1);

        // A prerak has no mapped preraks and gets the empty-list message instead.
        d = login(PrerakActivity.class, "prerak").tap("rlStarPrerak").waitForNetwork();
        assertTrue(d.screen().contains("कोई प्रेरक मैप नहीं किया गया है"));
    }

    @Test
    public void bdoSavesAVillageActionPlanFromADiaryActivity() {
        // Diary status 4, then purpose 8 on the activity form, opens VillageActionPlanActivity
        // instead of saving an activity.
        Driver d = saveDiary(login(BDOActivity.class, "bdo"), 4);
        d.tap("btnSavePDD").press(-1).tap("rlMyDiaryPrerak").row("lvDiaryDetails", 0, "btnAddActivity");
        cascade(d.choose("spinPurposePAA", 8));
        assertTrue(d.current() instanceof VillageActionPlanActivity);
        cascade(d.choose("spinAtGPPDD", 1));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -30);
        // The start date is set 30 days back so it lies in the past, in the same dd/MM/yyyy form
        // as TODAY.
        d.choose("spinAtVillagePDD", 1).type("etStartDateVAP", new SimpleDateFormat("dd/MM/yyyy").format(start.getTime()));
        // btnODFDateVAP opens a dialog that is accepted as offered.
        d.tap("btnODFDateVAP").press(-1);
        d.type("etTarget", "20").type("etAvailableMessanVAP", "3").type("etRequiredMessanVAP", "5").tap("btnSavePlanVAP").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम कार्य योजना सेव कर दी गई है"));
        List<Map<String, String>> plans = standin.StandInServer.table("village_action_plans");
        // The last row of village_action_plans is the plan just sent. Its ROWS field is JSON text,
        // so it is checked by substring.
        Map<String, String> plan = plans.get(plans.size() - 1);
        assertEquals("1001", plan.get("VW_ID"));
        assertEquals("502", plan.get("Crud_by"));
        assertTrue(plan.get("ROWS").contains("\"Weekly_Work\":\"4\""));
    }

    @Test
    public void villageActionPlanSavedBeforeAVillageIsChosenAsksForOne() {
        Driver d = saveDiary(login(BDOActivity.class, "bdo"), 4);
        d.tap("btnSavePDD").press(-1).tap("rlMyDiaryPrerak").row("lvDiaryDetails", 0, "btnAddActivity");
        // Saving straight after choosing purpose 8, with no GP or village chosen, keeps the plan
        // screen open and asks for a village.
        cascade(d.choose("spinPurposePAA", 8)).tap("btnSavePlanVAP");
        assertTrue(d.current() instanceof VillageActionPlanActivity);
        assertTrue(d.screen().contains("कृपया ग्राम चुनें"));
    }

    @Test
    public void prerakSeesItsGPsAndVillages() {
        Driver d = login(PrerakActivity.class, "prerak").tap("rlVillagesPrerak").waitForNetwork();
        // Entries in tvGPAndVillages are numbered, so the second GP reads "2. " before its name.
        assertTrue(d.text("tvGPAndVillages").contains("2. बरखेड़ा नाथू"));
        assertTrue(d.text("tvVillages").contains("Lakhapur - Intkhedi"));
    }

    @Test
    public void bdoPicksAGPAndSeesItsVillages() {
        // the profile step has already stored the villages of GP 101
        new Driver().start(SetProfileActivity.class).choose("spinDistrict", 1).waitForNetwork().choose("spinBlock", 2).waitForNetwork()
                .choose("spinGP", 1).waitForNetwork().choose("spinVillages", 1).tap("btnSetProfile");
        Driver d = login(BDOActivity.class, "bdo").tap("rlVillagesPrerak").waitForNetwork();
        // The spinner holds three entries. Choosing index 1 lists that GP's two villages as
        // "number - name", each followed by a blank line.
        assertEquals(3, ((Spinner) d.view("spinGPsBDO")).getCount());
        d.choose("spinGPsBDO", 1);
        assertEquals("1 - ईंटखेड़ी\n\n2 - लखापुर\n\n", d.text("tvVillagesBDO"));
    }

    @Test
    public void bdoDashboardTotalsItsVillagesAndAnEmptyListIsSaid() {
        Driver d = login(BDOActivity.class, "bdo").tap("rlDashboardPrerak").waitForNetwork();
        assertEquals(3, ((ListView) d.view("lvBDODashboard")).getCount());
        // The totals 270 and 85 are checked only as substrings of tvStatistics.
        assertTrue(d.text("tvStatistics").contains("270"));
        assertTrue(d.text("tvStatistics").contains("85"));

        // Switching UserId to "9" and restarting the dashboard gives an empty list and its
        // message. commit() writes synchronously, so the new id is stored before the restart.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit().putString("UserId", "9").commit();
        d.start(BDODashboardAcvtity.class).waitForNetwork();
        assertTrue(d.screen().contains("कोई ग्राम प्राप्त नहीं हुआ"));
    }
}
