/*
 * Base activity that the app's screens extend for shared helpers: toolbar setup, one tracked
 * progress dialog, alerts whose OK button can also close the screen or open login, logout, field
 * and spinner checks, a network check, and small view, date, device-id, IP and photo-geotag
 * utilities. The only state that methods share is the progress dialog: showProgress and
 * stopProgress are meant to be called as a pair around a request. Subclasses call super.onCreate,
 * then setContentView, then setupToolBar, because the toolbar is looked up in the inflated layout.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.gps.GPS;

public class BaseActivity extends AppCompatActivity {

    /**
     * Codes given to showDialog. DIALOG_STAY only dismisses the alert, DIALOG_FINISH also finishes
     * the activity, and DIALOG_LOGIN starts LoginActivity on top of this screen.
     */
    private static final int DIALOG_STAY = 0;
    private static final int DIALOG_FINISH = 1;
    private static final int DIALOG_LOGIN = 2;
    /**
     * Only these keys are removed on logout. Any other key in the same preference file survives,
     * so a new login value must be added here if it should be cleared.
     */
    private static final String[] LOGIN_KEYS = {"UserName", "Role", "DistrictId", "OfficeTypeId", "UserId", "OfficeId",
            "IsLoggedIn", "IsAuthenticated", "EmployeeID", "DisplayName", "WorkingDID", "WorkingLBID",
            "RegisterSwachhaGrihiID", "RegisterSwachhataMitraID"};

    /**
     * Set in onCreate, so a subclass can use it only after super.onCreate has run.
     */
    public Animation viewClick;
    public String imei;
    /**
     * At most one dialog is tracked at a time. showProgress replaces it and stopProgress clears
     * it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewClick = AnimationUtils.loadAnimation(this, R.anim.view_click);
    }

    /**
     * R.id.toolbar must already be inflated, so call this after setContentView.
     */
    public void setupToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // The title is the app name plus the versionName built by setVersion.
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes this screen instead of navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Despite its name, this only builds and returns text. If the package lookup fails, the
     * version stays empty and the result is the app name followed by a trailing space.
     */
    public String setVersion() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return getString(R.string.app_name) + " " + version;
    }

    public void showProgress(Context context, String message) {
        // Dismisses any earlier dialog first, so that no dialog is left showing without a
        // reference that could close it.
        stopProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The dialog can't be cancelled by the user, so it stays until stopProgress runs. Every
        // outcome of a request must call stopProgress.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void stopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled even when the dialog wasn't showing, so a repeated call does nothing.
        progressDialog = null;
    }

    public void showAlert(Context context, String title, String message) {
        showDialog(context, title, message, DIALOG_STAY);
    }

    /**
     * flag 1 closes the screen once the message is read; any other value only closes the alert.
     */
    public void showAlertSecond(Context context, String title, String message, int flag) {
        // Every flag except 1, including 2, becomes DIALOG_STAY, so this method never opens the
        // login screen.
        showDialog(context, title, message, flag == DIALOG_FINISH ? DIALOG_FINISH : DIALOG_STAY);
    }

    /**
     * flag 0 only closes the dialog, 1 also closes the screen, 2 opens LoginActivity.
     */
    public void showDialog(final Context context, String title, String message, final int flag) {
        // The dialog can't be cancelled, so the user can close it only with OK, and the flag's
        // action runs each time it is closed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (flag == DIALOG_FINISH) {
                            // finish() only ends the screen the alert was shown from.
                            finish();
                        } else if (flag == DIALOG_LOGIN) {
                            // LoginActivity is started without finishing this screen, so this
                            // screen remains on the back stack.
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                }).show();
    }

    public void showLogoutConfirmDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.logout_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same preference file that LoginActivity defines. Keys are
                        // removed one by one rather than by clear(), so other stored values are
                        // kept.
                        SharedPreferences.Editor editor = getSharedPreferences(LoginActivity.LOGIN_PREFERENCE, MODE_PRIVATE).edit();
                        for (String key : LOGIN_KEYS) {
                            editor.remove(key);
                        }
                        // apply() writes asynchronously. finish() then closes only this screen and
                        // starts no other.
                        editor.apply();
                        finish();
                    }
                })
                .setNegativeButton(R.string.logout_no, null)
                .show();
    }

    /**
     * An empty field says so on itself.
     */
    public boolean checkETValidation(EditText editText) {
        // Because of trim(), whitespace-only text counts as empty: "   " has trimmed length 0, so
        // the error is set and the method returns false.
        boolean filled = editText.getText().toString().trim().length() > 0;
        if (!filled) {
            editText.setError(getString(R.string.field_required));
        }
        return filled;
    }

    /**
     * Position 0 is the prompt item, so a spinner counts as chosen only above it. An unchosen
     * spinner says so on its selected view.
     */
    public boolean checkSpinnerValidation(Spinner spinner) {
        // Also false for an empty spinner, because getSelectedItemPosition then returns
        // INVALID_POSITION (-1).
        boolean chosen = spinner.getSelectedItemPosition() > 0;
        // When the selected view is null or not a TextView, no error mark is shown, but the method
        // still returns false.
        if (!chosen && spinner.getSelectedView() instanceof TextView) {
            ((TextView) spinner.getSelectedView()).setError(getString(R.string.choice_required));
        }
        return chosen;
    }

    public boolean isHaveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, giving false. True means
        // only that a link is up, not that a server can be reached.
        return info != null && info.isConnected();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public void slideUp(LinearLayout layout) {
        // The layout is made visible before the animation starts, so the motion can be seen.
        layout.setVisibility(View.VISIBLE);
        // Starts one layout height below the final position and moves up to offset 0 over 300 ms,
        // so the layout rises into place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, layout.getHeight(), 0);
        animation.setDuration(300);
        layout.startAnimation(animation);
    }

    public void slideDown(LinearLayout layout) {
        // Moves from the current position down by one layout height over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, layout.getHeight());
        animation.setDuration(300);
        layout.startAnimation(animation);
        layout.setVisibility(View.GONE);
    }

    public String getSystemDate() {
        // Uses the device's default time zone and locale: day and month as two digits, year as
        // four, separated by slashes.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    public String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            // Newer Android keeps the device id from ordinary apps; the survey tables still need a value.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are
            // enumerated, skipping IPv6. Returns null when there is none or on any exception,
            // including a null enumeration on a device with no interfaces.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setLatLongWithImage(String path, double lat, double lon) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // EXIF stores each coordinate's magnitude and hemisphere in separate tags, so the
            // signed lat and lon each go to both a value helper and a reference helper.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(lat));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(lat));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(lon));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(lon));
            // saveAttributes rewrites the file's metadata. Any failure, such as an unreadable
            // path, is only printed, and the caller is not told.
            exif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
