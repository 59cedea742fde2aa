/*
 * Drives the app under Robolectric through a back stack of its own: each started activity is an
 * ActivityController pushed onto stack, and the request code it was started with sits at the same
 * index in requestCodes, with -1 for a plain start. Every public action changes something and then
 * calls settle, which idles the main looper and replays what the activities did in between. In-app
 * intents are pushed, a finishing top activity is popped and its result is handed to the one
 * below, and intents for other apps are parked in external until picture answers them. screen
 * renders the current window as text. A Driver is constructed first, because its constructor
 * resets the database handler, file roots and device identity that later calls rely on.
 */
package in.nic.bhopal.swatchbharatmission;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: starts activities as the system would, follows the
 * intents they fire (results included), answers permission and camera requests, and prints the screen.
 * Used by the tests and by {@link RunApp}.
 */
public class Driver {
    /**
     * Device id that the constructor hands to the telephony shadow, so code that reads the IMEI
     * gets this fixed value.
     */
    public static final String IMEI = "359881030314356";

    /**
     * Back stack, bottom first; requestCodes runs parallel to it with one entry per controller,
     * and finishTop shrinks both together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The last intent aimed outside the app, and the activity that sent it; picture answers that
     * intent and clears external, while externalFrom keeps the sender.
     */
    private Intent external;
    private Activity externalFrom;
    /**
     * Captured the first time network() runs, so switching the network off and back on restores
     * the original connection.
     */
    private NetworkInfo network;

