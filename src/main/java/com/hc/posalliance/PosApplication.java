/*
 * Sets up the app process: onCreate stores the application in a static field and makes the image
 * selector load pictures through Glide. It also counts started activities, and it starts the push
 * service, the face SDK and the access token only after the user has accepted the agreement. The
 * static helpers read that static field, so they depend on onCreate having run first.
 * resetUserDefaults clears the stored user data, including the agreement flag. stopJPush undoes
 * what initJPush set up.
 */
package com.hc.posalliance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.bumptech.glide.Glide;
import com.hc.posalliance.baiduface.APIService;
import com.hc.posalliance.baiduface.AccessToken;
import com.hc.posalliance.baiduface.Config;
import com.hc.posalliance.baiduface.FaceException;
import com.hc.posalliance.baiduface.OnResultListener;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import app.util.AppInit;
import app.util.Logger;
import app.util.PrefsUtil;

public class PosApplication extends Application {
    public static String appId = "YOUR_APP_ID";
    public static String registerUrl = "https://register.example/Sign/html/register.html";
    /**
     * Ends with code= so callers append a code value; the unbind and policy URLs below follow the
     * same pattern.
     */
    public static String bindUrl = "https://bind.example/NewPowerBind/html/bind.html?code=";
    public static String unbindUrl = "https://bind.example/NewPowerBind/html/rmbind.html?code=";
    public static String policyUrl = "https://bind.example/NewPowerBind/html/policyDetails.html?code=";
    /**
     * Assigned in onCreate and read by every static helper here; it holds null until then, so
     * getContext returns null if called before onCreate.
     */
    public static PosApplication instance;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts activities that are
     * currently started. For example, A starts (1), B starts (2), then A stops (1); zero means
     * none is started.
     */
    public int activityCount;

    /**
     * Turns on debug mode and grants collection permission before calling init.
     */
    public static void initJPush() {
        Logger.debug("*****极光推送初始化推送服务");
        JPushInterface.setDebugMode(true);
        JCollectionAuth.setAuth(instance, true);
        JPushInterface.init(instance);
    }

    /**
     * Overwrites each key with an empty string or 0 instead of removing it, and sets need_agree
     * back to true. Clearing agreeAgreement means the next onCreate skips the SDK start-up until
     * agreement is stored again.
     */
    public static void resetUserDefaults() {
        PrefsUtil.put(instance, "userId", "");
        PrefsUtil.put(instance, "userToken", "");
        PrefsUtil.put(instance, "need_agree", true);
        PrefsUtil.put(instance, "agreeAgreement", "");
        PrefsUtil.put(instance, "icon", "");
        PrefsUtil.put(instance, "user_name", "");
        PrefsUtil.put(instance, "user_phone", "");
        PrefsUtil.put(instance, "user_money", "");
        PrefsUtil.put(instance, "lock_money", "");
        PrefsUtil.put(instance, "bank_name", "");
        PrefsUtil.put(instance, "bank_card", "");
        PrefsUtil.put(instance, "inviter_id", "");
        PrefsUtil.put(instance, "inviter_name", "");
        PrefsUtil.put(instance, "inviter_phone", "");
        PrefsUtil.put(instance, "level", "");
        PrefsUtil.put(instance, "pay_pswd", "");
        PrefsUtil.put(instance, "real_status", "");
        PrefsUtil.put(instance, "status", "");
        PrefsUtil.put(instance, "create_time", "");
        PrefsUtil.put(instance, "real_time", "");
        PrefsUtil.put(instance, "valid_agent", "");
        PrefsUtil.put(instance, "fh_level", 0);
        PrefsUtil.put(instance, "is_agent", 0);
    }

    /**
     * Removes the alias with sequence 0, stops push, then withdraws the collection permission that
     * initJPush granted.
     */
    public static void stopJPush() {
        JPushInterface.deleteAlias(instance, 0);
        JPushInterface.stopPush(instance);
        JCollectionAuth.setAuth(instance, false);
    }

    public void onCreate() {
        super.onCreate();
        // Set before AppInit and the rest so anything they call can already reach instance.
        instance = this;
        AppInit.init(this);
        Logger.setDebug(false);
        final ISNav imageSelector = ISNav.getInstance();
        // The image selector leaves drawing to this loader, which loads each path with Glide.
        ImageLoader imageLoader = new ImageLoader() {
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };
        imageSelector.init(imageLoader);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
                PosApplication.this.activityCount = PosApplication.this.activityCount + 1;
            }

            public void onActivityStopped(Activity activity) {
                PosApplication.this.activityCount = PosApplication.this.activityCount - 1;
            }
        });
        // The SDKs are started only once the user has accepted the agreement
        String agreed = "" + PrefsUtil.getString(this, "agreeAgreement", "");
        // Prefixing "" turns a null result into the text "null", so an empty value and "null" both
        // count as not agreed.
        if (!agreed.isEmpty() && !agreed.equals("null")) {
            initJPush();
            initFaceSdk();
            initAccessToken();
        }
    }

    /**
     * Initialises APIService with this context, then asks for a token using the key and secret
     * from Config. The result is only logged and not stored here, and an error is logged with its
     * stack trace.
     */
    public final void initAccessToken() {
        APIService.getInstance().init(this);
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            public void onError(FaceException faceException) {
                Log.e("xx", "AccessTokenError:" + faceException);
                faceException.printStackTrace();
            }

            public void onResult(AccessToken accessToken) {
                Log.i("wtf", "AccessToken received");
            }
        }, Config.apiKey, Config.secretKey);
    }

    public final void initFaceSdk() {
        // Passes the license id and license file name from Config.
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Shows text beside the icon iconRes, placed by gravity and the x/y offsets, for duration.
     */
    public static void showCustomToast(Activity activity, String text, int iconRes, int gravity, int xOffset, int yOffset, int duration) {
        // Created with empty text and duration 0; the custom view and the duration argument
        // replace both before show.
        Toast toast = Toast.makeText(activity, "", 0);
        // The custom_toast layout must contain the message and iv views, or the lookups below find
        // nothing.
        View toastView = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.message);
        ((ImageView) toastView.findViewById(R.id.iv)).setImageResource(iconRes);
        textView.setText(text);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }
}
