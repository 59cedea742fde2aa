/*
 * Covers the toilet status flow: syncing families from the server into the local database, looking
 * a family up by GOI id, and posting a status change online or queueing it offline for the upload
 * screen. It also covers a race between saving a download and a lookup. Shared steps come from
 * ToiletVerificationTest's static helpers. Synced rows are written on a worker thread, so tests
 * poll the database with short sleeps rather than relying on waitForNetwork alone.
 */
package in.nic.bhopal.swatchbharatmission.verification;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.MainActivity;
import in.nic.bhopal.swatchbharatmission.activity.ToiletAvailability;
import in.nic.bhopal.swatchbharatmission.activity.ToiletStatusUploadActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.FamilyJsonModel;
import standin.StandInServer;

import static in.nic.bhopal.swatchbharatmission.verification.ToiletVerificationTest.PHOTO;
import static in.nic.bhopal.swatchbharatmission.verification.ToiletVerificationTest.splashPermissions;
import static in.nic.bhopal.swatchbharatmission.verification.ToiletVerificationTest.message;
import static in.nic.bhopal.swatchbharatmission.verification.ToiletVerificationTest.verifier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Families whose toilet status may change, the status update by GOI id, the queued uploads. */
@RunWith(RobolectricTestRunner.class)
public class ToiletStatusTest {

