// Stand-in for the Baidu OCR camera screen (com.baidu.ocr.ui.camera), a camera device that is not
// rebuilt: it takes no picture. It writes the picture a test or run gave it (setNextPicture) to
// the requested output file and returns RESULT_OK with the content type; with none given it
// returns RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_TOKEN = "nativeToken";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    private static volatile byte[] nextPicture;

    /** The image bytes (e.g. a JPEG) the camera "takes" from now on; null: no picture. */
    public static void setNextPicture(byte[] picture) {
        nextPicture = picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] picture = nextPicture;
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (picture == null || path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        setResult(RESULT_OK, data);
        finish();
    }
}
