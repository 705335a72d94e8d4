// Stand-in for the QQ SDK (com.tencent.tauth), a share and sign-in service that is not rebuilt:
// a share reaches no one. It keeps the last share's parameters and answers cancel, unless a test
// gives another answer with setShareAnswer. Answers arrive on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private static volatile Object shareAnswer;
    /** The parameters of the last shareToQQ call, for a test to read. */
    public static volatile Bundle lastShareParams;

    private Tencent() {
    }

    /**
     * For tests: what the next shares answer. A UiError answers onError, any other object
     * onComplete with it, null (the default) onCancel.
     */
    public static void setShareAnswer(Object answer) {
        shareAnswer = answer;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShareParams = params == null ? null : new Bundle(params);
        final Object answer = shareAnswer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (answer == null) {
                    listener.onCancel();
                } else if (answer instanceof UiError) {
                    listener.onError((UiError) answer);
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }
}
