/*
 * Robolectric tests drive the daily diary from the Swachhagrahi dashboard through Driver. They
 * then check either the rows StandInServer recorded or the records ActivityDAO keeps on the phone.
 * Most tests begin with category, which opens the category list and enters one category's home:
 * row 0 leads to ActivitiesOfNigraniSamitiActivity and row 1 to AddAbhipreranActivity. listToday
 * moves from a home to its activity list for today only, and lastActivity reads the newest
 * sw_activities row after a post. The offline tests first load a GP and village online and leave
 * the form, and only then turn the network off before filling it again.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import android.view.View;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.ActivitiesOfNigraniSamitiActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.AddAbhipreranActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.DailyActivityCatagoryActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.DailyActivityListActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.dailyActivity.DailyDairyHomeActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.ActivityDAO;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily diary, its two activity forms and the activity list. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Taps the diary tile, waits for the network, then selects the category at a zero-based row
     * position; the two class checks make a wrong screen fail here rather than in a later step.
     */
    private static Driver category(int position) {
        Driver d = Swachhagrahi.dashboard().tap("rlMyDailyDiary").waitForNetwork();
        assertTrue(d.current() instanceof DailyActivityCatagoryActivity);
        d.row("recyclerView", position, null);
        assertTrue(d.current() instanceof DailyDairyHomeActivity);
        return d;
    }

    /** From the category's home: its activity list for a village (GP and village positions), today to today. */
    private static Driver listToday(Driver d, int gp, int village) {
        d.tap("rlTodaysActivity").choose("spinGP", gp).waitForNetwork().choose("spinVillage", village).waitForNetwork();
        Calendar today = Calendar.getInstance();
        // Both pickers get the same day, so the listed range is today alone.
        for (String picker : new String[]{"fromDatepicker", "toDatepicker"}) {
            d.tap(picker);
            // Calendar.MONTH counts from 0, so 1 is added; pickDate takes months 1 to 12, as the
            // later call pickDate(d, 2024, 1, 31) showing "2024-1-31" confirms.
            Swachhagrahi.pickDate(d, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        }
        // One wait after both dates lets the list load for the final range before the caller reads
        // the screen.
        return d.waitForNetwork();
    }

    private static Map<String, String> lastActivity() {
        List<Map<String, String>> rows = StandInServer.table("sw_activities");
        // The newest post is the last row; an empty table makes get(-1) throw
        // IndexOutOfBoundsException, failing the test.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void categoriesAreListedAndEachOpensItsHome() {
        Driver d = Swachhagrahi.dashboard().tap("rlMyDailyDiary").waitForNetwork();
        // The screen dump is passed as the assertion message, so a failure prints what was shown;
        // later tests use the same pattern.
        assertTrue(d.screen(), d.screen().contains("अभिप्रेरण गतिविधियाँ"));
        d.row("recyclerView", 1, null);
        // Row 1, the second category, must pass CATEGORY_ID 2; the default 0 would mean the extra
        // was missing.
        assertEquals(2, d.current().getIntent().getIntExtra("CATEGORY_ID", 0));
    }

    @Test
    public void photoTileAsksForPermissionsAndOpensTheCategorysForm() {
        // With permissions refused the home stays in front; only the second tap, with them
        // granted, opens the form.
        Driver d = category(0).tap("rlActivityPhoto").permissions(false);
        assertTrue(d.current() instanceof DailyDairyHomeActivity);
        d.press(-1).tap("rlActivityPhoto").permissions(true);
        assertTrue(d.current() instanceof ActivitiesOfNigraniSamitiActivity);
    }

    @Test
    public void nigraniActivityWithPhotoIsPostedWithinTheAllowedDates() throws Exception {
        Driver d = category(0).tap("rlActivityPhoto").permissions(true).waitForNetwork();
        // These choices are what the posted row is later checked against: village 2 under GP 1
        // must arrive as Village_Id 1002, and ward 2 as ward_id 2.
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork().choose("spinWardNumber", 2).choose("spinActivityType", 1);
        // Activity type 1 must show the photo area before any photo is taken.
        assertTrue(d.view("llPhotoView").isShown());
        d.type("etPlace", "चौपाल").type("etTotalParticipant", "15");

        d.tap("datepicker");
        Calendar earliest = Calendar.getInstance();
        // The day before today, which the picker must allow as its earliest date.
        earliest.add(Calendar.DATE, -1);
        DatePicker picker = Swachhagrahi.pickDate(d, earliest.get(Calendar.YEAR), earliest.get(Calendar.MONTH) + 1, earliest.get(Calendar.DAY_OF_MONTH));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        // Only the day of the year is compared, so the minimum date may carry any time within that
        // day.
        assertEquals(earliest.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
        // 5 * 60 * 1000 is 300000 ms: the maximum date must lie less than five minutes past now,
        // so no later day is selectable.
        assertTrue(picker.getMaxDate() < System.currentTimeMillis() + 5 * 60 * 1000);
        // Month and day are not zero-padded, so 7 March 2024 would read "2024-3-7"; the same
        // string must show in dateTV and arrive as Activity_Date.
        String date = earliest.get(Calendar.YEAR) + "-" + (earliest.get(Calendar.MONTH) + 1) + "-" + earliest.get(Calendar.DAY_OF_MONTH);
        assertEquals(date, d.text("dateTV"));

        // The first save has no photo and must be refused with a toast; the second, after a photo,
        // posts.
        d.tap("btnSave");
        assertEquals("Add image to upload", d.lastToast());
        Swachhagrahi.photo(d).tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("गतिविधि सफलतापूर्वक दर्ज की गई"));
        Map<String, String> row = lastActivity();
        assertEquals("1002", row.get("Village_Id"));
        assertEquals("2", row.get("ward_id"));
        assertEquals("1", row.get("Category_ID"));
        assertEquals(date, row.get("Activity_Date"));
        // An empty Image field would mean the photo was not sent with the post.
        assertTrue(row.get("Image").length() > 0);
    }

    @Test
    public void nigraniActivitySavedOfflineOnceOnly() throws Exception {
        Driver d = category(0).tap("rlActivityPhoto").permissions(true).waitForNetwork();
        // The online pass loads GP 1 and village 1 into the form; back and the btn_ok_back
        // confirmation then leave it before the network is cut.
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork().back().tap("btn_ok_back");
        d.network(false);
        d.tap("rlActivityPhoto");
        // Offline, the spinners are chosen without any network wait.
        d.choose("spinGP", 1).choose("spinVillage", 1).choose("spinWardNumber", 1).choose("spinActivityType", 2);
        d.type("etPlace", "स्कूल").type("etTotalParticipant", "8");
        Swachhagrahi.photo(d).tap("btnSave");
        // With the network off, the save must end with the message checked here rather than a
        // post.
        assertTrue(d.screen(), d.screen().contains("फोन मे ही सुरक्षित"));
        d.press(-1).tap("rlActivityPhoto");
        // The second entry repeats GP, village, ward and activity type 2 without a place or
        // participant count, and the save is refused with the toast below.
        d.choose("spinGP", 1).choose("spinVillage", 1).choose("spinWardNumber", 1).choose("spinActivityType", 2);
        Swachhagrahi.photo(d).tap("btnSave");
        assertEquals("Activity already exist", d.lastToast());
        // Exactly one pending record for 301 shows the refused entry was not stored a second time.
        assertEquals(1, ActivityDAO.getInstance().getUploadPendingList(d.current(), 301).size());
    }

    @Test
    public void complexFamilyMeetingWithoutParticipantsIsPostedAndListed() {
        Driver d = category(0).tap("rlActivityPhoto").permissions(true).waitForNetwork();
        // Activity type 4 is saved with a family Samagra id and head name and no participant
        // count.
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 2).waitForNetwork().choose("spinWardNumber", 1).choose("spinActivityType", 4);
        // The date picker is opened and dismissed with press(-1), so its default date is kept;
        // listToday later finds the entry under today.
        d.type("etFamilySamagraId", "12345678").type("etHeadName", "रामलाल").tap("datepicker").press(-1);
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("गतिविधि सफलतापूर्वक दर्ज की गई"));
        // GP 1 and village 2 repeat the form's choices, so the list shows the village just posted
        // to.
        listToday(d.press(-1), 1, 2);
        assertTrue(d.screen(), d.screen().contains("गतिविधि - जटिल परिवार से बैठक"));
    }

    @Test
    public void abhipreranActivityWithSubActivityAndVenueIsPosted() throws Exception {
        Driver d = category(1).tap("rlActivityPhoto").permissions(true).waitForNetwork();
        // Row 1 of the categories opens the abhipreran form instead of the nigrani one.
        assertTrue(d.current() instanceof AddAbhipreranActivity);
        d.choose("spinGP", 2).waitForNetwork().choose("spinVillage", 1).waitForNetwork().choose("spinWardNumber", 3);
        // This choice waits on the network, after which the sub-activity row must be visible with
        // its label.
        d.choose("spinActivityType", 1).waitForNetwork();
        assertEquals(View.VISIBLE, d.view("subActivityLayout").getVisibility());
        assertEquals("रैली का प्रकार", d.text("tvSubActivityLabel"));
        // Sub type 2 and venue 1 must arrive as Activity_sub_type_id 62 and venue_type_id 1, and
        // activity type position 1 as Activity_type_id 6; village 1 under GP 2 arrives as 1003.
        d.choose("spinSubActivityType", 2).choose("spinVenueType", 1).type("etTotalParticipant", "40");
        d.tap("datepicker");
        Calendar today = Calendar.getInstance();
        Swachhagrahi.pickDate(d, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        Swachhagrahi.photo(d).tap("btnSave").waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("गतिविधि सफलतापूर्वक दर्ज की गई"));
        Map<String, String> row = lastActivity();
        assertEquals("1003", row.get("Village_Id"));
        assertEquals("6", row.get("Activity_type_id"));
        assertEquals("62", row.get("Activity_sub_type_id"));
        assertEquals("1", row.get("venue_type_id"));
        assertEquals("2", row.get("Category_ID"));
        listToday(d.press(-1), 2, 1);
        // The listing puts activity, category and venue on lines split by "\n"; the space after
        // the first "\n" is part of the expected text.
        assertTrue(d.screen(), d.screen().contains("गतिविधि - रैली\n गतिविधि का प्रकार - अभिप्रेरण गतिविधियाँ\nगतिविधि का स्थान - विद्यालय"));
    }

    @Test
    public void activitiesOfAVillageAreListedBetweenTwoDates() {
        // The list screen is reached from the first category's home.
        Driver d = category(0).tap("rlTodaysActivity");
        assertTrue(d.current() instanceof DailyActivityListActivity);
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork();
        d.tap("fromDatepicker");
        Swachhagrahi.pickDate(d, 2024, 1, 1);
        d.tap("toDatepicker");
        Swachhagrahi.pickDate(d, 2024, 1, 31);
        // One wait after both dates loads the January list.
        d.waitForNetwork();
        // The picker label is unpadded ("2024-1-31"), while listed entries show padded dates such
        // as "2024-01-15".
        assertEquals("2024-1-31", d.text("toDateTV"));
        assertTrue(d.screen(), d.screen().contains("सुबह की निगरानी"));
        assertTrue(d.screen(), d.screen().contains("चौपाल"));
        d.tap("fromDatepicker");
        // Moving the start to 21 January, with the end still the 31st, must drop the first entry
        // that the full January range showed.
        Swachhagrahi.pickDate(d, 2024, 1, 21);
        d.waitForNetwork();
        assertFalse(d.screen(), d.screen().contains("सुबह की निगरानी"));
    }

    @Test
    public void activitiesListedOnlineStayOnThePhoneAfterAnotherRangeIsListed() {
        Driver d = category(0).tap("rlTodaysActivity");
        d.choose("spinGP", 1).waitForNetwork().choose("spinVillage", 1).waitForNetwork();
        d.tap("fromDatepicker");
        Swachhagrahi.pickDate(d, 2023, 10, 1);
        d.tap("toDatepicker");
        Swachhagrahi.pickDate(d, 2023, 10, 31);
        d.waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("गतिविधि दिनांक -2023-10-15"));
        // a second, later range is listed online, then the first again with the network off
        d.tap("toDatepicker");
        Swachhagrahi.pickDate(d, 2024, 1, 31);
        d.tap("fromDatepicker");
        Swachhagrahi.pickDate(d, 2024, 1, 1);
        d.waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("गतिविधि दिनांक -2024-01-15"));
        // From here on nothing waits on the network, so the October entry must come from what the
        // first online listing left on the phone.
        d.network(false);
        d.tap("fromDatepicker");
        Swachhagrahi.pickDate(d, 2023, 10, 1);
        d.tap("toDatepicker");
        Swachhagrahi.pickDate(d, 2023, 10, 31);
        assertTrue(d.screen(), d.screen().contains("गतिविधि दिनांक -2023-10-15"));
    }

    @Test
    public void abhipreranActivitySavedOfflineWithItsVenue() throws Exception {
        Driver d = category(1).tap("rlActivityPhoto").permissions(true).waitForNetwork();
        // Only GP 2 is loaded online before leaving the form, yet village 1 and ward 3 are still
        // chosen offline below.
        d.choose("spinGP", 2).waitForNetwork().back().tap("btn_ok_back");
        d.network(false);
        d.tap("rlActivityPhoto");
        d.choose("spinGP", 2).choose("spinVillage", 1).choose("spinWardNumber", 3).choose("spinActivityType", 2);
        // Venue position 2 must be stored as venue type id 2; the date keeps its default because
        // the picker is dismissed.
        d.choose("spinVenueType", 2).type("etTotalParticipant", "25").tap("datepicker").press(-1);
        Swachhagrahi.photo(d).tap("btnSave");
        assertTrue(d.screen(), d.screen().contains("फोन मे ही सुरक्षित"));
        // Reads the first pending record for 301, which is the one this test saved.
        assertEquals(2, ActivityDAO.getInstance().getUploadPendingList(d.current(), 301).get(0).getVenueTypeId());
    }
}
