/*
 * Exercises BaseActivity under Robolectric: text and spinner validation, the three outcomes of
 * showDialog picked by its last argument, and what the logout confirmation does to the login
 * preferences. setUp builds a fresh activity for each test. Dialog tests press the positive button
 * through clickOk, which then drains the main looper so that finishing, started activities and
 * preference writes can be seen by the assertions.
 */
package in.nic.bhopal.swatchbharatmission.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private void clickOk() {
        // The newest dialog is assumed to be a support AlertDialog; any other dialog type makes
        // the cast throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, such as finish() or startActivity, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFieldAndUnchosenSpinnerFailValidation() {
        EditText editText = new EditText(activity);
        // Whitespace-only input must fail, so blank text counts as empty.
        editText.setText("   ");
        assertFalse(activity.checkETValidation(editText));
        editText.setText("abc");
        assertTrue(activity.checkETValidation(editText));

        Spinner spinner = new Spinner(activity);
        // Position 0 holds the placeholder and is selected at first, so validation fails until
        // position 1 is chosen.
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"-- चुनें --", "A"}));
        assertFalse(activity.checkSpinnerValidation(spinner));
        spinner.setSelection(1);
        assertTrue(activity.checkSpinnerValidation(spinner));
    }

    @Test
    public void dialogFlagZeroOnlyCloses() {
        activity.showDialog(activity, "Alert", "msg", 0);
        clickOk();
        assertFalse(activity.isFinishing());
        // Flag 0 only dismisses: nothing finishes and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dialogFlagOneClosesTheScreen() {
        activity.showDialog(activity, "Alert", "msg", 1);
        clickOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogFlagTwoLeadsToLogin() {
        activity.showDialog(activity, "Alert", "कृपया लॉग इन करें", 2);
        clickOk();
        // Flag 2 opens LoginActivity but leaves the current screen running.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutClearsLoginButKeepsRememberedUser() {
        SharedPreferences prefs = activity.getSharedPreferences(LoginActivity.LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // commit() writes at once, so every key is stored before the dialog is shown.
        prefs.edit().putBoolean("IsAuthenticated", true).putBoolean("IsLoggedIn", true).putString("Role", "SBMPrerak")
                .putString("UserId", "7").putBoolean("IsRemember", true).putString("User", "u1").commit();
        activity.showLogoutConfirmDialog(activity);
        clickOk();
        assertFalse(prefs.getBoolean("IsAuthenticated", false));
        assertFalse(prefs.getBoolean("IsLoggedIn", false));
        assertFalse(prefs.contains("Role"));
        assertFalse(prefs.contains("UserId"));
        // Session keys are cleared or removed, while the remembered user name survives logout.
        assertEquals("u1", prefs.getString("User", ""));
        assertTrue(activity.isFinishing());
    }
}
