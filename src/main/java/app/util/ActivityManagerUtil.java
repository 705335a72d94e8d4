/*
 * Holds one list of Activity objects in a singleton made on the first getInstance call;
 * addActivity appends and allows duplicates, removeActivity drops the first equal entry.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities the screens have registered, in the order they were added.
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
