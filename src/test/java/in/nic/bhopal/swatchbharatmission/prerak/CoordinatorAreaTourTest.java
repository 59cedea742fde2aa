/*
 * Exercises the coordinator area tour through Driver. areaTour() answers the dashboard's login
 * prompt as "cluster" and reopens the tour, and checkIn() walks the GP and village spinners; each
 * test then saves, checks out or uploads. Results are checked in two places. open() reads, from
 * CoordinatorAttendanceDAO, the attendance rows of user 601 that still lack a check-out.
 * StandInServer.table("coordinator_attendance") gives the rows sent, and its last entry is the
 * newest.
 */
package in.nic.bhopal.swatchbharatmission.prerak;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.coordinator.CoordinatorDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.coordinator.areatour.CoordinatorVillageSignInActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.coordinator.CoordinatorAttendanceDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulGPDAO;
import in.nic.bhopal.swatchbharatmission.model.coordinator.CoordinatorAttendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The coordinator's dashboard and area tour: check-in, pending check-outs, check-out, upload. */
@RunWith(RobolectricTestRunner.class)
public class CoordinatorAreaTourTest extends PrerakTestBase {

    /**
     * The tile tap and the GP choice each go through cascade so the dependent spinner is filled
     * before the next choice. The caller follows the village choice with btnSave.
     */
    static Driver checkIn(Driver d, int gp, int village) {
        cascade(d.tap("rlVillageSignIn"));
        cascade(d.choose("spinGP", gp));
        return d.choose("spinVillage", village);
    }

    static List<CoordinatorAttendance> open() {
        // Only rows of user 601 without a check-out come back, so a completed check-out drops its
        // row from this list.
        return CoordinatorAttendanceDAO.getInstance().getAllAttendanceWithoutCheckOut(RuntimeEnvironment.getApplication(), 601);
    }

    static Driver areaTour() {
        Driver d = new Driver().start(CoordinatorDashboardActivity.class).tap("rlAreaTour");
        assertTrue(d.screen().contains("कृपया लॉग इन करें"));
        // The first tile tap only shows a login prompt. press(-1) clicks its positive button (-1
        // is DialogInterface.BUTTON_POSITIVE), after which the login fields are filled and
        // submitted.
        d.press(-1).type("etLoginUserName", "cluster").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        // Login returns to the dashboard, so the tile is tapped again and this time opens the
        // tour.
        return d.tap("rlAreaTour");
    }

    @Test
    public void coordinatorLogsInAndItsMappedGPsAreDownloaded() {
        // back() leaves the tour so the dashboard's user name and the GP list stored at login can
        // be checked. Index 2 is the third GP stored.
        Driver d = areaTour().back();
        assertTrue(d.text("tvUserName").contains("अनिल सहजकर्ता"));
        assertEquals("बरखेड़ा नाथू", SankulGPDAO.getInstance().getList(RuntimeEnvironment.getApplication()).get(2).getName());
    }

    @Test
    public void checkInIsSentAndKeptAndASecondOneIsRefused() {
        // GP 1 with village 2 must be saved as village id 1002, both in the local open row and in
        // the last row sent.
        Driver d = checkIn(areaTour(), 1, 2).tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम में आगमन दर्ज कर दिया गया है"));
        d.press(-1);
        List<CoordinatorAttendance> rows = open();
        assertEquals(1, rows.size());
        assertEquals(1002, rows.get(0).getVillageId());
        assertTrue(rows.get(0).isUploaded());
        List<Map<String, String>> sent = standin.StandInServer.table("coordinator_attendance");
        assertEquals("1002", sent.get(sent.size() - 1).get("Village_Id"));

        // Repeating the same check-in while the first is still open is refused with a toast, and
        // the sign-in screen stays open.
        checkIn(d, 1, 2).tap("btnSave");
        assertTrue(d.lastToast().contains("पहले ही दर्ज"));
        assertTrue(d.current() instanceof CoordinatorVillageSignInActivity);
    }

    @Test
    public void pendingCheckInIsCheckedOut() {
        // GP 1 with village 1 gives the single open row that the check-out list then shows.
        Driver d = checkIn(areaTour(), 1, 1).tap("btnSave").waitForNetwork().press(-1);
        d.tap("rlVillageSignOut");
        assertEquals(1, ((RecyclerView) d.view("recyclerViewSamiti")).getAdapter().getItemCount());
        d.row("recyclerViewSamiti", 0, null);
        assertTrue(d.text("tvPreview").contains("ईंटखेड़ी"));
        d.type("etInspectionActivityDetails", "स्वच्छता बैठक").tap("btnSave").waitForNetwork();
        assertTrue(d.screen().contains("ग्राम से प्रस्थान दर्ज कर दिया गया है"));
        d.press(-1);
        assertTrue(d.screen().contains("प्रस्थान हेतु कोई भी लंबित जानकारी उपलब्ध नहीं है"));
        // After the check-out no open row remains, and the last row sent carries
        // Inspection_Out_Time.
        assertEquals(0, open().size());
        List<Map<String, String>> sent = standin.StandInServer.table("coordinator_attendance");
        assertNotNull(sent.get(sent.size() - 1).get("Inspection_Out_Time"));
    }

    @Test
    public void offlineCheckInIsUploadedLater() {
        Driver d = checkIn(areaTour(), 2, 1);
        // With the network off the save keeps the check-in on the phone. After the network is
        // restored, the upload screen counts it as 1 pending, and as 0 once btnUploadAttendance
        // has sent it.
        d.network(false).tap("btnSave");
        assertTrue(d.screen().contains("फोन मे ही सुरक्षित"));
        d.press(-1);
        d.network(true);

        d.tap("rlUploadAreaTourData");
        assertTrue(d.text("tvTotalAttendanceToUpload").endsWith(": 1"));
        d.tap("btnUploadAttendance").waitForNetwork();
        assertTrue(d.screen().contains("लंबित जानकारी अपलोड कर दी गई है"));
        assertTrue(d.text("tvTotalAttendanceToUpload").endsWith(": 0"));
        List<Map<String, String>> sent = standin.StandInServer.table("coordinator_attendance");
        // GP 2 with village 1 must arrive as village id 1003.
        assertEquals("1003", sent.get(sent.size() - 1).get("Village_Id"));
    }
}