    public Driver() {
        // StandInServer starts before any activity exists; waitForNetwork later counts its
        // in-flight requests.
        standin.StandInServer.start();
        resetDatabase();
        resetFiles();
        Application app = RuntimeEnvironment.getApplication();
        linkDataDirectory(app);
        // Registers one activity for ACTION_IMAGE_CAPTURE, so PackageManager queries for that
        // action resolve to an activity rather than none.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf((TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // READ_PHONE_STATE is granted up front, so reading the device id does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    /** The handler keeps the context of the test that opened it first: each test starts on a fresh one. */
    private static void resetDatabase() {
        try {
            java.lang.reflect.Field instance = in.nic.bhopal.swatchbharatmission.database.DatabaseHandler.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // Passing null as the target addresses the static field, and passing null as the value
            // clears it.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails Driver construction here instead of leaving the old
            // instance in place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric keeps app-specific external files outside what it reports as external storage (the root of
     * the app's FileProvider paths; a phone has them inside), and FileProvider caches its roots across tests.
     */
    private static void resetFiles() {
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath());
        try {
            // Clearing the static cache makes FileProvider rebuild its roots from the newly set
            // storage directory.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * As on a phone, Android's data directory (ANDROID_DATA, set by surefire) holds data/<package>: the app's
     * own data directory, where MainActivity's backup looks for the database.
     */
    private static void linkDataDirectory(Application app) {
        // Without ANDROID_DATA the link is not made at all.
        if (System.getenv("ANDROID_DATA") == null) return;
        try {
            java.nio.file.Path link = new File(android.os.Environment.getDataDirectory(), "data/" + app.getPackageName()).toPath();
            java.nio.file.Files.createDirectories(link.getParent());
            // Removes a link left by an earlier Driver, since createSymbolicLink fails when the
            // path already exists.
            java.nio.file.Files.deleteIfExists(link);
            // The link under data/<package> points to the real dataDir, so paths built either way
            // reach the same files.
            java.nio.file.Files.createSymbolicLink(link, new File(app.getApplicationInfo().dataDir).toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Driver launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Queries the manifest through PackageManager for a MAIN/LAUNCHER entry in this package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Falls back to the splash activity's class name when no launcher entry resolves.
        String name = found.isEmpty() ? "in.nic.bhopal.swatchbharatmission.activity.SplashActivity" : found.get(0).activityInfo.name;
        // Copies the main intent, so the launched activity sees ACTION_MAIN and the launcher
        // category.
        return start(new Intent(main).setClassName(app, name));
    }

    /**
     * Starts the given class with a bare explicit intent as a plain start, with no request code.
     */
    public Driver start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * -1 marks a start that is not for a result, so finishing that activity later delivers nothing
     * to the activity below.
     */
    public Driver start(Intent intent) {
        start(intent, -1);
        return settle();
    }

    /**
     * Follows the system's lifecycle order: the old top pauses, setup creates, starts and resumes
     * the new one, and only then does the old top stop; with A on top, pushing B runs A.pause,
     * then B's create/start/resume, then A.stop.
     */
    private void push(ActivityController<? extends Activity> controller, int requestCode) {
        if (!stack.isEmpty()) top().pause();
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty stack; current checks for that case first.
     */
    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Null once the last activity has finished and been popped.
     */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        return (T) current();
    }

    /** Runs what is due on the main thread, then follows started and finished activities. */
    public Driver settle() {
        // Runs at most 50 rounds, each handling one started or finished activity, so an app that
        // keeps starting activities cannot hang the test; the loop exits early at the first round
        // with nothing to follow.
        for (int round = 0; round < 50; round++) {
            // Runs queued main-thread work first, so clicks and posted callbacks have fired before
            // their effects are checked.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity activity = current();
            if (activity == null) return this;
            // Handles one intent per round; the shadow hands back and removes the oldest started
            // intent not yet taken.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                changed = true;
                ComponentName component = next.intent.getComponent();
                // Explicit intents to a class in this package are pushed as new screens along with
                // their request code.
                if (component != null && component.getPackageName().equals(activity.getPackageName())) {
                    start(next.intent, next.requestCode);
                } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                    external = next.intent;
                    externalFrom = activity;
                    System.out.println("(external intent: " + next.intent + ")");
                }
            } else if (activity.isFinishing()) {
                changed = true;
                finishTop();
            }
            // A round that neither pushed nor popped means the app is waiting for input.
            if (!changed) return this;
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            // Needs an explicit component, because the class is loaded by its name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // buildActivity keeps the intent, so getIntent inside the app returns it.
            push(Robolectric.buildActivity(type, intent), requestCode);
        } catch (ClassNotFoundException e) {
            // A component that names a class not on the classpath becomes an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    private void finishTop() {
        // Pops the controller and its request code together, which keeps the two lists aligned.
        ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        // The shadow is taken before destroy, so the result code and data that finish set can
        // still be read.
        ShadowActivity shadow = shadowOf(done.get());
        // Tears the finished activity down in system order before the activity below comes back.
        done.pause().stop().destroy();
        if (stack.isEmpty()) return;
        Activity below = current();
        // A result is delivered only for request codes of 0 or more, as with
        // startActivityForResult; plain starts carry -1.
        if (requestCode >= 0) {
            shadowOf(below).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
        // The uncovered activity restarts, starts and resumes after receiving its result, matching
        // Android's order in which onActivityResult comes before onResume.
        top().restart().start().resume();
    }

    /** Waits until the replies of pending network calls have arrived and been handled. */
    public Driver waitForNetwork() {
        // Gives up after 20 seconds even if calls never finish; the caller then sees whatever
        // state had been reached.
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            // Quiet means no queued main-thread work and no request still open at StandInServer,
            // sampled before settle runs.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && standin.StandInServer.inFlight() == 0;
            settle();
            if (!idle) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 600) break;
            try {
                // Short sleeps let background threads post their replies to the main looper
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, but one final settle still runs.
                break;
            }
        }
        return settle();
    }

    public View view(String idName) {
        // An open dialog is searched first, so an id shared with the activity resolves to the
        // dialog's view.
        int id = id(idName);
        Dialog dialog = dialog();
        View found = null;
        if (dialog != null && dialog.getWindow() != null) found = dialog.getWindow().getDecorView().findViewById(id);
        // Falls back to the activity's window, so a current activity must exist here.
        if (found == null) found = current().findViewById(id);
        if (found == null) throw new IllegalStateException("no view " + idName + " on " + current().getClass().getSimpleName());
        return found;
    }

    public static int id(String idName) {
        // #123 addresses a view by its raw numeric id, the same form that safeName prints for ids
        // without a name, so screen() output can be fed back in.
        if (idName.startsWith("#")) return Integer.parseInt(idName.substring(1));
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Then tries the framework's own ids, such as android:id/message.
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        if (id == 0) throw new IllegalArgumentException("unknown id " + idName);
        return id;
    }

    public String text(String idName) {
        View v = view(idName);
        // A spinner yields its selected item's string form, which for the model classes is their
        // toString; with no selection it yields "null".
        if (v instanceof Spinner) return String.valueOf(((Spinner) v).getSelectedItem());
        // Any other view must be a TextView, or the cast throws.
        return ((TextView) v).getText().toString();
    }

    public Driver tap(String idName) {
        // Lays the window out first, so views added since the last pass are measured and placed
        // before the click.
        layout();
        view(idName).performClick();
        return settle();
    }

    /**
     * setText runs text watchers immediately, and settle then follows whatever they started.
     */
    public Driver type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return settle();
    }

    public Driver choose(String idName, int position) {
        Spinner spinner = (Spinner) view(idName);
        // The new selection is reported to the spinner's listener through layout, which is why
        // layout runs before settle.
        spinner.setSelection(position);
        layout();
        return settle();
    }

    /** Taps row N of a list, or the view with the given id inside that row. */
    public Driver row(String listIdName, int position, String viewIdName) {
        layout();
        View list = view(listIdName);
        View row;
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // Scrolls first, because a RecyclerView only has views for positions it has laid out.
            recycler.scrollToPosition(position);
            layout();
            // findViewByPosition needs the layout pass after the scroll; null means the position
            // was not laid out, for example when it is past the item count.
            row = recycler.getLayoutManager().findViewByPosition(position);
            if (row == null) throw new IllegalStateException("no row " + position);
            if (viewIdName == null) row.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // Adapter views index their children by visible slot, so position 7 with first visible
            // position 5 is child 2; a row that is off screen gives null.
            row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            if (viewIdName == null) {
                // Goes through the item-click listener with the adapter's row id, as a tap on a
                // list row does.
                adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
            }
        }
        // With a view id given, clicks that child inside the row instead, such as a button in the
        // row.
        if (viewIdName != null) row.findViewById(id(viewIdName)).performClick();
        return settle();
    }

    public Dialog dialog() {
        // The newest dialog Robolectric recorded; one that has been dismissed counts as no dialog.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** Presses BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3) of the open dialog. */
    public Driver press(int which) {
        Dialog dialog = dialog();
        if (dialog == null) throw new IllegalStateException("no dialog open");
        // getButton is looked up reflectively, so any dialog class that has that method works; any
        // other dialog fails here.
        try {
            ((View) dialog.getClass().getMethod("getButton", int.class).invoke(dialog, which)).performClick();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    public Driver menu(String idName) {
        // Delivers the item to the activity's options-item handling by id, without opening the
        // menu.
        shadowOf(current()).clickMenuItem(id(idName));
        return settle();
    }

    public Driver back() {
        // Calls onBackPressed directly; an activity that finishes on back is then popped by
        // settle.
        current().onBackPressed();
        return settle();
    }

    /** Answers the last permission request: all granted, or all denied. */
    public Driver permissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission request");
        // One result per requested permission, all set to the same value.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Updates the app-wide grant state first, so permission checks inside the callback already
        // see the answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle();
    }

    /** The last intent the app sent to another app (camera, gallery, viewer). */
    public Intent external() {
        // Null when nothing is pending, including after picture() has answered the request.
        return external;
    }

    /** Answers the pending camera (or gallery) request with a picture file. */
    public Driver picture(File picture) throws Exception {
        if (external == null) throw new IllegalStateException("no camera or gallery request pending");
        Intent data = new Intent();
        // With EXTRA_OUTPUT set, the picture is written to that URI and no data is returned.
        Uri output = external.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // file: URIs are written directly by path; content URIs, such as a FileProvider one,
            // go through the content resolver.
            try (InputStream in = new FileInputStream(picture);
                 OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                         : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(external.getAction())) {
            // A capture without EXTRA_OUTPUT returns a bitmap in the data extra; a file that
            // cannot be decoded puts null there.
            data.putExtra("data", BitmapFactory.decodeFile(picture.getPath()));
        } else {
            // Gallery-style picks receive the file's URI as the result data.
            data.setData(Uri.fromFile(picture));
        }
        Intent request = external;
        // Cleared first, so a second picture call without a new request fails instead of answering
        // twice.
        external = null;
        // The result goes to the activity that fired the request, which may no longer be on top.
        shadowOf(externalFrom).receiveResult(request, Activity.RESULT_OK, data);
        return settle();
    }

    /**
     * Gives a fix, as a GPS would: to Android's location service, and, standing in for Play services' fused
     * location (absent under Robolectric), to the screen when it listens for that.
     */
    public Driver location(double lat, double lon) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are enabled and receive the same fix, so code that asks either one for
        // updates or a last known location sees it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(System.currentTimeMillis());
            // Reports 5 metres of accuracy, so checks that reject poor fixes accept this one.
            location.setAccuracy(5);
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(location);
        }
        // The fused fix reaches only a screen that itself implements the Play services listener.
        if (current() instanceof com.google.android.gms.location.LocationListener) {
            Location fused = new Location("fused");
            fused.setLatitude(lat);
            fused.setLongitude(lon);
            fused.setTime(System.currentTimeMillis());
            ((com.google.android.gms.location.LocationListener) current()).onLocationChanged(fused);
        }
        return settle();
    }

    /** Switches the device's network off, or back on. */
    public Driver network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Remembers the connected network once; later calls reuse it, so switching on after off
        // restores the same object.
        if (network == null) network = manager.getActiveNetworkInfo();
        // Having no active network info stands for being offline.
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
        return settle();
    }

    public String lastToast() {
        // Text of the most recent toast in this test, even one that would already have vanished on
        // a phone; null if there has been none.
        return ShadowToast.getTextOfLatestToast();
    }

    private void layout() {
        View decor = current().getWindow().getDecorView();
        // Uses the configured display size, so screens lay out as they would on that device.
        int w = current().getResources().getDisplayMetrics().widthPixels;
        int h = current().getResources().getDisplayMetrics().heightPixels;
        // Measures EXACTLY at full size, so the whole window gets real dimensions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        // Idles the looper so callbacks posted during layout have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The current screen as text: activity, visible texts by view id (a WebView: its URL and page text), open dialog, last toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        // The header line names the activity class, or says there is none when the stack is empty.
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            // Lays out first, so visibility and list children reflect the latest state.
            layout();
            describe(activity.getWindow().getDecorView(), out, "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            out.append("-- dialog\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
        }
        // A toast is reported on every screen() call until a newer one appears, not only right
        // after it shows.
        if (lastToast() != null) out.append("-- last toast: ").append(lastToast()).append('\n');
        return out.toString();
    }

    /** The error a form check set on a field or on a spinner's selected view, as the phone shows it beside the view. */
    private static String error(View view) {
        // Views that are not TextViews, including a spinner whose selected view is not one, give
        // no error text.
        CharSequence error = view instanceof TextView ? ((TextView) view).getError() : null;
        return error == null ? "" : "  (error: " + error + ")";
    }

    private static void describe(View view, StringBuilder out, String indent) {
        // A hidden view and its whole subtree are skipped, because isShown is false when any
        // ancestor is hidden.
        if (!view.isShown()) return;
        // Views without an id get no name; ids without a resource name fall back to #number
        // through safeName.
        String name = view.getId() > 0 ? safeName(view) : null;
        if (view instanceof Spinner) {
            // Spinners print only their selection and stop here, so their item views are not
            // described.
            out.append(indent).append(name).append(" [spinner]: ").append(((Spinner) view).getSelectedItem())
                    .append(error(((Spinner) view).getSelectedView())).append('\n');
            return;
        }
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            out.append(indent).append(name).append(" [web page]: ").append(url).append('\n');
            // The page is fetched again and flattened by page(), and blank lines are dropped.
            for (String line : url == null ? new String[0] : page(url).split("\n")) {
                if (!line.trim().isEmpty()) out.append(indent).append("  ").append(line.trim()).append('\n');
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // CompoundButton is tested before Button because every CompoundButton is a Button, so
            // checkboxes show [x] or [ ] rather than [button].
            String kind = view instanceof EditText ? " [field]" : view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : view instanceof android.widget.Button ? (view.isEnabled() ? " [button]" : " [button, disabled]") : "";
            // Text views that are both unnamed and empty are left out; a named one prints even
            // when it is empty.
            if (text.length() > 0 || name != null) out.append(indent).append(name == null ? "" : name).append(kind).append(": ").append(text).append(error(view)).append('\n');
            return;
        }
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            ViewGroup group = (ViewGroup) view;
            // The count is the adapter's full item count, while the rows listed are only the
            // children laid out now, so 40 items may show 8 rows.
            out.append(indent).append(name).append(" [list of ").append(count(view)).append("]\n");
            for (int i = 0; i < group.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                // Each row is flattened into its visible texts, each followed by " |".
                texts(group.getChildAt(i), row);
                out.append(indent).append("  row ").append(i).append(':').append(row).append('\n');
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Other groups are transparent: their children print at the same indent.
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out, indent);
        }
    }

