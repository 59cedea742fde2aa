/*
 * Robolectric tests of the Nigrani Samiti screens, using open, gpVillage, table and rows from
 * SwachhagrahiTestBase. Each save is judged by the row count of swb_samitis or swb_samiti_members
 * taken before it. An unchanged count means nothing was posted, and the new row is read at the old
 * count used as its index. The tests cover samiti and member registration, the samiti and member
 * lists, offline reuse of a village's samitis, and removal of a member with its reason.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import org.junit.Test;

import java.util.Map;

import android.content.Intent;

import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.NigraniSamitiMemberListActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.RegisterNigraniSamitiActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.UnregisterConfirmationActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.UnregisterNigraniSamitiMemberActivity;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani.UploadNigraniSamitiAndMemberDataActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nigrani Samiti, from the Swachhagrahi dashboard against the stand-in server. */
public class NigraniSamitiTest extends SwachhagrahiTestBase {

    /** A ward names the samiti; without a ward the name must be typed and ward 0 is sent. */
    @Test
    public void registerSamiti() {
        open("rlNigraniSamitiManagement", "rlNigraniSamitiRegister");
        assertTrue(d.current() instanceof RegisterNigraniSamitiActivity);
        gpVillage(1, 2);
        // The count taken before saving both shows that refused saves post nothing and gives the
        // index of the first new row.
        int before = table("swb_samitis").size();

        // With no ward and no name, the save posts nothing.
        d.type("etTotalMember", "6").tap("btnSave").waitForNetwork();
        assertEquals(before, table("swb_samitis").size());
        d.type("etNigraniSamiti", "महिला निगरानी समिति").tap("btnSave").waitForNetwork();
        Map<String, String> row = table("swb_samitis").get(before);
        // Without a ward, ward_id is sent as "0" and the typed name is kept.
        assertEquals("0", row.get("ward_id"));
        assertEquals("महिला निगरानी समिति", row.get("samati_name"));
        assertTrue(d.screen().contains("निगरानी समिति का पंजीयन कर दिया गया है"));

        d.press(-1);
        open("rlNigraniSamitiRegister");
        gpVillage(1, 2);
        // With ward 3 chosen no name is typed and the name comes from the ward number; village 2
        // under GP 1 arrives as 1002.
        d.choose("spinWardNumber", 3).type("etTotalMember", "6").tap("btnSave").waitForNetwork();
        // before + 1 holds only if the first registration was the single row added since the count
        // was taken.
        row = table("swb_samitis").get(before + 1);
        assertEquals("निगरानी समिति वार्ड 3", row.get("samati_name"));
        assertEquals("1002", row.get("village_id"));
        assertEquals("6", row.get("members_count"));
        assertEquals("503", row.get("insert_by"));
    }

    /** A member with a missing field or a short mobile number is not sent; a full one is. */
    @Test
    public void registerMember() {
        open("rlNigraniSamitiManagement", "rlNigraniSamitiMemberRegister");
        gpVillage(2, 1);
        d.choose("spinSamiti", 1).choose("spinGender", 2).choose("spinOccupation", 1);
        d.type("etMemberName", "सरला").type("etMemberAge", "33").type("etMobile", "9425012345");
        int before = table("swb_samiti_members").size();
        // The father or husband name is still empty here, so nothing is posted.
        d.tap("btnSave").waitForNetwork();
        assertEquals(before, table("swb_samiti_members").size());

        // Nine digits are refused with a toast even though every other field is filled.
        d.type("etFatherOrHusbandName", "रमेश").type("etMobile", "942501234").tap("btnSave").waitForNetwork();
        assertEquals("मोबाइल नंबर में दस अंक अनिवार्य है ", d.lastToast());
        assertEquals(before, table("swb_samiti_members").size());

        d.type("etMobile", "9425012345").tap("btnSave").waitForNetwork();
        Map<String, String> row = table("swb_samiti_members").get(before);
        // Samiti position 1 under GP 2, village 1 must post as Samati_id 3, while the gender and
        // occupation positions post as the same numbers.
        assertEquals("3", row.get("Samati_id"));
        assertEquals("रमेश", row.get("FH_Name"));
        assertEquals("2", row.get("Gender_id"));
        assertEquals("1", row.get("Occupation_id"));
        assertEquals("33", row.get("Age"));
        assertTrue(d.screen().contains("समिति सदस्य का पंजीयन कर दिया गया है"));
    }

