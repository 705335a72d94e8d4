// Stand-in for JPush (cn.jpush.android.api), a push service: it connects to nothing and only keeps
// the state the app sets, in static fields that a test can read.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static volatile boolean debugMode;
    public static volatile boolean initialized;
    /** The alias set last; null after deleteAlias. */
    public static volatile String alias;
    public static volatile boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