    /** What a phone's browser shows of a URL: the bundled asset or the server's reply, as text without the tags. */
    private static String page(String url) {
        String asset = "file:///android_asset/";
        // Bundled asset URLs are read from the app's assets; anything else is fetched through a
        // plain URL stream.
        try (InputStream in = url.startsWith(asset) ? RuntimeEnvironment.getApplication().getAssets().open(url.substring(asset.length()))
                : new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // Strips the head, turns cell ends into " |" and block ends into newlines, replaces
            // other tags with spaces, unescapes four entities and squeezes spaces;
            // <tr><td>A</td><td>B</td></tr> becomes " A | B |" and a newline, and &amp; is handled
            // last so that &amp;lt; stays &lt;.
            return new String(bytes.toByteArray(), "UTF-8").replaceAll("(?is)<head.*?</head>", "").replaceAll("(?i)</t[dh]>", " |")
                    .replaceAll("(?i)<(br|/p|/tr|/h\\d|/li|/div)\\b[^>]*>", "\n").replaceAll("<[^>]*>", " ").replace("&nbsp;", " ")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").replaceAll("[ \t]+", " ");
        } catch (java.io.IOException e) {
            // A failed load is shown inline in the screen text instead of failing the test.
            return "(page not loaded: " + e + ")";
        }
    }

