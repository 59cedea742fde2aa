/*
 * Tests diaries of preraks and BDOs end to end. saveDiary and addActivity from PrerakTestBase fill
 * the forms, db() reads back what DatabaseHandler stored, and StandInServer.table shows what was
 * uploaded. The cases cover the location status with its GP and village, location listening, the
 * chosen date, and the server id that replaces the local id on upload. They also cover activity
 * uploads one at a time or all together, and the two-day limit on adding activities.
 */
package in.nic.bhopal.swatchbharatmission.prerak;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.prerak.AddDiaryActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.BDOActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.PrerakActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.PrerakDiaryActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.ViewDiariesActivity;
import in.nic.bhopal.swatchbharatmission.helper.prerak.Diary;
import in.nic.bhopal.swatchbharatmission.helper.prerak.DiaryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Diaries of a prerak or a BDO, their activities and their uploads. */
@RunWith(RobolectricTestRunner.class)
public class PrerakDiaryTest extends PrerakTestBase {

    @Test
    public void prerakRegistersADiaryAtAVillage() {
        // Status 1 requires a village. Saving with only the GP chosen marks the village spinner
        // with an error in the screen dump.
        Driver d = saveDiary(login(PrerakActivity.class, "prerak"), 1);
        cascade(d.choose("spinAtGPPDD", 1)).tap("btnSavePDD");
        assertTrue(d.screen().contains("spinAtVillagePDD [spinner]: ग्राम चुनें  (error: कृपया एक विकल्प चुनें)"));
        d.choose("spinAtVillagePDD", 2).type("etRemarkPDD", "ग्राम भ्रमण").tap("btnSavePDD");
        assertTrue(d.screen().contains("डायरी सेव कर दी गई है"));
        // The diary is stored under today's date with location 1, village id 1002 from village
        // choice 2, and crud-by 501 from the prerak login.
        List<Diary> diaries = db().getDiary(TODAY);
        assertEquals(1, diaries.size());
        assertEquals(1, diaries.get(0).getLocationID());
        assertEquals("1002", diaries.get(0).getvID());
        assertEquals("501", diaries.get(0).getCrudBy());
        assertTrue(diaries.get(0).getDiaryPlace().contains("लखापुर"));
    }

    @Test
    public void bdoRegistersADiaryAtTheJanpad() {
        // Status 3 takes no village. The BDO's diary stores local body 12 and village "0", and
        // confirming returns to BDOActivity.
        Driver d = saveDiary(login(BDOActivity.class, "bdo"), 3);
        d.tap("btnSavePDD").press(-1);
        assertTrue(d.current() instanceof BDOActivity);
        Diary diary = db().getDiary(TODAY).get(0);
        assertEquals(3, diary.getLocationID());
        assertEquals(12, diary.getLbID());
        assertEquals("0", diary.getvID());
    }

