/*
 * Drives the sanitation screens of the Swachhagrahi dashboard end to end, starting each test from
 * the logged-in dashboard that SwachhagrahiTestBase.setUp leaves. Each test opens a chain of
 * tiles, picks a GP and village with gpVillage, fills and saves a form, then checks the on-screen
 * result and the rows that StandInServer.table returns for the posted data. Several tests switch
 * the network off just before a save so the record is kept on the phone. Later steps read the lock
 * or upload screens that use those records. Row checks assume each new post is appended at the end
 * of its table, which is where last() reads.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockInstitutionProfileActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockVillageMeetActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.lock.PreviewAndLockVillageProfileActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.meeting.InstitutionMeetingActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.upload.UploadSanitationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Village and institution sanitation, from the Swachhagrahi dashboard against the stand-in server. */
public class SanitationTest extends SwachhagrahiTestBase {

    /**
     * Returns the newest row of a server table, taken to be the one just posted; an empty table
     * makes rows.get(-1) throw IndexOutOfBoundsException and fails the test.
     */
    private static Map<String, String> last(String table) {
        List<Map<String, String>> rows = table(table);
        return rows.get(rows.size() - 1);
    }

    /**
     * Fills the two fields that visit and meeting forms check before saving. The date picker is
     * confirmed with its default day (press(-1) is the positive button, as
     * DialogInterface.BUTTON_POSITIVE is -1), then a freshly written JPEG from picture() goes to
     * the capture button. pendingInstitutionsAndMeeting shows the save being refused without each
     * of these in turn.
     */
    private void dateAndPhoto() throws Exception {
        d.tap("datepicker").press(-1);
        d.tap("btnCapturePhoto").picture(picture());
    }

    /** A village that is not ODF needs at least one place; the profile is posted with them and its preview names them. */
    @Test
    public void villageProfile() {
        // The id rlVillageSanitationProfile is tapped twice: first the dashboard tile, then the
        // tile with the same id on the screen that tile opens.
        open("rlVillageSanitationProfile", "rlVillageSanitationProfile");
        gpVillage(1, 1);
        // Marking the village not ODF is what makes a place mandatory. Spinners are chosen by list
        // position: spinOffenderCount position 2 is posted as offenders_count "2", and spinReason
        // position 1 as the reason text asserted below.
        d.tap("radioBtnODFFreeNo").choose("spinReason", 1).choose("spinOffenderCount", 2).choose("spinOffenderGroup", 1);
        // Counted before both saves, so the +1 check below proves the refused first save posted
        // nothing and the second posted exactly one row.
        int before = table("swb_village_profiles").size();
        d.tap("btnSave");
        assertEquals("खुले में शौच का स्थान अनिवार्य है", d.lastToast());
        // The place options are views built at run time inside my_layout, so they are found by
        // their shown text. The two ticked here are the ones the preview lists later, in this
        // order.
        tapText("my_layout", "खेत");
        tapText("my_layout", "सड़क के किनारे");
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम की स्वच्छता प्रोफाइल सेव कर दी गई है"));
        assertEquals(before + 1, table("swb_village_profiles").size());
        Map<String, String> row = last("swb_village_profiles");
        assertEquals("1001", row.get("village_id"));
        assertEquals("false", row.get("is_ODF"));
        assertEquals("पानी की समस्या", row.get("reason"));
        assertEquals("2", row.get("offenders_count"));
        // The places travel inside the ROWS field; only place id 1 is checked here, and the
        // preview below confirms both names.
        assertTrue(row.get("ROWS").contains("\"offender_place_id\":\"1\""));
        d.press(-1);
        // The lock list shows saved profiles. The one just saved is taken as the last adapter row,
        // which assumes the list keeps the order of posting.
        open("rlLock", "rlVillageSanitationProfileList");
        d.row("recyclerViewSamiti", rows("recyclerViewSamiti") - 1, null);
        // The preview text is passed as the assertion message, so a failure shows what was
        // actually rendered.
        assertTrue(d.text("tvPreview"), d.text("tvPreview").contains("खुले में शौच का स्थान:- खेत, सड़क के किनारे"));
    }

