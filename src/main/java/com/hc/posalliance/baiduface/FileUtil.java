package com.hc.posalliance.baiduface;

import android.content.Context;

import java.io.File;

/**
 * 拍照文件
 */
public class FileUtil {

    /**
     * The one file that the card camera writes its photo to and the screens read it back from.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
