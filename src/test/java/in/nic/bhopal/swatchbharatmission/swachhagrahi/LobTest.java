/*
 * Robolectric tests of the toiletless (LOB) hub, reached from the dashboard through hub, cover the
 * ward site map, family marking by Samagra id with a preview step, the marked-family list and the
 * home photo. A post is checked through last, which reads the newest row of a StandInServer table.
 * What the phone keeps is read through DatabaseHandler and LocalNewHouseholdPhotoDAO, each queried
 * with 301, the value the site map post carries as SwachhaGrihiID. The last test marks a family
 * with the network off and then photographs it from the phone's own list.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.IdentifyLOBActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.LOBDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.LOBFamilyListActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.PreviewIdentifiedLOBActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.RegisterWardSightMapActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob.UploadFamilyPhotoActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.dao.LocalNewHouseholdPhotoDAO;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The toiletless (LOB) families hub and its screens. */
@RunWith(RobolectricTestRunner.class)
public class LobTest {

    /**
     * Opens the hub and waits for its load, which the first test relies on to have stored the
     * mapped wards.
     */
    private static Driver hub() {
        Driver d = Swachhagrahi.dashboard().tap("rlToiletless").waitForNetwork();
        assertTrue(d.current() instanceof LOBDashboardActivity);
        return d;
    }

    private static Map<String, String> last(String table) {
        List<Map<String, String>> rows = StandInServer.table(table);
        // The newest post is the last row; an empty table fails with IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    private static String wards(Context context, int villageId) {
        // The ward list is turned into a String so tests can search it with contains and also
        // print it as the failure message.
        return DatabaseHandler.getInstance(context).getMappedWards(301, villageId).toString();
    }

    @Test
    public void hubFetchesTheWardsWithASiteMap() {
        Driver d = hub();
        // Village 1001 is village 1 under GP 1; its mapped wards come from the hub's load, since
        // no form is filled in this test.
        assertTrue(wards(d.current(), 1001), wards(d.current(), 1001).contains("वार्ड 2"));
    }

    @Test
    public void wardSiteMapNeedsAPhotoAndIsPosted() throws Exception {
        Driver d = hub().tap("rlMap").permissions(true).waitForNetwork();
        assertTrue(d.current() instanceof RegisterWardSightMapActivity);
        // GP 1 and village 2 must post as village_id 1002, and the 7 typed houses as Defaulters.
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork().choose("spinWardNumber", 3);
        // Saving without a photo must be refused with a toast.
        d.type("etTotalToiletlessHouse", "7").tap("btnSave");
        assertEquals("Add image to upload", d.lastToast());
        Swachhagrahi.photo(d).tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("नज़री नक्शा दर्ज किया गया"));
        Map<String, String> row = last("sw_village_maps");
        assertEquals("1002", row.get("village_id"));
        assertEquals("7", row.get("Defaulters"));
        assertEquals("301", row.get("SwachhaGrihiID"));
        // Returning to the hub reloads it, after which village 1002 must list ward 3, the ward
        // just mapped.
        d.press(-1).waitForNetwork();
        assertTrue(d.current() instanceof LOBDashboardActivity);
        assertTrue(wards(d.current(), 1002).contains("वार्ड 3"));

