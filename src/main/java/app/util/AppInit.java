package app.util;

import android.app.Application;
import android.content.Context;

/**
 * The helpers' start-up, called first in the application's onCreate: keeps the application
 * context for the app's lifetime.
 */
public class AppInit {
    private static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }
}
