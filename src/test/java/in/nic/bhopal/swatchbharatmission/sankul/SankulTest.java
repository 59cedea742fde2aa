package in.nic.bhopal.swatchbharatmission.sankul;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.SankulSehajkartaDashboardActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea.SankulGPListActivity;
import in.nic.bhopal.swatchbharatmission.activity.sankulsehajkarta.workarea.SankulSwachagrahiListActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulGPDAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 03:J1–J11, the cluster facilitator's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SankulTest {
    private Driver d;
    private Application app;

    @Before
    public void setUp() {
        d = new Driver();
        app = RuntimeEnvironment.getApplication();
    }

    /** Dashboard → toolbar login as the cluster facilitator; back on the dashboard. */
    private void login() {
        d.start(SankulSehajkartaDashboardActivity.class).tap("btnLogin");
        d.type("etLoginUserName", "cluster").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        assertTrue(d.current() instanceof SankulSehajkartaDashboardActivity);
    }

    @Test
    public void dashboardLoginListsGPsAndSwachhagrahisThenLogout() {
        login();
        assertEquals("लॉगआउट", d.text("btnLogin"));
        assertTrue(d.text("tvUserName").contains("अनिल सहजकर्ता"));
        assertEquals(3, SankulGPDAO.getInstance().getList(app).size());

        d.tap("rlMyVillages").tap("rlMyGPs").waitForNetwork();
        assertTrue(d.current() instanceof SankulGPListActivity);
        assertTrue(d.screen(), d.screen().contains("2. बरखेड़ा नाथू"));
        d.back().tap("rlMySwachagrahi").waitForNetwork();
        assertTrue(d.current() instanceof SankulSwachagrahiListActivity);
        assertEquals(2, ((RecyclerView) d.view("recyclerView")).getAdapter().getItemCount());
        assertTrue(d.screen().contains("1. सीमा बाई"));

        d.back().back().tap("btnLogin").press(-1);
        assertTrue(d.current() == null);
    }
}