        // The dashboard for the same village shows the 7 houses from the map as both total and
        // left, and 0 % progress, since 0 of 7 is 0.
        d.back().tap("rlSwachhagrahiDashBoard").waitForNetwork().choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork();
        assertEquals("7", d.text("tvTotalLOBsAsPerVillageMap"));
        assertEquals("7", d.text("tvLeftLOBsAsPerVillageMap"));
        assertEquals("0 %", d.text("tvLOBsProgress"));
    }

    @Test
    public void familyFoundBySamagraIdIsPreviewedAndPosted() {
        Driver d = hub().tap("rlToiletlessHomeMarking").waitForNetwork();
        assertTrue(d.current() instanceof IdentifyLOBActivity);
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork().choose("spinWardNumber", 1);
        // "1234568" has seven digits and must be refused by a toast; the eight-digit "12345680" is
        // then searched.
        d.type("etHouseNo", "21").type("etSamagraId", "1234568").tap("btnSearch");
        assertEquals("परिवार आईडी में आठ अंक होने चाहिए", d.lastToast());
        d.type("etSamagraId", "12345680").tap("btnSearch").waitForNetwork();
        // The search fills the head's name and the card type, so only the remaining fields are
        // typed.
        assertEquals("मोहन सिंह", d.text("etHeadName"));
        assertEquals("BPL", d.text("spinCardType"));
        d.type("etCardNo", "BPL-55").type("etHeadAadharNo", "123456789012").type("etNameInAadhar", "मोहन")
                .type("etMobile", "9425012345").choose("spinOccupation", 1).choose("spinDefacePlace", 1).choose("spinWaterSource", 1);
        d.tap("btnSave");
        // The first Save opens the preview; only the preview's Save posts, and it returns to the
        // marking form.
        assertTrue(d.current() instanceof PreviewIdentifiedLOBActivity);
        assertTrue(d.text("tvPreview"), d.text("tvPreview").contains("आधार में नाम: मोहन\n"));
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.current() instanceof IdentifyLOBActivity);
        assertTrue(d.screen(), d.screen().contains("परिवार दर्ज किया गया"));
        Map<String, String> row = last("sw_lob_families");
        assertEquals("12345680", row.get("Samagra_family_id"));
        assertEquals("1001", row.get("village_id"));
        // Card type BPL must arrive as is_bpl "true", with the typed card number as Bpl_No.
        assertEquals("true", row.get("is_bpl"));
        assertEquals("BPL-55", row.get("Bpl_No"));
    }

    @Test
    public void markedFamiliesOfAVillageAreListed() {
        Driver d = hub().tap("rlMarkingHomesList");
        assertTrue(d.current() instanceof LOBFamilyListActivity);
        // This list has no list-type choice, unlike the home photo screen, which picks one with
        // spinListType.
        assertTrue(!d.view("listTypeLayout").isShown());
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("मुखिया का नाम - रामलाल"));
        d.row("recyclerView", 0, null);
        // Tapping a family keeps this screen in front.
        assertTrue(d.current() instanceof LOBFamilyListActivity);
    }

    @Test
    public void homePhotoOfAMarkedFamilyIsPosted() throws Exception {
        Driver d = hub().tap("rlToiletlessHomePhoto").permissions(true);
        // List type 1 here and list type 2 in the offline test select different family lists; row
        // 0 here must post as LOB_Family_Id 1 with Photo_Type_Id 1.
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).choose("spinListType", 1).waitForNetwork();
        d.row("recyclerView", 0, null);
        assertTrue(d.current() instanceof UploadFamilyPhotoActivity);
        assertEquals("घर की फोटो लें", d.text("tvTitle"));
        Swachhagrahi.photo(d).tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("फोटो दर्ज की गई"));
        Map<String, String> row = last("sw_family_photos");
        assertEquals("1", row.get("LOB_Family_Id"));
        assertEquals("1", row.get("Photo_Type_Id"));
    }

    @Test
    public void familyMarkedOfflineGetsItsHomePhotoOnThePhone() throws Exception {
        Driver d = hub().tap("rlToiletlessHomeMarking").waitForNetwork();
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork().back();
        d.network(false);
        // Offline there is no search, so every family field is typed; the two Saves pass through
        // the form and then the preview.
        d.tap("rlToiletlessHomeMarking").choose("spinGP", 1).choose("spinVillage", 1).choose("spinWardNumber", 2);
        d.type("etHouseNo", "5").type("etSamagraId", "87654321").type("etHeadName", "कमला").type("etFatherName", "रमेश")
                .choose("spinGender", 2).choose("spinCardType", 1).choose("spinCategory", 3).type("etHeadAadharNo", "123456789013")
                .type("etNameInAadhar", "कमला").type("etMobile", "9425099999").choose("spinOccupation", 2)
                .choose("spinDefacePlace", 1).choose("spinWaterSource", 2).tap("btnSave").tap("btnSave");
        assertTrue(d.screen(), d.screen().contains("फोन मे ही सुरक्षित"));
        d.press(-1).tap("rlToiletlessHomePhoto").permissions(true);
        // List type 2 shows the family saved on the phone; its row passes the Samagra id 87654321
        // as FAMILY_ID.
        d.choose("spinGP", 1).choose("spinVillage", 1).choose("spinListType", 2).row("recyclerView", 0, null);
        assertEquals(87654321, d.current().getIntent().getIntExtra("FAMILY_ID", 0));
        Swachhagrahi.photo(d).tap("btnSave");
        assertTrue(d.screen(), d.screen().contains("जानकारी सुरक्षित कर दी गई है"));
        // The pending photo is kept under that same Samagra id.
        assertEquals(87654321, LocalNewHouseholdPhotoDAO.getInstance().getUploadPendingList(d.current(), 301).get(0).getSamagraId());
    }
}
