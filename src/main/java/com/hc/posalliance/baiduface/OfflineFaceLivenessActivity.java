package com.hc.posalliance.baiduface;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceLivenessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 离线活体检测: runs the SDK's liveness check and hands the best face image back to the caller as
 * the file named by the "bestimage_path" extra. A failed check hands back no path.
 */
public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(boolean success, String message, String bestImage) {
        Intent data = new Intent();
        if (success && !TextUtils.isEmpty(bestImage)) {
            File file = new File(getCacheDir(), "bestimage.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(bestImage, Base64.DEFAULT));
                data.putExtra("bestimage_path", file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(data.hasExtra("bestimage_path") ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
