/*
 * Sends a message to the Android log level picked by a single letter.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import android.util.Log;

public class Logs {

    public static void printLog(char type, String tag, String message) {
        // String.valueOf turns a null message into the text "null", so a null never reaches the
        // Log call.
        message = String.valueOf(message);
        switch (type) {
            case 'e':
                Log.e(tag, message);
                break;
            case 'd':
                Log.d(tag, message);
                break;
            case 'i':
                Log.i(tag, message);
                break;
            case 'w':
                Log.w(tag, message);
                break;
            // Any other letter, including an upper-case 'E', falls through to verbose.
            default:
                Log.v(tag, message);
        }
    }
}
