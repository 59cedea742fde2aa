/*
 * Checks the upload screens reached from the Upload tile. Pending records are seeded straight into
 * the phone's database through the app's DAOs and DatabaseHandler, all for Swachhagrahi id 301.
 * Each test then opens the screen, reads its pending-count labels, presses upload and compares
 * server table sizes before and after. The local queues are also checked to be empty.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import org.junit.Test;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadDailyActivitiesActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadLOBDetailsActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.database.dao.ActivityDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.LocalNewHouseholdPhotoDAO;
import in.nic.bhopal.swatchbharatmission.model.DailyActivity;
import in.nic.bhopal.swatchbharatmission.model.LocalNewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHoldPhoto;
import in.nic.bhopal.swatchbharatmission.model.VillageMap;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Uploads of what the daily-activity and LOB screens kept on the phone, from the Upload tile. */
public class UploadTest extends SwachhagrahiTestBase {

    /** Pending daily activities (one with a photo) are posted; the queue empties. */
    @Test
    public void dailyActivities() throws Exception {
        // Two pending activities are seeded; only the first gets an image path, so one upload
        // carries a photo and the other has none.
        for (int i = 0; i < 2; i++) {
            DailyActivity activity = new DailyActivity();
            activity.setSwachhagrahiId(301);
            activity.setVillageId(1001);
            activity.setActivityTypeId(1);
            activity.setVenue("चौपाल " + i);
            activity.setParticipants(12);
            activity.setActivityDate("2024-02-0" + (i + 1));
            activity.setImei("359881030314356");
            activity.setCrudBy("503");
            activity.setImagePath(i == 0 ? picture().getPath() : null);
            ActivityDAO.getInstance().insert(app, activity);
        }
        // Measured after seeding but before the upload, so the +2 check counts only rows posted
        // from this queue.
        int before = table("sw_activities").size();
        open("rlUpload", "rlUploadActivity");
        assertTrue(d.current() instanceof UploadDailyActivitiesActivity);
        assertTrue(d.text("tvTotalDataToUpload").endsWith(": 2"));
        d.tap("btnUpload").waitForNetwork();
        assertTrue(d.screen().contains("लंबित जानकारी अपलोड कर दी गई है"));
        assertEquals(0, ActivityDAO.getInstance().getUploadPendingList(app, 301).size());
        assertEquals(before + 2, table("sw_activities").size());
        boolean withPhoto = false;
        // The two new rows are the last two appended; the photo may be on either one, so the check
        // does not depend on posting order.
        for (Map<String, String> row : table("sw_activities").subList(before, before + 2)) {
            withPhoto |= row.get("Image") != null && row.get("Image").length() > 100;
        }
        assertTrue(withPhoto);
    }

    /** Village maps, LOB households and both kinds of household photos are posted; each queue empties. */
    @Test
    public void lobData() throws Exception {
        // One record is seeded into each of the four queues the LOB screen counts: village maps,
        // LOB households, household photos, and local household photos.
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        VillageMap map = new VillageMap();
        map.setSwachhagrahiId(301);
        map.setVillageId(1001);
        map.setWardId(1);
        map.setImagePath(picture().getPath());
        map.setXmlString("<ROOT><ROWS Village_Id=\"1001\" ward_id=\"1\" crud_by_id=\"503\" /></ROOT>");
        db.insertVillageMap(map);
        NewHouseHold household = new NewHouseHold();
        household.setSwachhagrahiId(301);
        household.setSamagraId(12345678);
        household.setVillageId(1001);
        household.setDetail("रामलाल");
        household.setXmlString("<ROOT><ROWS village_id=\"1001\" Samagra_Family_Id=\"12345678\" Family_Head_Name=\"रामलाल\" /></ROOT>");
        db.insertNewHouseHold(household);
        NewHouseHoldPhoto photo = new NewHouseHoldPhoto();
        photo.setSwachhagrahiId(301);
        photo.setImagePath(picture().getPath());
        photo.setXmlString("<ROOT><ROWS Samagra_Family_Id=\"12345678\" Photo_Type=\"1\" /></ROOT>");
        db.insertNewHouseHoldPhoto(photo);
        LocalNewHouseHoldPhoto local = new LocalNewHouseHoldPhoto();
        local.setSwachhagrahiId(301);
        local.setVillageId(1001);
        local.setSamagraId(12345681);
        local.setPhotoTypeId(2);
        local.setImagePath(picture().getPath());
        local.setImei("359881030314356");
        local.setCrudBy("503");
        local.setCaptureDate("2024-02-01");
        LocalNewHouseholdPhotoDAO.getInstance().insert(app, local);

        open("rlUpload", "rlUploadLOB");
        assertTrue(d.current() instanceof UploadLOBDetailsActivity);
        String[] counts = {"tvTotalDataToUpload", "tvTotalLOBDataToUpload", "tvTotalLOBPhotoToUpload", "tvTotalUnregisterLOBPhotoToUpload"};
        for (String count : counts) {
            assertTrue(count, d.text(count).endsWith(": 1"));
        }
        int maps = table("sw_village_maps").size();
        // btnUpload posts only the village map, as the local map queue empties and sw_village_maps
        // grows by one. The other three queues are uploaded next.
        d.tap("btnUpload").waitForNetwork().press(-1);
        assertEquals(0, db.getVillageMap(301).size());
        assertEquals(maps + 1, table("sw_village_maps").size());

        int families = table("sw_lob_families").size();
        int photos = table("sw_family_photos").size();
        int localPhotos = table("swb_household_photos").size();
        // The LOB screen is opened again through its tile and btnUploadLOB is tapped in the same
        // chain. Index 0 is skipped in the loop because the map queue was emptied above.
        open("rlUploadLOB", "btnUploadLOB");
        for (int i = 1; i < counts.length; i++) {
            assertTrue(counts[i], d.text(counts[i]).endsWith(": 0"));
        }
        assertEquals(families + 1, table("sw_lob_families").size());
        assertEquals(photos + 1, table("sw_family_photos").size());
        assertEquals(localPhotos + 1, table("swb_household_photos").size());
        // The local photo is appended at index localPhotos and carries the Samagra id it was
        // seeded with, 12345681.
        assertEquals("12345681", table("swb_household_photos").get(localPhotos).get("Samagra_Family_Id"));
    }
}