    /** Places and offenders picked before the village is marked ODF are not posted with it. */
    @Test
    public void villageProfileMarkedODFAfterPlaces() {
        open("rlVillageSanitationProfile", "rlVillageSanitationProfile");
        gpVillage(1, 1);
        d.tap("radioBtnODFFreeNo").choose("spinReason", 1).choose("spinOffenderCount", 2).choose("spinOffenderGroup", 1);
        tapText("my_layout", "खेत");
        // Switching to ODF after ticking a place must drop the earlier place and offender choices.
        // The posted row therefore has offenders_count 0 and no offender_place_id in ROWS.
        d.tap("radioBtnODFFreeYes").choose("spinReason", 1).tap("btnSave").waitForNetwork();
        Map<String, String> row = last("swb_village_profiles");
        assertEquals("true", row.get("is_ODF"));
        assertEquals("0", row.get("offenders_count"));
        // String.valueOf turns a missing ROWS into the text "null", which contains no place id, so
        // an absent field passes as well as an empty one.
        assertFalse(String.valueOf(row.get("ROWS")), String.valueOf(row.get("ROWS")).contains("offender_place_id"));
    }

    /** A short mobile number is refused; the institution profile is posted; with no visit yet it cannot be locked. */
    @Test
    public void institutionProfile() {
        open("rlVillageSanitationProfile", "rlSocietyProfile");
        gpVillage(2, 1);
        // Choosing the type starts a download of its subtypes; the wait must finish before
        // spinInstitutionSubType has entries at position 1.
        d.choose("spinInstitutionType", 1).waitForNetwork();
        d.choose("spinInstitutionSubType", 1).choose("spinGender", 1);
        // A five-digit number makes the first save fail the ten-digit check asserted just below.
        d.type("etInstitutionName", "प्राथमिक शाला बरखेड़ा").type("etHeadName", "अशोक").type("etHeadDesignation", "शिक्षक").type("etMobile", "94251");
        d.tap("btnSave");
        assertEquals("मोबाइल में दस अंक अनिवार्य है", d.lastToast());
        d.type("etMobile", "9425111111").tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("संस्था की प्रोफाइल सेव कर दी गई है"));
        Map<String, String> row = last("swb_institutions");
        assertEquals("प्राथमिक शाला बरखेड़ा", row.get("Institution_name"));
        // GP position 2 with village position 1 posts village 1003 and Lb_id 12;
        // villageCommunityMeeting and offlineDataUploaded expect the same 1003 from this pair.
        assertEquals("1003", row.get("village_id"));
        assertEquals("12", row.get("Lb_id"));
        assertEquals("1", row.get("institute_sub_category_Id"));
        d.press(-1);
        open("rlLock", "rlInstitutionSanitationProfileList");
        // The institution lock list is filtered by GP and village, so the same pair as on the form
        // must be chosen for the new institution to appear.
        gpVillage(2, 1);
        d.row("recyclerViewSamiti", rows("recyclerViewSamiti") - 1, null).waitForNetwork();
        // A profile with no visit yet previews a notice instead of its details, and its lock
        // button stays disabled.
        assertTrue(d.text("tvPreview").startsWith("आपके द्वारा संस्था की सैनिटेशन प्रोफाइल दर्ज नहीं की गयी है"));
        assertFalse(d.view("btnLock").isEnabled());
    }

    /** Institutions pending a sanitation profile; a visit needs a date and a photo, then is posted and previewed. */
    @Test
    public void pendingInstitutionsAndMeeting() throws Exception {
        open("rlVillageSanitationProfile", "rlMeetInfo", "rlPendingInstitutionMeet");
        gpVillage(1, 2);
        // Exactly one institution in GP 1, village position 2 is pending at this point; the count
        // depends on the server's starting data.
        assertEquals(1, rows("recyclerViewSamiti"));
        assertTrue(d.screen().contains("शासकीय माध्यमिक शाला लखापुर"));

        // permissions(true) grants the runtime permissions the visit screen asks for when it
        // opens; the wait covers its list downloads.
        d.back().tap("rlInstitutionMeet").permissions(true).waitForNetwork();
        assertTrue(d.current() instanceof InstitutionMeetingActivity);
        gpVillage(1, 2);
        d.choose("spinInstitution", 1).choose("spinHygieneAware", 2);
        d.tap("radioBtnIsMaleToiletAvailableYes").tap("radioBtnIsMaleToiletWorkingYes").tap("radioBtnIsFemaleToiletAvailableNo").tap("radioBtnIsHandWashAvailableYes");
        // Save is tried three times to show the order of checks: the date is checked first, then
        // the image, and only with both present is the visit posted.
        d.tap("btnSave");
        assertEquals("Select date", d.lastToast());
        d.tap("datepicker").press(-1).tap("btnSave");
        assertEquals("Add image to upload", d.lastToast());
        d.tap("btnCapturePhoto").picture(picture()).tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("संस्था का भ्रमण सेव कर दिया गया है"));
        // The visit is written onto an existing institution row rather than appended, so the row
        // is read by index 2 instead of with last().
        Map<String, String> row = table("swb_institutions").get(2);
        assertEquals("1", row.get("HasMeet"));
        assertEquals("1", row.get("Is_Male_Toilet_Available"));
        assertEquals("0", row.get("Is_Female_Toilet_Available"));
        assertEquals("2", row.get("hygiene_Awareless_level_id"));
        // The photo is posted inline in Image; more than 100 characters shows that picture data
        // arrived rather than an empty value.
        assertTrue(row.get("Image").length() > 100);
        d.press(-1).back();
        open("rlLock", "rlInstitutionSanitationProfileList");
        gpVillage(1, 2);
        d.row("recyclerViewSamiti", 0, null).waitForNetwork();
        // The preview answers follow the order of the form's questions: male toilet available yes,
        // working yes, then female toilet available no.
        assertTrue(d.text("tvPreview"), d.text("tvPreview").startsWith("क्या पुरुष/बालक शौचालय उपलब्ध है ?:- हाँ\nक्या पुरुष/बालक शौचालय उपयोगी है ?:- हाँ\n"
                + "क्या महिला/बालिका शौचालय उपलब्ध है ?:- नहीं"));
    }

    /** Offline: a second visit to an institution whose visit waits on the phone is refused, not reported saved. */
    @Test
    public void institutionVisitKeptOnceOffline() throws Exception {
        open("rlVillageSanitationProfile", "rlMeetInfo");
        // The same visit is entered twice for institution position 2 in GP 1, village 1. The
        // network is on while the form loads its lists and off at the save, so the first visit is
        // kept on the phone.
        for (int visit = 0; visit < 2; visit++) {
            d.network(true);
            d.tap("rlInstitutionMeet");
            // Permissions are granted on the first pass only; the second pass opens the screen
            // with the grant already in place.
            if (visit == 0) d.permissions(true);
            d.waitForNetwork();
            gpVillage(1, 1);
            d.choose("spinInstitution", 2).choose("spinHygieneAware", 1).tap("radioBtnIsHandWashAvailableYes");
            dateAndPhoto();
            d.network(false);
            d.tap("btnSave");
            // Only the first save's result dialog is dismissed; after the second save the dialog
            // state is left as it is, so the assertions below can read it.
            if (visit == 0) d.press(-1);
        }
        // The second save must only toast the duplicate notice; any dialog still showing would
        // mean it was reported as saved.
        assertEquals("इस संस्था का भ्रमण पहले से ही उपलब्ध है", d.lastToast());
        assertTrue(d.dialog() == null || !d.dialog().isShowing());
    }

    /** A village community meeting is posted with its photo. */
    @Test
    public void villageCommunityMeeting() throws Exception {
        open("rlVillageSanitationProfile", "rlMeetInfo", "rlVillageCommunityMeet");
        d.permissions(true).waitForNetwork();
        gpVillage(2, 1);
        d.type("etPlace", "चौपाल").type("etTotalParticipant", "25");
        dateAndPhoto();
        d.tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम समुदाय की बैठक सेव कर दी गई है"));
        // The meeting is appended to swb_village_meets; the village, place and attendee count
        // match what was typed, after the same GP 2, village 1 choice as in institutionProfile.
        Map<String, String> row = last("swb_village_meets");
        assertEquals("1003", row.get("Village_Id"));
        assertEquals("चौपाल", row.get("Meeting_Place"));
        assertEquals("25", row.get("Attendees"));
    }

    /** A village profile, an institution profile and a community meeting are previewed and locked. */
    @Test
    public void previewAndLock() {
        // Each of the three lock lists is opened in turn, and its first row is previewed and
        // locked. The first rows come from the server's starting data and must still be unlocked.
        open("rlVillageSanitationProfile", "rlLock", "rlVillageSanitationProfileList");
        d.row("recyclerViewSamiti", 0, null);
        assertTrue(d.current() instanceof PreviewAndLockVillageProfileActivity);
        assertTrue(d.text("tvPreview").contains("लखापुर"));
        d.tap("btnLock").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम की स्वच्छता प्रोफाइल लॉक कर दी गई है"));
        // Locking is posted to the server, where the first village profile's IsLocked becomes the
        // text "true".
        assertEquals("true", table("swb_village_profiles").get(0).get("IsLocked"));
        d.press(-1).back();

        d.tap("rlInstitutionSanitationProfileList").waitForNetwork();
        gpVillage(1, 1);
        d.row("recyclerViewSamiti", 0, null).waitForNetwork();
        assertTrue(d.current() instanceof PreviewAndLockInstitutionProfileActivity);
        assertTrue(d.text("tvPreview").contains("सामान्य"));
        d.tap("btnLock").waitForNetwork();
        assertTrue(d.screen().contains("संस्था की स्वच्छता प्रोफाइल लॉक कर दी गई है"));
        assertEquals("true", table("swb_institutions").get(0).get("IsLocked"));
        // The same institution is reopened after the lock. Its lock button is read from the screen
        // dump and must now show as disabled.
        d.press(-1).waitForNetwork().row("recyclerViewSamiti", 0, null).waitForNetwork();
        assertTrue(d.screen().contains("btnLock [button, disabled]"));
        // Two backs leave the preview and the institution list, returning to the lock menu that
        // holds rlVillageMeetList.
        d.back().back();

        d.tap("rlVillageMeetList").waitForNetwork();
        gpVillage(1, 1);
        d.row("recyclerViewSamiti", 0, null);
        assertTrue(d.current() instanceof PreviewAndLockVillageMeetActivity);
        assertTrue(d.text("tvPreview").contains("पंचायत भवन"));
        d.tap("btnLock").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम समुदाय की बैठक लॉक कर दी गई है"));
        // The meeting table spells its flag Is_Locked, unlike IsLocked in the two profile tables.
        assertEquals("true", table("swb_village_meets").get(0).get("Is_Locked"));
    }

    /** Offline, then from the upload screen: the five kinds are kept on the phone and each queue empties on upload. */
    @Test
    public void offlineDataUploaded() throws Exception {
        // Five records, one of each kind, are created with the network off at the moment of
        // saving. The upload screen must then count one of each and clear all five queues.
        open("rlVillageSanitationProfile", "rlVillageSanitationProfile");
        gpVillage(2, 1);
        d.network(false);
        // An ODF village needs no place, so only the reason is filled; the screen reports the
        // profile as kept on the phone.
        d.tap("radioBtnODFFreeYes").choose("spinReason", 1).tap("btnSave");
        assertTrue(d.screen().contains("फोन मे ही सुरक्षित"));
        d.press(-1);

        d.network(true);
        d.tap("rlSocietyProfile").waitForNetwork();
        gpVillage(2, 1);
        d.choose("spinInstitutionType", 2).waitForNetwork();
        d.choose("spinInstitutionSubType", 1).choose("spinGender", 2);
        d.type("etInstitutionName", "आंगनवाड़ी बरखेड़ा").type("etHeadName", "सविता").type("etHeadDesignation", "कार्यकर्ता").type("etMobile", "9425222222");
        // The network stays on until the subtype and other lists have downloaded, and goes off
        // only for the save.
        d.network(false);
        d.tap("btnSave").press(-1);

        d.network(true);
        d.tap("rlMeetInfo").tap("rlInstitutionMeet").permissions(true).waitForNetwork();
        gpVillage(1, 1);
        d.choose("spinInstitution", 2).choose("spinHygieneAware", 1).tap("radioBtnIsHandWashAvailableYes");
        dateAndPhoto();
        d.network(false);
        d.tap("btnSave").press(-1);

        // an institution only on the phone: its visit stays there even with the network on
        d.network(true);
        // This visit is to the institution saved offline above, found under the same GP 2, village
        // 1.
        d.tap("rlInstitutionMeetOffline").waitForNetwork();
        gpVillage(2, 1);
        d.choose("spinInstitution", 1).choose("spinHygieneAware", 3);
        dateAndPhoto();
        d.tap("btnSave").press(-1);
        // The network is switched off again so the community meeting below is also kept on the
        // phone.
        d.network(false);

        d.tap("rlVillageCommunityMeet");
        gpVillage(2, 1);
        d.type("etPlace", "स्कूल प्रांगण").type("etTotalParticipant", "18");
        dateAndPhoto();
        d.tap("btnSave").press(-1).back();

        d.network(true);
        d.tap("rlUploadSanitationProfile");
        assertTrue(d.current() instanceof UploadSanitationActivity);
        // One label per queue, in the order the five records were created; each label's text ends
        // with its pending count.
        String[] counts = {"tvTotalVillageProfileToUpload", "tvTotalInstitutionProfileToUpload", "tvTotalInstitutionMeetingToUpload",
                "tvTotalLocalInstitutionMeetingToUpload", "tvTotalVillageMeetingToUpload"};
        for (String count : counts) {
            assertTrue(count, d.text(count).endsWith(": 1"));
        }
        // There are four upload buttons for five counts, yet the loop below requires all five to
        // reach 0. So one of these uploads also carries the phone-kept institution profile.
        d.tap("btnUploadVillageProfile").waitForNetwork().press(-1);
        d.tap("btnUploadInstitutionMeeting").waitForNetwork().press(-1);
        d.tap("btnUploadVillageMeeting").waitForNetwork().press(-1);
        d.tap("btnUploadLocalInstitutionMeeting").waitForNetwork();
        for (String count : counts) {
            assertTrue(count, d.text(count).endsWith(": 0"));
        }
        assertEquals("1003", last("swb_village_profiles").get("village_id"));
        assertEquals("true", last("swb_village_profiles").get("is_ODF"));
        assertEquals("स्कूल प्रांगण", last("swb_village_meets").get("Meeting_Place"));
        // Row 1 is the server institution visited offline at GP 1, village 1; its HasMeet of 1
        // shows that the visit arrived.
        assertEquals("1", table("swb_institutions").get(1).get("HasMeet"));
        // The institution created on the phone is appended last. Its visit, with hygiene spinner
        // position 3, arrives with it as level 3.
        Map<String, String> local = last("swb_institutions");
        assertEquals("आंगनवाड़ी बरखेड़ा", local.get("Institution_name"));
        assertEquals("1", local.get("HasMeet"));
        assertEquals("3", local.get("hygiene_Awareless_level_id"));
    }
}