    private static DatabaseHandler db() {
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    /** MainActivity → rlGioMis → toolbar sync; the rows are written on a worker thread. */
    private static Driver syncedToiletScreen() throws InterruptedException {
        Driver d = verifier().tap("rlGioMis");
        assertTrue(d.current() instanceof ToiletAvailability);
        d.tap("btnSyncData").waitForNetwork();
        // Polls for up to 100 times 50 ms, or 5 seconds, until family 55502 is stored. A timeout
        // does not fail here; the later assertions do.
        for (int i = 0; i < 100 && (db().getFamilyByGoiID("55502") == null); i++) Thread.sleep(50);
        return d.settle();
    }

    private static Map<String, String> goiFamily(String goiId) {
        // Linear scan of the server's goi_families table; returns null when no row has that GOIID.
        for (Map<String, String> row : StandInServer.table("goi_families")) {
            if (goiId.equals(row.get("GOIID"))) return row;
        }
        return null;
    }

    /**
     * Radio buttons are found by tag within their group; an unknown tag makes findViewWithTag
     * return null, and the cast call then throws NullPointerException.
     */
    private static void check(Driver d, String group, String tag) {
        ((RadioButton) d.view(group).findViewWithTag(tag)).setChecked(true);
    }

    /** Opens the status form of family 55501, fills it and takes its photo. */
    private static Driver fillForm(Driver d, String toiletType) throws Exception {
        splashPermissions();
        // Family 55501 is mapped to a Samagra family, so the lookup offers cbChangeStatus; ticking
        // it must reveal llFillDetails.
        d.type("etGovId", "55501").tap("btnRegister");
        ((CheckBox) d.view("cbChangeStatus")).setChecked(true);
        d.settle();
        assertEquals(View.VISIBLE, d.view("llFillDetails").getVisibility());
        // The toilet type comes from the caller so the two save tests post different values, 2 and
        // 3, and can tell which save reached the server.
        check(d, "rgToiletType", toiletType);
        check(d, "rgWallRoofDoor", "1");
        check(d, "rgToiletInUse", "1");
        check(d, "rgHandWashFacility", "0");
        d.choose("spinYear", 2).choose("spinMonth", 3).choose("spinConstructedBy", 1);
        d.tap("btnCamera").picture(PHOTO);
        return d;
    }

    @Test
    public void familiesWhoseStatusMayChangeAreDownloaded() throws Exception {
        syncedToiletScreen();
        FamilyJsonModel family = db().getFamilyByGoiID("55501");
        assertEquals("12345678", family.getFamilyid());
        assertTrue(!family.isInspected() && !family.isUploaded());
    }

    @Test
    public void statusUpdateIsPostedWhenOnline() throws Exception {
        // An online save posts the status at once: the server row gets the new Toilet_Type, the
        // family's F_ID and an image, and the local family is marked both inspected and uploaded.
        Driver d = fillForm(syncedToiletScreen(), "2").tap("btnSaveTD").waitForNetwork();
        assertTrue(message(d).startsWith("SUCCESS"));
        assertEquals("2", goiFamily("55501").get("Toilet_Type"));
        assertEquals("12345678", goiFamily("55501").get("F_ID"));
        assertTrue(goiFamily("55501").get("Image").length() > 0);
        FamilyJsonModel family = db().getFamilyByGoiID("55501");
        assertTrue(family.isInspected() && family.isUploaded());
    }

    @Test
    public void statusUpdateIsQueuedOfflineAndUploadedLater() throws Exception {
        Driver d = fillForm(syncedToiletScreen(), "3");
        // Offline, the save queues exactly one status and marks the family inspected, but not yet
        // uploaded.
        d.network(false).tap("btnSaveTD");
        assertEquals(1, db().getToiletStatus().size());
        assertTrue(db().getFamilyByGoiID("55501").isInspected());
        d.network(true);

        d.press(-1);
        assertTrue(d.current() instanceof MainActivity);
        d.tap("rlUploadStatus");
        assertTrue(d.current() instanceof ToiletStatusUploadActivity);
        // The row's btnUpload posts the queued status; afterwards the queue is empty, the server
        // has type 3 and the local family is marked uploaded.
        d.row("rvToiletStatus", 0, "btnUpload").waitForNetwork();
        assertEquals(0, db().getToiletStatus().size());
        assertEquals("3", goiFamily("55501").get("Toilet_Type"));
        assertTrue(db().getFamilyByGoiID("55501").isUploaded());
    }

    @Test
    public void lookupNeedsAGoiIdMappedToASamagraFamily() throws Exception {
        Driver d = syncedToiletScreen().tap("btnRegister");
        // An empty GOI id is refused with this message before any lookup.
        assertEquals("Input GOI ID", message(d));
        d.press(-1).type("etGovId", "55502").tap("btnRegister");
        // 55502 is stored locally but not mapped, so the lookup shows the unmapped notice and
        // keeps cbChangeStatus hidden.
        assertTrue(message(d).contains("मैप नहीं है"));
        assertEquals(View.GONE, d.view("cbChangeStatus").getVisibility());
    }

    /** After a family that is not mapped, a mapped family's status can be changed again. */
    @Test
    public void mappedFamilyAfterAnUnmappedOneOffersTheStatusChange() throws Exception {
        Driver d = syncedToiletScreen().type("etGovId", "55502").tap("btnRegister");
        d.press(-1).type("etGovId", "55501").tap("btnRegister");
        // A mapped lookup must make cbChangeStatus visible again after the unmapped one hid it.
        assertEquals(View.VISIBLE, d.view("cbChangeStatus").getVisibility());
    }

    /** Backing out of the saving dialog to look a family up while the families are being stored loses none. */
    @Test
    public void lookingUpAFamilyWhileTheDownloadIsSavedLosesNone() throws Exception {
        Driver d = verifier().tap("rlGioMis");
        // The main message queue is held whenever the app runs (let go only while sleeping), so the saving
        // thread started with the reply waits at its first progress update until the lookup below is done.
        Object queue = Looper.getMainLooper().getQueue();
        Dialog fetching;
        synchronized (queue) {
            // fetching is the dialog shown for the download request; a different dialog appearing
            // later means the save has started.
            fetching = d.tap("btnSyncData").dialog();
        }
        boolean saving = false;
        // Polls up to 500 times 20 ms, or 10 seconds, releasing the queue lock between checks so
        // the saving thread can reach its first progress update.
        for (int i = 0; i < 500 && !saving; i++) {
            Thread.sleep(20);
            synchronized (queue) {
                saving = d.settle().dialog() != fetching;
                if (saving) {
                    assertEquals("डाटा सेव किया जा रहा है...", message(d));
                    // While still holding the lock, the saving dialog is backed out and a lookup
                    // is tried; it must answer with the sync notice rather than a result from
                    // half-saved data.
                    d.dialog().onBackPressed();
                    d.type("etGovId", "55501").tap("btnRegister");
                    assertTrue(message(d).contains("डाटा सिंक"));
                }
            }
        }
        assertTrue("the saving dialog opened", saving);
        // Every family the server assigns to EmployeeID 701 must end up stored, each polled for up
        // to 5 seconds, proving the interrupted save still completed.
        for (Map<String, String> row : StandInServer.table("goi_families")) {
            String goiId = row.get("GOIID");
            if (!"701".equals(row.get("EmployeeID"))) continue;
            for (int i = 0; i < 100 && db().getFamilyByGoiID(goiId) == null; i++) Thread.sleep(50);
            assertNotNull("family " + goiId + " is stored", db().getFamilyByGoiID(goiId));
        }
    }
}