    private static int count(View list) {
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
            // A list without an adapter counts as 0.
            return adapter == null ? 0 : adapter.getItemCount();
        }
        return ((AdapterView<?>) list).getCount();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        // Every visible TextView in the row, in tree order, contributes " text |".
        if (view instanceof TextView) out.append(' ').append(((TextView) view).getText()).append(" |");
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String safeName(View view) {
        try {
            // Ids with no resource name throw here and print as #id instead, a form that id()
            // accepts back.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    /** Draws the current screen (and an open dialog over it) to a PNG file. Needs native graphics. */
    public void saveScreen(File png) throws Exception {
        // Lays out first so the decor has a size; a zero width or height would make createBitmap
        // throw.
        layout();
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog is drawn at 90% of the screen width and centred, so a 1080-px screen
            // gives a 972-px dialog inset 54 px on each side.
            int w = decor.getWidth() * 9 / 10;
            // Its height may grow up to the screen's height and no further.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, w, dialogView.getMeasuredHeight());
            canvas.translate((decor.getWidth() - w) / 2f, (decor.getHeight() - dialogView.getMeasuredHeight()) / 2f);
            // A fully transparent fill leaves the activity underneath unchanged, so no dimming
            // appears.
            canvas.drawARGB(0, 0, 0, 0);
            dialogView.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG ignores the quality argument, so the 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
