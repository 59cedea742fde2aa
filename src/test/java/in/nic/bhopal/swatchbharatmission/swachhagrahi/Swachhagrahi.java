package in.nic.bhopal.swatchbharatmission.swachhagrahi;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.SwachhagrahiDashboardActivity;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in's Swachhagrahi (id 301, user 503), logged in as LoginActivity leaves it, on the dashboard. */
class Swachhagrahi {

    static final File PICTURE = new File("src/main/res/mipmap/ic_launcher.png");

    static Driver dashboard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("IsAuthenticated", true).putString("Role", "SwachhaGrihi").putString("DisplayName", "सीमा बाई")
                .putString("RegisterSwachhaGrihiID", "301").putString("UserId", "503").commit();
        return new Driver().start(SwachhagrahiDashboardActivity.class).waitForNetwork();
    }

    /** Takes a photo through the screen's capture button, the camera permission granted. */
    static Driver photo(Driver d) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return d.tap("btnCapturePhoto").picture(PICTURE);
    }

    /** Sets the open date picker to the given day (month from 1) and presses OK; returns the picker. */
    static DatePicker pickDate(Driver d, int year, int month, int day) {
        DialogFragment f = (DialogFragment) ((AppCompatActivity) d.current()).getSupportFragmentManager().findFragmentByTag("singledate");
        DatePicker picker = ((DatePickerDialog) f.getDialog()).getDatePicker();
        picker.updateDate(year, month - 1, day);
        d.press(DatePickerDialog.BUTTON_POSITIVE);
        return picker;
    }
}
