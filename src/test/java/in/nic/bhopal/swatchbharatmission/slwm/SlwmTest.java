/*
 * Exercises the Swachhata Mitra's SLWM surveys through a Driver under Robolectric: the household
 * profile, forms A, B and C, the institution survey, the survey lists and the upload screen. Each
 * test logs in from SLWMDashboardActivity, opens a tile with open(), fills the form and saves,
 * then checks the dialog text from message() and rows in the StandInServer tables. The survey
 * tests loop once online and once offline; the offline pass keeps the record on the phone and
 * upload() pushes it, so both passes must add the same number of server rows. Because server rows
 * outlive each test, counts are taken before a save and compared after, or rows are found by a
 * value only one test uses.
 */
package in.nic.bhopal.swatchbharatmission.slwm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;
import in.nic.bhopal.swatchbharatmission.activity.slwm.SLWMDashboardActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdProfileDAO;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Swachhata Mitra's SLWM surveys against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SlwmTest {
    private Driver d;

    @Before
    public void setUp() {
        d = new Driver();
    }

    /** Dashboard → toolbar login as the Swachhata Mitra; back on the dashboard. */
    private void login() {
        d.start(SLWMDashboardActivity.class).tap("btnLogin");
        d.type("etLoginUserName", "mitra").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        assertTrue(d.current() instanceof SLWMDashboardActivity);
    }

    /** Takes the photo: the camera app answers with a picture. */
    private void photo() throws Exception {
        // An 800×1000 solid green bitmap is compressed as JPEG at quality 80 into a temp file; the
        // try-with-resources closes the stream before the Driver passes the file to the screen as
        // the camera's result.
        File picture = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        d.tap("btnCapturePhoto").picture(picture);
    }

    private String message() {
        // Reads the standard android.R.id.message view of the dialog now showing; if d.dialog()
        // returns null, as DashboardTest checks it can, this throws.
        return ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Counts rows whose column equals value, 0 when none match; used as a before-and-after count
     * because tables keep rows from earlier tests.
     */
    private static int serverRows(String table, String column, String value) {
        int n = 0;
        for (Map<String, String> row : standin.StandInServer.table(table)) {
            if (value.equals(row.get(column))) n++;
        }
        return n;
    }

    /**
     * Returns the first matching row in table order, or null, in which case a caller's get throws.
     */
    private static Map<String, String> serverRow(String table, String column, String value) {
        for (Map<String, String> row : standin.StandInServer.table(table)) {
            if (value.equals(row.get(column))) return row;
        }
        return null;
    }

    /** Taps a dashboard tile, granting the photo permissions when they are asked for. */
    private void open(String tile) {
        d.tap(tile);
        // If the tap left the dashboard current, the tile is waiting on a permission request,
        // which is granted so the screen can open before the network wait; a tile that opens
        // directly answers no prompt.
        if (d.current() instanceof SLWMDashboardActivity) d.permissions(true);
        d.waitForNetwork();
    }

    /** Household profile form filled for GP 101 / village 1002 / ward 2, farming 2.5 acres, with a photo. */
    private void fillProfile(String samagraId) throws Exception {
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).choose("spinWardNumber", 2);
        // Every field is typed in so the uploaded row can be checked value by value, for example
        // mobile 9826000099, land 2.5 and income 48000.5.
        d.type("etSamagraId", samagraId).type("etHouseNo", "7").type("etHeadName", "हरि").type("etMobile", "9826000099");
        d.choose("spinOccupation", 1).choose("spinHouseHoldType", 3).type("etFamilyAnnualIncome", "48000.5");
        d.tap("radioBtnWaterFacilityYes").type("etTotalLandInAcre", "2.5");
        photo();
    }

    /** GP 101, village 1001, ward 1, house 2 (server household 2) of forms A, B and C. */
    private void chooseHouse() {
        // The ward choice waits for the network before the house spinner; house position 2 is the
        // household whose Samagra id 12345679 the forms then show and whose server Household_Id is
        // 2.
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).choose("spinWardNumber", 1).waitForNetwork();
        d.choose("spinHouseNumber", 2);
    }

    /** Uploads the n rows of one kind of survey saved on the phone; the pending count drops to 0. */
    private void upload(String button, String count, int n) {
        // The network is switched back on first because callers saved offline; the counter text
        // ends in " : n" with spaces around the colon.
        d.network(true);
        d.tap("rlUpload");
        assertTrue(d.text(count), d.text(count).endsWith(" : " + n));
        d.tap(button).waitForNetwork();
        assertEquals("लंबित जानकारी अपलोड कर दी गई है", message());
        d.press(-1);
        assertTrue(d.text(count), d.text(count).endsWith(" : 0"));
        d.back();
    }

    private void quantities(String... values) {
        // d.screen() is read before the list's rows are edited directly;
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // every value must match a laid-out row, and values.length must equal the adapter's item
        // count, one quantity per sub-category in order.
        d.screen();
        RecyclerView list = (RecyclerView) d.view("recyclerView");
        assertEquals(values.length, list.getAdapter().getItemCount());
        for (int i = 0; i < values.length; i++) {
            ((EditText) list.findViewHolderForAdapterPosition(i).itemView.findViewById(Driver.id("etDailyProductionQuantity"))).setText(values[i]);
        }
    }

    @Test
    public void householdProfileIsPostedWithSamagraLookupAndPhoto() throws Exception {
        login();
        open("rlHouseHoldManagement");
        // A seven-digit id is rejected by toast without a request; an eight-digit id is searched
        // and fills the head's name from the server.
        d.type("etSamagraId", "1234567").tap("btnSearch");
        assertEquals("परिवार आईडी में आठ अंक होने चाहिए", d.lastToast());
        d.type("etSamagraId", "12345680").tap("btnSearch").waitForNetwork();
        assertEquals("मोहन सिंह", d.text("etHeadName"));
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).choose("spinWardNumber", 2);
        d.type("etHouseNo", "9").type("etMobile", "9826000098").choose("spinOccupation", 2).choose("spinHouseHoldType", 1);
        // Saving without a photo only raises the toast.
        d.type("etFamilyAnnualIncome", "30000").tap("radioBtnWaterFacilityNo").tap("btnSave");
        assertEquals("Add image to upload", d.lastToast());
        photo();
        d.tap("btnSave").waitForNetwork();
        assertEquals("परिवार प्रोफाइल सुरक्षित कर दी गई है", message());
        // The posted row carries the looked-up name, ward 2 and an Image value longer than 100
        // characters.
        Map<String, String> row = serverRow("slwm_household_profiles", "Samagra_Family_ID", "12345680");
        assertEquals("मोहन सिंह", row.get("Family_Head_Name"));
        assertEquals("2", row.get("Ward_ID"));
        assertTrue(row.get("Image").length() > 100);
        d.press(-1);
        assertTrue(d.current() instanceof SLWMDashboardActivity);
    }

    @Test
    public void householdProfileSavedOfflineOnceIsUploadedLater() throws Exception {
        login();
        open("rlHouseHoldManagement");
        // The form is first opened online and a GP chosen, then left through the btn_ok_back
        // confirmation, before the network is cut.
        d.choose("spinGP", 1).waitForNetwork();
        d.back().tap("btn_ok_back");
        d.network(false);
        // Two offline saves of Samagra id 12345690 leave one pending profile for 401 in
        // HouseholdProfileDAO, so saving the same id again does not add a second pending record.
        for (int i = 0; i < 2; i++) {
            open("rlHouseHoldManagement");
            fillProfile("12345690");
            d.tap("btnSave");
            assertEquals("नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", message());
            d.press(-1);
        }
        List<HouseholdProfile> pending = HouseholdProfileDAO.getInstance().getUploadPendingList(RuntimeEnvironment.getApplication(), 401);
        assertEquals(1, pending.size());
        upload("btnUploadHHProfile", "tvTotalHHProfileToUpload", 1);
        // The uploaded values keep the typed text exactly, "2.5" and "48000.5", along with
        // Driver.IMEI.
        Map<String, String> row = serverRow("slwm_household_profiles", "Samagra_Family_ID", "12345690");
        assertEquals("9826000099", row.get("Family_Head_Mobile_No"));
        assertEquals("2.5", row.get("Land_Area"));
        assertEquals("48000.5", row.get("Annual_Family_Income"));
        assertEquals(Driver.IMEI, row.get("IMEI"));
    }

    @Test
    public void formAPetDetailsArePostedAndSavedOffline() {
        login();
        // The online pass posts at once; the offline pass keeps the record and upload() pushes it;
        // either way household 2 must gain exactly one row over before.
        for (boolean on : new boolean[]{true, false}) {
            d.network(on);
            int before = serverRows("slwm_hh_pet_details", "Household_Id", "2");
            open("rlHHSurveyPetDetail");
            chooseHouse();
            // Choosing the house fills in its Samagra id.
            assertEquals("12345679", d.text("etSamagraId"));
            for (String et : new String[]{"etInHouseGoat", "etInHouseHen", "etInHouseCattle", "etInHouseOtherPet",
                    "etInFarmGoat", "etInFarmHen", "etInFarmCattle", "etInFarmOtherPet"}) {
                d.type(et, "3");
            }
            d.tap("radioBtnIsToiletAvailableYes").tap("radioBtnToiletUsableYes").choose("spinToiletType", 2).choose("spinWaterSource", 1);
            d.tap("btnSave").waitForNetwork();
            assertEquals(on ? "जानकारी सुरक्षित कर दी गई है" : "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", message());
            d.press(-1);
            if (!on) upload("btnUploadHHPetDetail", "tvTotalHHPetDetailUpload", 1);
            assertEquals(before + 1, serverRows("slwm_hh_pet_details", "Household_Id", "2"));
        }
    }

    @Test
    public void formBWasteDetailsArePostedAndSavedOffline() {
        login();
        for (boolean on : new boolean[]{true, false}) {
            d.network(on);
            int before = serverRows("slwm_hh_waste_details", "Household_Id", "2");
            open("rlHHSurveyWasteDetail");
            chooseHouse();
            // Waste category 2 loads two sub-categories; each typed quantity becomes its own
            // server row, so a save adds 2 rows and the offline upload expects 2 pending.
            d.choose("spinWasteCategory", 2).waitForNetwork();
            assertEquals("गीला कचरा", d.text("tvWasteCatagoryTitle"));
            quantities("2.5", "4");
            d.choose("spinDisposalType", 2).choose("spinPotentialSolution", 1).tap("radioBtnIsLandAvailableForDisposalYes").tap("cbTechnicalRequired");
            d.tap("btnSave").waitForNetwork();
            assertEquals(on ? "जानकारी सुरक्षित कर दी गई है" : "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", message());
            d.press(-1);
            if (!on) upload("btnUploadHHWasteDetail", "tvTotalHHWasteDetailToUpload", 2);
            assertEquals(before + 2, serverRows("slwm_hh_waste_details", "Household_Id", "2"));
        }
    }

    @Test
    public void formCIllnessWithMembersIsPostedAndSavedOffline() {
        login();
        for (boolean on : new boolean[]{true, false}) {
            d.network(on);
            int before = serverRows("slwm_hh_illness_details", "Household_Id", "2");
            open("rlHHSurveyIllnessDetail");
            chooseHouse();
            d.choose("spinTax", 2).type("etLossOfWorkingDay", "4").type("etLossOfLabourIncome", "800");
            // One ill member is added through the member form before saving; the posted row later
            // shows Ill_Member_Count "1" and the member's details in ROWS.
            d.tap("btnAddMember").type("etMemberName", "सीता").type("etMemberAge", "35").type("etDiseaseName", "डेंगू");
            d.type("etTreatmentCost", "2500").tap("btnSaveMember");
            assertEquals(1, ((RecyclerView) d.view("recyclerViewSamiti")).getAdapter().getItemCount());
            d.tap("btnSave").waitForNetwork();
            assertEquals(on ? "जानकारी सुरक्षित कर दी गई है" : "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", message());
            d.press(-1);
            if (!on) upload("btnUploadHHIllnessDetail", "tvTotalHHIllnessDetailToUpload", 1);
            assertEquals(before + 1, serverRows("slwm_hh_illness_details", "Household_Id", "2"));
        }
        // Both passes post income 800, so this reads the first matching row.
        Map<String, String> row = serverRow("slwm_hh_illness_details", "Loss_of_Labour_Income", "800");
        assertEquals("1", row.get("Ill_Member_Count"));
        assertTrue(row.get("ROWS"), row.get("ROWS").contains("सीता"));
    }

    @Test
    public void institutionSurveyWithPhotoIsPostedAndSavedOffline() throws Exception {
        login();
        for (boolean on : new boolean[]{true, false}) {
            d.network(on);
            // Each pass uses its own institution name and type so its rows can be counted by name
            // alone; category 1 has two sub-categories, giving 2 rows per name.
            String name = on ? "ग्राम पंचायत भवन" : "उप स्वास्थ्य केंद्र";
            open("rlInstituteSurveyWasteDetail");
            d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).choose("spinInstitutionType", on ? 3 : 4);
            d.type("etInstitutionName", name).type("etHeadName", "रमेश");
            d.choose("spinWasteCategory", 1).waitForNetwork();
            quantities("1.5", "0.5");
            d.choose("spinDisposalType", 1).choose("spinPotentialSolution", 2);
            photo();
            d.tap("btnSave").waitForNetwork();
            assertEquals(on ? "संस्था की जानकारी सुरक्षित कर दी गई है" : "नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण जानकारी फोन मे ही सुरक्षित कर दी गई है", message());
            d.press(-1);
            if (!on) upload("btnUploadInstituteWateDetail", "tvTotalInstituteWateDetailToUpload", 2);
            assertEquals(2, serverRows("slwm_institute_waste_details", "Institute_Name", name));
            // Sub-category 1 must carry 1.5 and the other 0.5, matching the order the values were
            // typed into quantities.
            for (Map<String, String> row : standin.StandInServer.table("slwm_institute_waste_details")) {
                if (name.equals(row.get("Institute_Name"))) {
                    assertEquals(row.get("Waste_Sub_Category_Id").equals("1") ? "1.5" : "0.5", row.get("Daily_Production_Quantity"));
                }
            }
        }
    }

    @Test
    public void surveyListsShowTheVillagesRecords() {
        login();
        d.tap("rlSurveyList");
        // Each list tile is paired with text that its records for GP 1, village 1 must show.
        String[][] lists = {{"rlHouseHoldManagementList", "घर क्रमांक 12"}, {"rlHHSurveyPetDetailList", "गाय/भैस/बैल 1"},
                {"rlHHSurveyWasteDetailList", "गोबर"}, {"rlHHSurveyIllnessDetailList", "मजदूरी नुकसान -2000"},
                {"rlInstituteSurveyWasteDetailList", "शासकीय प्राथमिक शाला"}};
        for (String[] list : lists) {
            d.tap(list[0]).choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork();
            assertTrue(d.screen(), d.screen().contains(list[1]));
            d.back();
        }
    }

    @Test
    public void uploadWithNothingPendingSaysSo() {
        login();
        d.tap("rlUpload").tap("btnUploadHHWasteDetail");
        // With nothing pending for waste details, the upload tap only raises the nothing-to-upload
        // dialog.
        assertEquals("अपलोड करने के लिए कोई जानकारी उपलब्ध नही है", message());
    }

    @Test
    public void tilesNeedASwachhataMitraLoginAndLogoutClearsIt() {
        // Without any login, a tile raises the please-login dialog, whose positive button opens
        // LoginActivity.
        d.start(SLWMDashboardActivity.class).tap("rlUpload");
        assertEquals("कृपया लॉग इन करें", message());
        d.press(-1);
        assertTrue(d.current() instanceof LoginActivity);
        // A Swachhagrahi login is another role, so the tile then asks for the role-specific login
        // instead.
        d.type("etLoginUserName", "swachhagrihi").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        d.start(SLWMDashboardActivity.class).tap("rlUpload");
        assertEquals("कृपया स्वच्छाग्रही लॉग इन करें", message());
        // Dismisses the dialog, then logs that user out through the toolbar button and its
        // confirmation before logging in as the mitra.
        d.press(-1).tap("btnLogin").press(-1);
        login();
        assertEquals("लॉगआउट", d.text("btnLogin"));
        assertTrue(d.text("tvUserName").contains("राजू मित्र"));
        d.tap("btnLogin").press(-1);
        // IsAuthenticated must read false after logout; false is also the default passed here, so
        // a removed key passes as well.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("IsAuthenticated", false));
    }
}
