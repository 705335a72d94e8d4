package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: opens the dialer with the number filled in.
 */
public class CallUtils {

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
