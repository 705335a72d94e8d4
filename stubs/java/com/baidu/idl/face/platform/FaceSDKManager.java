// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform; a camera device): the SDK
// entry point, which only records that the app started it with its licence.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    /** The licence the app started the SDK with; null until initialize. Readable by a test. */
    public volatile String licenseId;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
    }

    boolean isInitialized() {
        return licenseId != null;
    }
}
