/*
 * Robolectric tests of prebuilt toilet re-verification, using the SwachhagrahiTestBase helpers.
 * fillForm opens the form, finds a family by GOI id and fills the same answers each time: a toilet
 * present, type 2, not usable, one damage reason ticked and water source 1. The tests check that
 * both photos are required, that the preview's Save posts, and that an id edited after the search
 * is ignored. They also check that an offline record waits on the phone until it is uploaded, and
 * cover the pending list, the re-verified list and the PDF download.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;

import java.io.File;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet.PrebuiltToiletReverificationActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet.PreviewPreBuiltToiletDetailActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadReverifiedToiletActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.PrebuiltToiletVerificationDAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Prebuilt toilet re-verification, from the Swachhagrahi dashboard against the stand-in server. */
public class PrebuiltToiletTest extends SwachhagrahiTestBase {

    /** Opens the re-verification form, finds the family by GOI id (offline: on the phone) and fills an unusable toilet. */
    private void fillForm(int village, String goiId, boolean offline) {
        open("rlToiletReverification", "rlPreBuiltToiletPhoto");
        // Permissions are granted before the form's first load is awaited.
        d.permissions(true).waitForNetwork();
        assertTrue(d.current() instanceof PrebuiltToiletReverificationActivity);
        gpVillage(1, village);
        // The network is cut only after GP and village are loaded, so the GOI search that follows
        // runs against the phone's data.
        if (offline) {
            d.network(false);
        }
        d.type("etGoi_id", goiId).tap("btnSearchByGOI").waitForNetwork();
        d.tap("radioBtnIsToiletAvailableYes").choose("spinToiletType", 2).tap("radioBtnToiletUsableNo");
        // The reason is ticked by its text inside my_layout; the preview later lists it as item 1,
        // and the post carries it as Question_id 2.
        tapText("my_layout", "शौचालय क्षतिग्रस्त है");
        d.choose("spinWaterSource", 1);
    }

    /** Online: both photos are required; the preview's Save posts the record with its reason and photos. */
    @Test
    public void reverifyOnline() throws Exception {
        fillForm(2, "77011", false);
        assertTrue(d.text("tvFamilyDetail").contains("हरिप्रसाद"));
        d.tap("btnCapturePhotoFront").picture(picture());
        // Only the front photo has been taken, so Save must stop with a toast and stay on the
        // form.
        d.tap("btnSave");
        assertEquals("फोटो अनिवार्य है", d.lastToast());
        assertTrue(d.current() instanceof PrebuiltToiletReverificationActivity);

        d.tap("btnCapturePhotoBack").picture(picture()).tap("btnSave");
        assertTrue(d.current() instanceof PreviewPreBuiltToiletDetailActivity);
        assertTrue(d.text("tvPreview").contains("1. शौचालय क्षतिग्रस्त है"));
        // The form's Save leads to the preview, and only the preview's Save posts.
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("शौचालय का सत्यापन सेव कर दिया गया है"));
        Map<String, String> row = table("swb_toilet_verifications").get(table("swb_toilet_verifications").size() - 1);
        assertEquals("77011", row.get("GoI_Id"));
        assertEquals("2", row.get("Toilet_Type_Id"));
        // The No answer for usable arrives as "false", and spinner position 2 as Toilet_Type_Id 2.
        assertEquals("false", row.get("Is_Toilet_Usable"));
        assertTrue(row.get("ROWS").contains("\"Question_id\":\"2\""));
        // More than 100 characters shows that the back photo's data was sent, not just an empty
        // field.
        assertTrue(row.get("BackImage").length() > 100);
    }

    /** A GOI id edited after the search leaves the record with the family that was found and is marked verified. */
    @Test
    public void idEditedAfterSearchKeepsTheFamilyFound() throws Exception {
        fillForm(1, "77001", false);
        // The id is edited after the search but before the photos and the saves.
        d.type("etGoi_id", "77009");
        d.tap("btnCapturePhotoFront").picture(picture()).tap("btnCapturePhotoBack").picture(picture());
        int before = table("swb_toilet_verifications").size();
        d.tap("btnSave").tap("btnSave").waitForNetwork();
        assertEquals(before + 1, table("swb_toilet_verifications").size());
        // Exactly one row is added, and it keeps 77001, the id the search found.
        assertEquals("77001", table("swb_toilet_verifications").get(before).get("GoI_Id"));
    }

    /** The pending list is kept on the phone, a re-verification is saved there and uploaded later. */
    @Test
    public void pendingListOfflineReverificationAndUpload() throws Exception {
        open("rlToiletReverification", "rlPendingReverificationToilet");
        gpVillage(1, 1);
        // The download lists the village's pending families; 2 are expected.
        d.tap("btnDownload").waitForNetwork();
        assertEquals("2", d.text("tvListCount"));
        // Searching a name narrows the list to one family, 77002, which fillForm then finds
        // offline.
        search("गीता");
        assertEquals(1, rows("recyclerViewSamiti"));
        assertTrue(d.screen().contains("77002"));
        d.back().back();

        fillForm(1, "77002", true);
        assertTrue(d.text("tvFamilyDetail").contains("गीता बाई"));
        d.tap("btnCapturePhotoFront").picture(picture()).tap("btnCapturePhotoBack").picture(picture());
        d.tap("btnSave").tap("btnSave");
        // Offline, the preview's Save ends with the no-network message and leaves one pending
        // record for 301.
        assertTrue(d.screen().contains("नेटवर्क कनेक्शन उपलब्ध नहीं होने के कारण"));
        assertEquals(1, PrebuiltToiletVerificationDAO.getInstance().getUploadPendingList(app, 301).size());
        d.press(-1);

        d.network(true);
        d.tap("rlUploadReverifiedToiletData");
        assertTrue(d.current() instanceof UploadReverifiedToiletActivity);
        // The upload screen's count must go from 1 to 0, and the server gains one row for 77002.
        assertTrue(d.text("tvTotalVillageProfileToUpload").endsWith(": 1"));
        int before = table("swb_toilet_verifications").size();
        d.tap("btnUploadVillageProfile").waitForNetwork();
        assertTrue(d.text("tvTotalVillageProfileToUpload").endsWith(": 0"));
        assertEquals(before + 1, table("swb_toilet_verifications").size());
        assertEquals("77002", table("swb_toilet_verifications").get(before).get("GoI_Id"));
    }

    /** Re-verified toilets of a village, narrowed by the search box. */
    @Test
    public void reverifiedList() {
        open("rlToiletReverification", "rlReverifiedToiletList");
        gpVillage(1, 1);
        d.tap("btnDownload").waitForNetwork();
        // At least one re-verified toilet must be listed before the search narrows the list to
        // one, 77003.
        assertTrue(rows("recyclerViewSamiti") >= 1);
        search("विजय");
        assertEquals(1, rows("recyclerViewSamiti"));
        assertTrue(d.screen().contains("77003"));
    }

    /** The village's family PDF is downloaded to storage and handed to a viewer. */
    @Test
    public void familyPdf() {
        open("rlToiletReverification", "rlDownloadFamilies");
        gpVillage(1, 1);
        d.tap("btnDownload").waitForNetwork();
        // The PDF's name must start with the expected village name and end with its id, 1001;
        // exactly one such file must exist and must not be empty.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("ईंटखेड़ी_") && name.endsWith("_1001.pdf"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        // The download also hands off an ACTION_VIEW intent with type application/pdf.
        Intent view = d.external();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }
}
