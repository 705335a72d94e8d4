package app.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

    /**
     * The screen width in pixels, as the context's resources see it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
