/*
 * Reads and writes one private SharedPreferences file named after the package, opened again
 * through prefs on each call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, one preferences file. put stores a value under the type it has, and
 * each getter reads that type back.
 */
public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * Booleans and Integers keep their type; any other value, such as a Long or Double, is stored
     * as its toString text and must be read back with getString, and null goes to putString, which
     * removes the key. apply saves in the background, so the call returns before the file is
     * written.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
