package com.hc.posalliance.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 文件管理
 */
public class FileManageUtil {

    /**
     * Writes the bitmap to a new JPEG in the app's cache folder (as ImageConverterUtil.createFile
     * does) and returns it, or null when it can't be written.
     */
    public static File bitmapToFile(Context context, Bitmap bitmap) {
        String path = ImageConverterUtil.createFile(context, bitmap, "upload" + System.nanoTime() + ".jpg");
        return path.isEmpty() ? null : new File(path);
    }
}