    @Test
    public void diaryScreenStopsListeningForLocationOnceClosed() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // location() sets the fix that the diary is expected to record as its latitude and
        // longitude.
        Driver d = login(PrerakActivity.class, "prerak").location(23.2599, 77.4126);
        // The listener count is taken before the diary screen opens, so it can be compared after
        // the screen closes.
        int before = shadowOf(lm).getLocationUpdateListeners().size();
        saveDiary(d, 4);
        assertTrue(d.current() instanceof PrerakDiaryActivity);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().size() > before);
        // saving and confirming closes the screen; its fix went into the diary
        d.tap("btnSavePDD").press(-1);
        assertTrue(d.current() instanceof PrerakActivity);
        assertEquals(23.2599, db().getDiary(TODAY).get(0).getLat(), 1e-6);
        assertEquals(77.4126, db().getDiary(TODAY).get(0).getLon(), 1e-6);
        // The count must fall back to its starting value, so every listener the diary screen added
        // must be gone once it closes.
        assertEquals("location listeners left after the diary screen closed",
                before, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void diaryKeepsTheDatePickedForIt() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
        // One diary per role is saved with the same past date, logging out between them. Both must
        // land under yesterday and none under today.
        for (String user : new String[]{"prerak", "bdo"}) {
            Driver d = saveDiary(login(user.equals("bdo") ? BDOActivity.class : PrerakActivity.class, user), 4);
            // updateDate sets the picker to yesterday, and the following press(-1) accepts it (-1
            // is DialogInterface.BUTTON_POSITIVE).
            d.tap("btnDiaryDate");
            ((DatePickerDialog) d.dialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            d.press(-1).tap("btnSavePDD").press(-1).tap("btnLogin").press(-1);
        }
        assertEquals(2, db().getDiary(yesterday).size());
        assertEquals(0, db().getDiary(TODAY).size());
    }

    @Test
    public void diaryUploadGivesItTheServerIdAndTheListFollows() {
        Driver d = saveDiary(login(PrerakActivity.class, "prerak"), 4);
        d.tap("btnSavePDD").press(-1).tap("rlMyDiaryPrerak");
        assertEquals(1, ((ListView) d.view("lvDiaryDetails")).getCount());
        // The local id is kept to compare with the id the server assigns.
        int localId = db().getDiary(TODAY).get(0).getDiaryID();

        // an activity can't go up before its diary
        d.row("lvDiaryDetails", 0, "btnAddActivity");
        addActivity(d, 5).press(-1);
        // Uploading the activity before its diary is refused with a message.
        d.row("lvDiaryDetails", 0, "tvDiaryActivities").row("lvActivities", 0, "ivIsUploaded");
        assertTrue(d.screen().contains("पहले डायरी को अपलोड करें"));
        d.press(-1);

        // The row sent carries the server's ActivityID. The local diary and its one activity must
        // then be found under that id, so both are re-keyed from the local id.
        d.row("lvDiaryDetails", 0, "ivIsUploaded").waitForNetwork();
        List<Map<String, String>> sent = standin.StandInServer.table("prerak_diaries");
        Map<String, String> row = sent.get(sent.size() - 1);
        assertEquals("4", row.get("Activity_Location_ID"));
        int serverId = Integer.parseInt(row.get("ActivityID"));
        assertTrue(serverId != localId);
        assertEquals(1, db().getDiaryByID(serverId).getIsUploaded());
        assertEquals(1, db().getDiaryActivity(serverId).size());
        // the shown list now holds the new id
        d.row("lvDiaryDetails", 0, "btnAddActivity");
        assertTrue(d.current() instanceof AddDiaryActivity);
        assertEquals(serverId, d.current().getIntent().getIntExtra("DiaryId", 0));
    }

    @Test
    public void activitiesWithAndWithoutPhotoAreUploadedOneOrAll() throws Exception {
        Driver d = saveDiary(login(PrerakActivity.class, "prerak"), 4);
        d.tap("btnSavePDD").press(-1).tap("rlMyDiaryPrerak");
        // The diary is uploaded first so that its activities may be uploaded.
        d.row("lvDiaryDetails", 0, "ivIsUploaded").waitForNetwork().press(-1);
        d.tap("rlMyDiaryPrerak");
        int diaryId = db().getDiary(TODAY).get(0).getDiaryID();

        d.row("lvDiaryDetails", 0, "btnAddActivity");
        // btnCapturePhoto is tapped again after each granted permission request, and picture()
        // then supplies the launcher icon as the captured image.
        d.tap("btnCapturePhoto").permissions(true).tap("btnCapturePhoto").permissions(true).tap("btnCapturePhoto");
        d.picture(new File("src/main/res/mipmap/ic_launcher.png"));
        assertTrue(d.view("llPhoto").isShown());
        // Purpose 1 and sub-purpose 2 are chosen here because addActivity skips the purpose
        // spinner for purpose 1.
        d.choose("spinPurposePAA", 1).choose("spinPurpose1PAA", 2);
        addActivity(d, 1).press(-1);
        d.row("lvDiaryDetails", 0, "btnAddActivity");
        // The two activities are purpose 1 with a photo and a 1:00 AM from-time, and purpose 6
        // without a photo and a 6:00 AM from-time.
        addActivity(d, 6).press(-1);

        d.row("lvDiaryDetails", 0, "tvDiaryActivities");
        assertEquals(2, ((ListView) d.view("lvActivities")).getCount());
        List<DiaryActivity> activities = db().getDiaryActivity(diaryId);
        // The database order is not assumed. The row of the activity with an image path is picked:
        // 0 if the first has one, otherwise 1.
        int withPhoto = activities.get(0).getImagePath() != null ? 0 : 1;
        d.row("lvActivities", withPhoto, "ivIsUploaded").waitForNetwork();
        List<Map<String, String>> sent = standin.StandInServer.table("prerak_activity_details");
        Map<String, String> one = sent.get(sent.size() - 1);
        assertEquals(String.valueOf(diaryId), one.get("Activity_ID"));
        assertTrue(one.get("Image").length() > 0);
        // After that single upload, one activity of the diary is still pending.
        assertEquals(1, db().getPendingDiaryActivity(diaryId).size());
        d.press(-1);

        // btnUploadAllActivities sends the remaining purpose-6 activity under the same diary id,
        // leaving none pending.
        d.tap("rlMyDiaryPrerak").row("lvDiaryDetails", 0, "tvDiaryActivities").tap("btnUploadAllActivities").waitForNetwork();
        sent = standin.StandInServer.table("prerak_activity_details");
        assertEquals("6", sent.get(sent.size() - 1).get("Work_type_ID"));
        assertEquals(String.valueOf(diaryId), sent.get(sent.size() - 1).get("Activity_ID"));
        assertEquals(0, db().getPendingDiaryActivity(diaryId).size());
    }

    @Test
    public void aDiaryOlderThanTwoDaysTakesNoNewActivity() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -3);
        String old = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
        Driver d = new Driver();
        // The diary is written straight into the database, dated three days back with location 4
        // and village "0", without going through the form.
        Diary diary = new Diary();
        diary.setDate(old);
        diary.setLocationID(4);
        diary.setvID("0");
        db().insertDiary(diary);
        // ViewDiariesActivity opens with a dialog that press(-1) dismisses before the date is
        // typed.
        d.start(ViewDiariesActivity.class).press(-1);
        d.type("etDiaryDetailsDate", old).tap("btnViewDiary").row("lvDiaryDetails", 0, "btnAddActivity");
        // Adding an activity to that diary is refused: the list screen stays open and shows the
        // two-day message.
        assertTrue(d.current() instanceof ViewDiariesActivity);
        assertTrue(d.screen().contains("दो दिवसों में ही"));
    }
}
