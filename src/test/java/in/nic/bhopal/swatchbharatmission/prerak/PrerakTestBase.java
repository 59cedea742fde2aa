package in.nic.bhopal.swatchbharatmission.prerak;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import in.nic.bhopal.swatchbharatmission.Driver;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;

/** What the prerak, BDO and coordinator tests share: a fresh database, login and the spinner cascades. */
public abstract class PrerakTestBase {

    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    /** Logs in from a home screen's toolbar button, as a new user would. */
    static Driver login(Class<? extends Activity> home, String user) {
        Driver d = new Driver().start(home);
        d.tap("btnLogin").type("etLoginUserName", user).type("etLoginPassword", "Test@123").tap("btnLogin");
        return d.waitForNetwork();
    }

    /** Lets spinner selections cascade through their downloads. */
    static Driver cascade(Driver d) {
        for (int i = 0; i < 4; i++) {
            d.screen();
            d.waitForNetwork();
        }
        return d;
    }

    static DatabaseHandler db() {
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A prerak's and a BDO's diary start the same way: the status spinner, then the save button. */
    static Driver saveDiary(Driver d, int status) {
        cascade(d.tap("rlRegisterDiaryPrerak"));
        cascade(d.choose("spinStatusPDD", status));
        return d;
    }

    /** Fills the activity form for the given purpose (1-7) and saves it; the from-time tells activities apart. */
    static Driver addActivity(Driver d, int purpose) {
        if (purpose != 1) d.choose("spinPurposePAA", purpose);
        d.choose("spinYesNoPAA", 1).type("etActivityValuePAA", "15/08/2024");
        d.type("etFromTimePAA", purpose + ":00 AM").type("etToTimePAA", "11:00 AM");
        return d.tap("btnSavePhoto");
    }
}
