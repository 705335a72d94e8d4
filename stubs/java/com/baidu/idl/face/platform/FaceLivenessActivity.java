// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform; a camera device): the
// liveness screen. No camera is driven: the best face image comes from setBestImage (set by a test
// or a run); without one, or before FaceSDKManager.initialize, the check reports an error.
package com.baidu.idl.face.platform;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FaceLivenessActivity extends Activity {
    private static String bestImage;
    private boolean delivered;

    /**
     * The best face image, Base64-encoded JPEG, that the next checks hand on; null for none.
     */
    public static void setBestImage(String base64Jpeg) {
        bestImage = base64Jpeg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText("活体检测");
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(Color.BLACK);
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delivered) {
            return;
        }
        delivered = true;
        if (!FaceSDKManager.getInstance().isInitialized()) {
            onLivenessCompletion(false, "face SDK not initialised", null);
        } else if (bestImage == null) {
            onLivenessCompletion(false, "no camera", null);
        } else {
            onLivenessCompletion(true, "OK", bestImage);
        }
    }

    /**
     * The end of the check: on success, bestImage holds the best face image as Base64 JPEG.
     */
    public void onLivenessCompletion(boolean success, String message, String bestImage) {
        finish();
    }
}