    /** A village's samitis, a samiti's members, and the upload screen. */
    @Test
    public void samitisAndMembers() {
        open("rlNigraniSamitiManagement", "rlNigraniSamitiList");
        gpVillage(1, 1);
        // Village 1 under GP 1 must list two samitis.
        assertEquals(2, rows("recyclerViewSamiti"));
        d.row("recyclerViewSamiti", 0, null).waitForNetwork();
        assertTrue(d.current() instanceof NigraniSamitiMemberListActivity);
        assertEquals("समिति का नाम- निगरानी समिति वार्ड 1", d.text("tvSamitiName"));
        assertEquals(2, rows("recyclerView"));
        assertTrue(d.screen().contains("सदस्य का नाम-राधा बाई, मोबाइल-9425000001, व्यवसाय-कृषि"));

        // Two backs return to the management menu, where the upload tile is tapped.
        d.back().back().tap("rlUploadNigraniSamitiData");
        assertTrue(d.current() instanceof UploadNigraniSamitiAndMemberDataActivity);
    }

    /** Offline, a village's samitis are still listed after another village's samitis were downloaded. */
    @Test
    public void samitisKeptOfflineAfterAnotherVillage() {
        open("rlNigraniSamitiManagement", "rlNigraniSamitiList");
        gpVillage(1, 1);
        // The online count for village 1 is kept for the offline comparison at the end.
        int online = rows("recyclerViewSamiti");
        assertTrue(online > 0);
        // Loading another village's samitis must not replace the ones kept for village 1.
        gpVillage(2, 1);
        assertTrue(d.screen(), d.screen().contains("निगरानी समिति बरखेड़ा"));

        d.network(false);
        gpVillage(1, 1);
        // With the network off, the same count must come from the phone.
        assertEquals(d.screen(), online, rows("recyclerViewSamiti"));
        assertTrue(d.screen().contains("निगरानी समिति वार्ड 1"));
    }

    /** Another samiti shows its own members; a removal is sent with its reason; a refused one shows the message. */
    @Test
    public void removeMember() {
        open("rlNigraniSamitiManagement", "rlNigraniSamitiRegisterationCancel");
        gpVillage(1, 1);
        // Samiti 1 has two members; switching to samiti 2 must replace the list with its own
        // members.
        d.choose("spinSamiti", 1).waitForNetwork();
        assertEquals(2, rows("recyclerView"));
        d.choose("spinSamiti", 2).waitForNetwork();
        assertTrue(d.screen(), d.screen().contains("कमला देवी"));
        assertFalse(d.screen().contains("राधा बाई"));

        d.row("recyclerView", 0, null);
        assertTrue(d.current() instanceof UnregisterConfirmationActivity);
        // Delete without a reason must show the field error and leave the member active.
        d.tap("btnDelete").waitForNetwork();
        assertTrue(d.screen().contains("etReason [field]:   (error: यह जानकारी भरना अनिवार्य है)"));
        // Index 2 of swb_samiti_members is the member shown first for samiti 2, the one being
        // removed.
        assertEquals("1", table("swb_samiti_members").get(2).get("is_active"));
        d.type("etReason", "गाँव छोड़ दिया").tap("btnDelete").waitForNetwork();
        assertTrue(d.screen().contains("सदस्य को समिति से हटा दिया गया है"));
        assertEquals("0", table("swb_samiti_members").get(2).get("is_active"));
        assertEquals("गाँव छोड़ दिया", table("swb_samiti_members").get(2).get("inactive_reason"));
        // Going back reloads the list, now one member shorter.
        d.press(-1).waitForNetwork();
        assertTrue(d.current() instanceof UnregisterNigraniSamitiMemberActivity);
        assertEquals(1, rows("recyclerView"));

        // Opens the confirmation directly for member 3 of samiti 2; the refusal must show its FAIL
        // message and no "Rows" text.
        d.start(new Intent(app, UnregisterConfirmationActivity.class).putExtra("MEMBER_ID", 3).putExtra("SAMITI_ID", 2));
        d.type("etReason", "दोबारा").tap("btnDelete").waitForNetwork();
        assertTrue(d.screen().contains("FAIL: सदस्य नहीं मिला"));
        assertFalse(d.screen().contains("Rows"));
    }
}
