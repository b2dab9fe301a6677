/*
 * Static wrappers over android.util.Log that tag every message "RootCheck" at the verbose, warning
 * or error level.
 */
package logging;

import android.util.Log;

/** The root checks' log. */
public final class Logger {

    private static final String TAG = "RootCheck";

    private Logger() {}

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
