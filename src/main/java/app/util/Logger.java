package app.util;

import android.util.Log;

/**
 * The app's log: debug and info are written only while debug output is on, warn and error always.
 */
public class Logger {
    private static final String TAG = "App";
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, "" + msg);
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, "" + msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, "" + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, "" + msg);
    }
}
