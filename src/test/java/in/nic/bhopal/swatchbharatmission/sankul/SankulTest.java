/*
 * Drives the cluster facilitator's Android screens end to end under Robolectric through a Driver,
 * then checks both the phone's local DAOs and the rows that reached the StandInServer tables.
 * Every test starts from login(), which leaves the app on the facilitator dashboard, and reaches
 * deeper screens by tapping tiles; helpers such as checkIn, fillActivity, photo and choose must be
 * called from the screen their comments name. Because server rows persist between tests,
 * assertions filter by village or GOI id, compare against a count taken earlier, or read the last
 * row instead of assuming an empty table. Offline paths switch d.network off just before a save
 * and back on before the upload screen.
 */
package in.nic.bhopal.swatchbharatmission.sankul;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.SankulSehajkartaDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea.SankulGPListActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea.SankulSwachagrahiListActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.myactivity.SankulSehajkartaActivitiesDashboardActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulGPDAO;
import standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cluster facilitator's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SankulTest {
    /**
     * Base64 text of the image that photo() writes to a temporary file before each capture.
     */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAMCAIAAADkharWAAAAFUlEQVR42mPQqzUiCTGMahjVgB0BAGTupcHWZyETAAAAAElFTkSuQmCC";
    /**
     * Recreated in setUp before every test; app is the Robolectric application that the DAO
     * queries are given.
     */
    private Driver d;
    private Application app;

    @Before
    public void setUp() {
        d = new Driver();
        app = RuntimeEnvironment.getApplication();
    }

    /** From the activities dashboard: check in to village V of GP G, standing at lat, lon. */
    private void checkIn(int gp, int village, double lat, double lon) {
        // Spinners are chosen by position, not by id; the wait sits between the GP and village
        // choices because the village choice depends on what choosing the GP fetches.
        d.tap("rlAddAttendance").choose("spinGP", gp).waitForNetwork().choose("spinVillage", village);
        // The location has to be set before btnSave, because the save compares it with the
        // village's position (see the 1 km test).
        d.location(lat, lon);
        d.tap("btnSave").waitForNetwork();
    }

    /** The stand-in's rows for one village; its tables live as long as the test run. */
    private List<Map<String, String>> server(String table, String village) {
        return server(table, "VW_ID", village);
    }

    /**
     * Scans the whole StandInServer table and keeps rows whose column equals value exactly;
     * calling equals on value means a row without that column is skipped rather than causing an
     * exception. An empty list means no match.
     */
    private List<Map<String, String>> server(String table, String column, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : StandInServer.table(table)) {
            if (value.equals(row.get(column))) rows.add(row);
        }
        return rows;
    }

    /** Dashboard → toolbar login as the cluster facilitator; back on the dashboard. */
    private void login() {
        d.start(SankulSehajkartaDashboardActivity.class).tap("btnLogin");
        d.type("etLoginUserName", "cluster").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        // Login returns to the dashboard it began on; this assertion catches a failed login or one
        // that ends on another screen.
        assertTrue(d.current() instanceof SankulSehajkartaDashboardActivity);
    }

    @Test
    public void dashboardLoginListsGPsAndSwachhagrahisThenLogout() {
        login();
        // After login the toolbar button has become logout, and the cluster's GPs are already
        // stored locally: three rows in SankulGPDAO.
        assertEquals("लॉगआउट", d.text("btnLogin"));
        assertTrue(d.text("tvUserName").contains("अनिल सहजकर्ता"));
        assertEquals(3, SankulGPDAO.getInstance().getList(app).size());

        d.tap("rlMyVillages").tap("rlMyGPs").waitForNetwork();
        assertTrue(d.current() instanceof SankulGPListActivity);
        assertTrue(d.screen(), d.screen().contains("2. बरखेड़ा नाथू"));
        d.back().tap("rlMySwachagrahi").waitForNetwork();
        assertTrue(d.current() instanceof SankulSwachagrahiListActivity);
        assertEquals(2, ((RecyclerView) d.view("recyclerView")).getAdapter().getItemCount());
        assertTrue(d.screen().contains("1. सीमा बाई"));

        // Two backs return to the dashboard; the logout tap raises a confirmation whose positive
        // button (-1, DialogInterface.BUTTON_POSITIVE) closes the dashboard, so no activity is
        // left current.
        d.back().back().tap("btnLogin").press(-1);
        assertTrue(d.current() == null);
    }

    @Test
    public void checkInOnlyWithinOneKilometreThenCheckOutAndNoSecondCheckIn() {
        login();
        d.tap("rlMyActivities");
        // This point is 0.02° of latitude north of the later successful one, about 2.2 km at
        // roughly 111 km per degree, so it is refused with the more-than-1-km message and village
        // 1001 (GP 1, village 1) gets no server row.
        checkIn(1, 1, 23.3541 + 0.02, 77.3012);
        assertTrue(d.screen().contains("1 की.मी. से अधिक दूरी"));
        d.press(-1);
        assertTrue(d.current() instanceof SankulSehajkartaActivitiesDashboardActivity);
        assertTrue(server("cluster_attendance", "1001").isEmpty());

        // 0.005° is about 0.56 km, inside the limit, so this check-in is posted with facilitator
        // id 601 and the device's IMEI.
        checkIn(1, 1, 23.3541 + 0.005, 77.3012);
        assertTrue(d.screen(), d.screen().contains("उपस्थिति दर्ज कर दी गई है"));
        d.press(-1);
        Map<String, String> row = server("cluster_attendance", "1001").get(0);
        assertEquals("601", row.get("CF_ID"));
        assertEquals(Driver.IMEI, row.get("IMEI"));

        // With an attendance open, the same tile shows it in a preview instead of the form, and
        // saving checks out: the server row gains Mark_CloseTime and the DAO no longer returns an
        // open attendance for 601.
        d.tap("rlAddAttendance");
        assertTrue(d.text("tvPreview").contains("ईंटखेड़ी"));
        d.tap("btnSave").waitForNetwork().press(-1);
        assertTrue(server("cluster_attendance", "1001").get(0).get("Mark_CloseTime") != null);
        assertTrue(SankulAttendanceDAO.getInstance().getAttendanceWithoutCheckOut(app, 601) == null);

        // A further check-in, even at the exact village point, is refused by toast after the
        // check-out, so the server keeps a single row for 1001.
        checkIn(1, 1, 23.3541, 77.3012);
        assertTrue(d.lastToast().contains("उपस्थिति पहले ही दर्ज"));
        assertEquals(1, server("cluster_attendance", "1001").size());
    }

    /** Opens the add-activity screen and fills it: type 1, sub-type 11, a remark. */
    private void fillActivity() {
        // Each dependent spinner is chosen only after a network wait; position 1 of the sub-type
        // spinner is the sub-type posted as id 11.
        d.tap("rlAddActivity").waitForNetwork().choose("spinActivityType", 1).waitForNetwork()
                .choose("spinSubActivityType", 1).type("etRemark", "निगरानी समिति की बैठक");
    }

    /**
     * Writes the decoded PHOTO bytes to a temporary .png, grants CAMERA through Robolectric's
     * application shadow so the capture is not held up by a permission request, and hands the file
     * to the Driver as the camera's result.
     */
    private void photo() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(PHOTO));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        d.tap("btnCapturePhoto").picture(picture);
    }

    @Test
    public void activityNeedsAttendanceAndAPhotoAndIsKeptOnThePhone() throws Exception {
        login();
        // Adding an activity before any check-in is refused with a prompt to record attendance
        // first.
        d.tap("rlMyActivities").tap("rlAddActivity");
        assertTrue(d.screen().contains("पहले उपस्थिति दर्ज करें"));
        d.press(-1);
        // GP 1, village 2 is village 1002; this check-in opens the attendance the activity form
        // requires, and its village name then shows in the form's preview.
        checkIn(1, 2, 23.3610, 77.2950);
        d.press(-1);

        fillActivity();
        assertTrue(d.text("tvPreview").contains("लखापुर"));
        // The first save without a photo only raises the toast; nothing is posted until a picture
        // is attached.
        d.tap("btnSave");
        assertEquals("Add image to upload", d.lastToast());
        photo();
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("गतिविधि दर्ज कर दी गई है"));
        d.press(-1);
        Map<String, String> row = server("cluster_activities", "1002").get(0);
        assertEquals("11", row.get("Sub_Activity_Type_ID"));
        assertTrue(row.get("Image") != null && !row.get("Image").isEmpty());

        // Entering the same type, sub-type and remark again for the same village is refused as
        // already present, and the server keeps one row for 1002.
        fillActivity();
        photo();
        d.tap("btnSave");
        assertEquals("पहले से ही उपलब्ध है", d.lastToast());
        assertEquals(1, server("cluster_activities", "1002").size());
    }

    @Test
    public void pendingAttendanceGoesUpBeforePendingActivities() throws Exception {
        login();
        // GP 2, village 1 is village 1003; the network is cut only for the save, after the
        // spinners have loaded online.
        d.tap("rlMyActivities").tap("rlAddAttendance").choose("spinGP", 2).waitForNetwork().choose("spinVillage", 1);
        d.location(23.3120, 77.3388);
        d.network(false);
        d.tap("btnSave");
        // Offline, the attendance is kept on the phone and a dialog says so; the activity form
        // still opens afterwards, so a locally kept attendance satisfies its check.
        assertTrue(d.screen().contains("फोन मे ही सुरक्षित"));
        d.press(-1);
        d.network(true);
        fillActivity();
        photo();
        d.network(false);
        d.tap("btnSave");
        assertTrue(d.screen().contains("फोन मे ही सुरक्षित"));
        d.press(-1);
        d.network(true);

        // Back on the dashboard and into the upload screen, each counter shows one pending record.
        d.back().tap("rlUpload").tap("rlUploadActivity");
        assertTrue(d.text("tvTotalAttendanceToUpload").endsWith(": 1"));
        assertTrue(d.text("tvTotalActivitiesToUpload").endsWith(": 1"));
        // Activities are refused while attendance is still pending, so attendance must go up
        // first; after both uploads the counters show 0 and village 1003 has exactly one row in
        // each table.
        d.tap("btnUploadActivities");
        assertTrue(d.screen().contains("पहले उपस्थिति की जानकारी अपलोड करें"));
        d.press(-1);
        d.tap("btnUploadAttendance").waitForNetwork();
        assertTrue(d.screen().contains("लंबित जानकारी अपलोड कर दी गई है"));
        d.press(-1);
        assertTrue(d.text("tvTotalAttendanceToUpload").endsWith(": 0"));
        d.tap("btnUploadActivities").waitForNetwork().press(-1);
        assertTrue(d.text("tvTotalActivitiesToUpload").endsWith(": 0"));
        assertEquals(1, server("cluster_attendance", "1003").size());
        assertEquals(1, server("cluster_activities", "1003").size());
    }

    /** From the verification dashboard: opens a screen and chooses GP ईंटखेड़ी, its village and Swachhagrahi सीमा बाई. */
    private void choose(String tile) {
        // Every choice waits for the network before the next spinner, leaving the screen ready for
        // the search step of toiletPreview, sanitationPreview or nazriNakshaPreview.
        d.tap(tile).waitForNetwork().choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork()
                .choose("spinSwachagrahi", 1);
    }

    private void toiletPreview(String goiId) {
        choose("rlVerifyToilet");
        // The toilet is looked up by the eight-digit GOI id typed into the form.
        d.type("etGoi_id", goiId).tap("btnSearchByGOI").waitForNetwork();
    }

    private void sanitationPreview() {
        choose("rlVerifySwachataAanklan");
        d.tap("btnSearch").waitForNetwork();
    }

    private void nazriNakshaPreview() {
        choose("rlVerifyNazriNaksha");
        // Ward position 1 has to be chosen before the search is run.
        d.choose("spinWardNumber", 1).tap("btnSearch").waitForNetwork();
    }

    @Test
    public void toiletDisagreementNeedsAReason() {
        login();
        d.tap("rlSwachhagrahiWorkVerification");
        toiletPreview("12345678");
        assertTrue(d.text("tvPreview").contains("रामलाल"));
        // Disagreeing without ticking a reason is refused; ticking the usability checkbox lets the
        // save through, and the server stores Is_Agree as the string "false" and the chosen
        // reasons as JSON text in ROWS, that reason having Reason_ID 2.
        d.tap("rbDisagree").tap("btnSave");
        assertTrue(d.lastToast().contains("कम से कम एक कारण"));
        d.tap("cbToiletUsabilityWrong").tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("शौचालय सत्यापन दर्ज कर दिया गया है"));
        d.press(-1);
        Map<String, String> row = server("cluster_toilet_verifications", "GOI_ID", "12345678").get(0);
        assertEquals("false", row.get("Is_Agree"));
        assertTrue(row.get("ROWS").contains("\"Reason_ID\":\"2\""));
    }

    @Test
    public void sanitationDisagreementNeedsARemark() {
        login();
        d.tap("rlSwachhagrahiWorkVerification");
        sanitationPreview();
        assertTrue(d.text("tvPreview").contains("नदी किनारे"));
        // For sanitation, disagreement needs a typed remark instead of a reason checkbox; the
        // posted row is found by that remark and belongs to village 1001.
        d.tap("rbDisagree").tap("btnSave");
        assertTrue(d.lastToast().contains("असहमति का कारण अनिवार्य"));
        d.type("etDisagreeRemark", "गाँव में खुले में शौच दिखा").tap("btnSave").waitForNetwork().press(-1);
        assertEquals("1001", server("cluster_sanitation_verifications", "Remark", "गाँव में खुले में शौच दिखा").get(0).get("VW_ID"));
    }

    @Test
    public void wardSiteMapAgreed() {
        login();
        d.tap("rlSwachhagrahiWorkVerification");
        nazriNakshaPreview();
        assertTrue(d.text("tvPreview").contains("ward 1"));
        d.tap("rbAgree").tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("नज़री नक्शा सत्यापन दर्ज"));
        d.press(-1);
        // Other tests can already have posted map verifications for 1001, so only the last row,
        // the one just added, is checked.
        List<Map<String, String>> rows = server("cluster_sitemap_verifications", "1001");
        assertEquals("true", rows.get(rows.size() - 1).get("Is_Agree"));
    }

    @Test
    public void verificationsSavedOfflineAreUploadedLater() {
        login();
        d.tap("rlSwachhagrahiWorkVerification");
        // GOI id 12345679 differs from the other toilet test so its row can be found alone; each
        // save below runs offline without waitForNetwork and its dialog is closed with the
        // positive button.
        toiletPreview("12345679");
        d.network(false);
        d.tap("rbAgree").tap("btnSave").press(-1);
        d.network(true);
        sanitationPreview();
        d.network(false);
        d.tap("rbAgree").tap("btnSave").press(-1);
        d.network(true);
        nazriNakshaPreview();
        d.network(false);
        d.tap("rbDisagree").type("etDisagreeRemark", "नक्शा अधूरा है").tap("btnSave").press(-1);
        d.network(true);
        // Sanitation rows for 1001 also come from other tests, so the count is taken before
        // uploading and compared afterwards.
        int sanitation = server("cluster_sanitation_verifications", "1001").size();

        d.back().tap("rlUpload").tap("rlUploadVerifiedWork");
        // View ids are built from each kind except the sanitation counter, whose id has no "To";
        // every upload must end in the pending-uploaded dialog.
        for (String kind : new String[]{"ToiletWork", "SanitationWork", "NazriNakshaWork"}) {
            assertTrue(d.text(kind.equals("SanitationWork") ? "tvTotalSanitationWorkUpload" : "tvTotal" + kind + "ToUpload").endsWith(": 1"));
            d.tap("btnUpload" + kind).waitForNetwork();
            assertTrue(d.screen().contains("लंबित जानकारी अपलोड कर दी गई है"));
            d.press(-1);
        }
        assertTrue(d.text("tvTotalToiletWorkToUpload").endsWith(": 0"));
        assertEquals("true", server("cluster_toilet_verifications", "GOI_ID", "12345679").get(0).get("Is_Agree"));
        assertEquals(sanitation + 1, server("cluster_sanitation_verifications", "1001").size());
        assertEquals(1, server("cluster_sitemap_verifications", "Remark", "नक्शा अधूरा है").size());
    }
}
