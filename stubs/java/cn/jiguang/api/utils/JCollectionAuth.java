// Stand-in for JPush's consent switch (cn.jiguang.api.utils), part of a push service: it keeps
// the consent the app gives in a static field that a test can read.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static volatile boolean auth;

    public static void setAuth(Context context, boolean granted) {
        auth = granted;
    }
}
