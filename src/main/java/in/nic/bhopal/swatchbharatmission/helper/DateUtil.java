/*
 * Formats the current moment in several fixed patterns, using the device's default time zone and
 * locale.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread safe and must
     * not be shared across threads.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getCurrentDate() {
        return now("dd-MM-yyyy");
    }

    public static String getCurrentTime() {
        return now("HH:mm:ss");
    }

    public static String getCurrentDateTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    public static String getNormalCurrentDateTime() {
        // hh with a gives 12-hour time, for example 03:05 PM.
        return now("dd/MM/yyyy hh:mm a");
    }

    public static long getTimeInMilliSecond() {
        return System.currentTimeMillis();
    }
}
