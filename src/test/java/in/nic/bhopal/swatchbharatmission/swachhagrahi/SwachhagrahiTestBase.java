/*
 * Base for the Swachhagrahi Robolectric tests. Before each test a new Driver starts the dashboard
 * and signs in through the login form, so every test begins on SwachhagrahiDashboardActivity. The
 * helpers wrap Driver steps the tests repeat: walking tile chains with a network wait after each
 * tap, picking GP and village, counting list rows, clicking views found by text, and searching.
 * Server rows are read through StandInServer.table, and a small JPEG is written for photo fields.
 */
package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.SwachhagrahiDashboardActivity;

import static org.junit.Assert.assertTrue;

/** Logs the Swachhagrahi in on the real dashboard, as the launcher path does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SwachhagrahiTestBase {
    protected Driver d;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        d = new Driver();
        // The first btnLogin tap is on the dashboard and leads to the form with the login fields;
        // the second submits them. The assertion below checks that the app came back to the
        // dashboard.
        d.start(SwachhagrahiDashboardActivity.class).tap("btnLogin");
        d.type("etLoginUserName", "swachhagrihi").type("etLoginPassword", "Test@123").tap("btnLogin").waitForNetwork();
        assertTrue(d.current() instanceof SwachhagrahiDashboardActivity);
    }

    /** Taps the tiles in turn, waiting for each screen's downloads. */
    protected void open(String... tiles) {
        // Each tap waits for the network, so the next tile's screen has finished its downloads
        // before it is tapped.
        for (String tile : tiles) {
            d.tap(tile).waitForNetwork();
        }
    }

    /** Picks a GP then a village (list positions; 0 is the prompt). */
    protected void gpVillage(int gp, int village) {
        // spinVillage is filled by a download that the GP choice starts, so the wait between the
        // two choices is required.
        d.choose("spinGP", gp).waitForNetwork();
        d.choose("spinVillage", village).waitForNetwork();
    }

    protected int rows(String list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) d.view(list)).getAdapter();
        // A list with no adapter yet counts as 0 rows instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps the view showing this text inside a container (rows the screen builds at run time). */
    protected void tapText(String container, String text) {
        View found = find(d.view(container), text);
        if (found == null) throw new IllegalStateException("no " + text + " in " + container);
        // A missing text fails the test with the IllegalStateException above rather than a
        // NullPointerException here. settle then lets the click's effects run before the test
        // reads the screen.
        found.performClick();
        d.settle();
    }

    private static View find(View view, String text) {
        // Depth-first search for an exact text match; with duplicate texts, the first in child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the toolbar's search box, as the search menu does. */
    protected void search(String query) {
        Toolbar toolbar = (Toolbar) d.view("toolbar");
        ((SearchView) toolbar.getMenu().findItem(Driver.id("action_search")).getActionView()).setQuery(query, false);
        d.waitForNetwork();
    }

    protected static List<Map<String, String>> table(String name) {
        return standin.StandInServer.table(name);
    }

    protected static File picture() throws Exception {
        // Each call writes a new temporary file holding a 64 by 48 green image compressed as JPEG
        // at quality 90.
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
