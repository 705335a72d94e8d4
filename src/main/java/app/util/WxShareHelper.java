package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * What a WeChat share request needs besides the SDK: the thumbnail's bytes and a transaction id.
 */
public class WxShareHelper {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
