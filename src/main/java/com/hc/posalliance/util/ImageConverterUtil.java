package com.hc.posalliance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片转换: views to bitmaps, bitmaps to JPEG files for saving, sharing and uploading.
 */
public class ImageConverterUtil {
    // The longer side of a share thumbnail; WeChat refuses thumbnails over 32 KB.
    private static final int THUMB_SIZE = 120;

    /**
     * Draws the view as it is laid out now onto a white bitmap of its size.
     */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存到相册: writes the bitmap as name.jpg into the public Pictures folder (a second save under
     * the same name replaces the file), lets the gallery scan it and tells the user the result.
     */
    public static File bitmapToFile(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name + ".jpg");
        if (!writeJpeg(bitmap, file)) {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        return file;
    }

    /**
     * Writes the bitmap into the folder dirName on shared storage, where the share apps can read
     * it, under a new name for each call. Returns the file's path, or "" when it can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : "";
    }

    /**
     * A copy of the bitmap scaled so that its longer side is THUMB_SIZE pixels.
     */
    public static Bitmap makeThumbBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        int thumbWidth = Math.max(1, Math.round(width * scale));
        int thumbHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
    }

    /**
     * Writes the bitmap into the app's cache folder as fileName. Returns the file's path, or ""
     * when it can't be written.
     */
    public static String createFile(Context context, Bitmap bitmap, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : "";
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (bitmap == null || dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
