/*
 * Runs the launch screen: after a two-second delay it asks the server about a version update, then
 * takes one of three paths that each end by opening another screen. The update check either shows
 * an update dialog or calls continueStart. continueStart sends a first launch to the guide, a
 * stored login through the user-info request, and everyone else straight to the home requests. The
 * home requests run strictly one after another, each starting the next from its success branch and
 * keeping its result as a JSON string in a field. Only the last request bundles the four strings
 * and opens MainActivity, so a step that does not succeed never reaches MainActivity through this
 * chain.
 */
package com.hc.posalliance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.activity.GuideActivity;
import com.hc.posalliance.activity.MainActivity;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HomeBannerModel;
import com.hc.posalliance.model.HomeHotModel;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.model.UserInfoModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

public class SplashActivity extends BaseActivity {

    public ImageView bottomImage;
    public ImageView logoImage;
    /**
     * Full-screen background whose image onCreate picks from the stored is_newyear flag.
     */
    public ImageView splashImage;

    /**
     * Read from preferences in onCreate, true when the key is absent, and used by continueStart to
     * send a first launch to the guide.
     */
    public boolean isFirst = true;

    /**
     * Shared serializer that turns the banner, policy and hot models back into JSON strings.
     */
    public Gson gson;
    /**
     * These four strings are filled in order by the banner, policy, hot and message requests. Each
     * stays empty until its step succeeds, and they are read together only in fetchRecentMessage.
     */
    public String bannerJson = "";
    public String policyJson = "";
    public String hotJson = "";
    public String msgJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除系统bar的显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //获取首次启动app 的标记 默认为未使用
        isFirst = PrefsUtil.getBoolean(this, "isFirst", true);

        gson = new Gson();

        logoImage = (ImageView) findViewById(R.id.logo_image);
        bottomImage = (ImageView) findViewById(R.id.bottom_image);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        splashImage.bringToFront();

        // The flag is written by checkVersionUpdate, which runs after this test. A value from the
        // server therefore changes the background only on the next launch. The match is by
        // substring, so any stored value containing 1 selects the new-year image.
        if (PrefsUtil.getString(mActivity, "is_newyear", "").contains("1")) {
            splashImage.setImageResource(R.mipmap.newyear_splash_bg);
            // Both branches schedule the same delayed version check and differ only in the
            // background and in what is raised above it. The Handler uses the looper of the thread
            // running onCreate, so checkVersionUpdate starts on the UI thread.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    checkVersionUpdate();
                    return false;
                }
            });
            //延时两秒 执行
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            splashImage.setImageResource(R.drawable.splash_bg);
            // Raised after the splash image so they sit on top of it. The new-year branch leaves
            // the splash image in front instead.
            logoImage.bringToFront();
            bottomImage.bringToFront();

            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    checkVersionUpdate();
                    return false;
                }
            });
            //延时两秒 执行
            handler.sendEmptyMessageDelayed(0, 2000);
        }

    }


    /**
     * Goes on from the version check: a first launch to the guide, a stored login to the user
     * info, otherwise to the home data.
     */
    public final void continueStart() {
        // Tested before the login check, so a first launch reaches the guide even when a login is
        // stored. finish closes the splash so it does not stay behind the guide.
        if (isFirst) {
            toClass(GuideActivity.class);
            finish();
        } else if (!userId.isEmpty() && !userToken.isEmpty()) {
            fetchUserInfo();
        } else {
            fetchHomeBanner();
        }
    }

    /**
     * 检查版本更新
     */
    public final void checkVersionUpdate() {
        // Sends "1" and the app's version code. Every outcome except a 401 or a shown dialog ends
        // in continueStart, so the launch goes on even when the check fails or returns an error
        // code.
        addSubscription(apiStores().loadVersionUpdate("1", TextEditUtil.getVersionCode(mActivity)), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("检查版本更新 数据获取失败: data = null");

                    continueStart();
                    return;
                }
                // Concatenating with an empty string turns a missing key into the text "null".
                // That text matches neither 200 nor 401 and falls to the last branch. Codes are
                // compared by substring, not equality.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    JSONObject dataObject = data.getJSONObject("data");
                    String status = dataObject.get("status") + "";
                    // Saved on every 200 response, whatever the status, and read by onCreate on
                    // the following launch.
                    String is_newyear = dataObject.get("is_newyear") + "";
                    //新年要跟换背景
                    PrefsUtil.put(mActivity, "is_newyear", is_newyear);

                    // A status containing 1 means an update is offered. The dialog then owns the
                    // next step and calls continueStart only from its cancel button.
                    if (status.contains("1")) {
                        String is_force = dataObject.get("is_force") + "";
                        String v_url = dataObject.get("v_url") + "";

                        showUpdateDialog(is_force, v_url);
                    } else {
                        continueStart();
                    }
                } else if (code.contains("401")) {
                    // A 401 skips continueStart entirely, so neither the guide nor the home chain
                    // runs.
                    toLoginClass();
                } else {
                    Logger.error("检查版本更新 数据返回失败 msg = " + msg);
                    toastShow(msg);

                    continueStart();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("检查版本更新 msg = " + msg);
                toastShow(msg);

                continueStart();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shows the dialog_update_version layout. If isForce contains 1, the cancel button and its
     * divider are hidden, leaving only confirm, so a forced update never continues the launch from
     * here. Otherwise cancel dismisses the dialog and resumes with continueStart.
     */
    public final void showUpdateDialog(String isForce, final String url) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update_version, null);
        //取消
        Button btn_dialog_cancel = dialogView.findViewById(R.id.btn_dialog_cancel);
        //确定
        Button btn_dialog_confirm = dialogView.findViewById(R.id.btn_dialog_confirm);
        //分割线
        View split_horizontal = dialogView.findViewById(R.id.split_horizontal);

        final Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor a touch outside closes the dialog, so its buttons are the only way out.
        dialog.setCancelable(false);
        dialog.show();
        // Set after show so the custom view replaces the content the dialog installs when shown.
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        if (isForce.contains("1")) {
            btn_dialog_cancel.setVisibility(View.GONE);
            split_horizontal.setVisibility(View.GONE);
        } else {
            btn_dialog_cancel.setVisibility(View.VISIBLE);
            split_horizontal.setVisibility(View.VISIBLE);
        }

        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                continueStart();
            }
        });

        btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("跳转链接 url = " + url);

                // Confirm does not dismiss the dialog, so returning from the viewer shows it
                // again.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // Runs only when both userId and userToken are non-empty. On a 200 response every profile
        // field is written to preferences, then the home chain starts. Any other code, or a failed
        // request, goes to toLoginClass, and a null body just logs and returns.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel data) {
                if (data == null) {
                    Logger.error("获取用户信息 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")) {
                    PrefsUtil.put(mActivity, "icon", data.getData().getIcon() + "");
                    PrefsUtil.put(mActivity, "user_name", data.getData().getUser_name() + "");
                    PrefsUtil.put(mActivity, "user_phone", data.getData().getUser_phone() + "");
                    PrefsUtil.put(mActivity, "user_money", data.getData().getUser_money() + "");
                    PrefsUtil.put(mActivity, "lock_money", data.getData().getLock_money() + "");
                    PrefsUtil.put(mActivity, "bank_name", data.getData().getBank_name() + "");
                    PrefsUtil.put(mActivity, "bank_card", data.getData().getBank_card() + "");
                    PrefsUtil.put(mActivity, "inviter_id", data.getData().getInviter_id() + "");
                    PrefsUtil.put(mActivity, "inviter_name", data.getData().getInviter_name() + "");
                    PrefsUtil.put(mActivity, "inviter_phone", data.getData().getInviter_phone() + "");
                    PrefsUtil.put(mActivity, "level", data.getData().getLevel() + "");
                    PrefsUtil.put(mActivity, "pay_pswd", data.getData().getPay_pswd() + "");
                    PrefsUtil.put(mActivity, "real_status", data.getData().getReal_status() + "");
                    PrefsUtil.put(mActivity, "status", data.getData().getStatus() + "");
                    PrefsUtil.put(mActivity, "create_time", data.getData().getCreate_time() + "");
                    PrefsUtil.put(mActivity, "real_time", data.getData().getReal_time() + "");
                    PrefsUtil.put(mActivity, "valid_agent", data.getData().getValid_agent() + "");
                    // These two values are stored as their getters return them, without the string
                    // conversion used for the other fields.
                    PrefsUtil.put(mActivity, "fh_level", data.getData().getFh_level());
                    PrefsUtil.put(mActivity, "is_agent", data.getData().getIs_agent());
                    // The home chain is started before the push alias is set, so the alias call
                    // does not wait for the home requests.
                    fetchHomeBanner();
                    // The push alias is set only after a successful user-info response, once the
                    // agreement is accepted. It uses sequence number 0 and the current userId.
                    String agreed = "" + PrefsUtil.getString(mActivity, "agreeAgreement", "");
                    // A missing key reads as the empty default, and a stored null becomes the text
                    // "null" through the concatenation above. Both count as not agreed.
                    if (!agreed.isEmpty() && !agreed.equals("null")) {
                        JPushInterface.setAlias(mActivity, 0, userId);
                    }

                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    // Any code other than 200 also goes to toLoginClass; the message is then
                    // logged and shown.
                    toLoginClass();
                    Logger.error("获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取首页轮播图
     */
    public final void fetchHomeBanner() {
        // First of the four home requests. Success serializes the model into bannerJson and starts
        // the policy request. A null body or non-200 code logs and stops the chain, and a failed
        // request goes to toLoginClass.
        addSubscription(apiStores().loadHomeBanner(), new ApiCallback<HomeBannerModel>() {
            @Override
            public void onSuccess(HomeBannerModel data) {
                if (data == null) {
                    Logger.error("获取首页轮播图 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")) {
                    // Gson writes the whole model, code and msg included, and the string is passed
                    // on under home_banner.
                    bannerJson = gson.toJson(data) + "";
                    fetchHomePolicy();
                } else {
                    Logger.error("获取首页轮播图 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("获取首页轮播图 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取首页政策
     */
    public final void fetchHomePolicy() {
        // Same pattern as the banner step: it fills policyJson and then starts the hot-news
        // request.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onSuccess(HomePolicyModel data) {
                if (data == null) {
                    Logger.error("获取首页政策 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")) {
                    policyJson = gson.toJson(data) + "";
                    fetchHomeHot();

                } else {
                    Logger.error("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取首页热点资讯
     */
    public final void fetchHomeHot() {
        // Same pattern again: it fills hotJson, and its success branch is the only caller of
        // fetchRecentMessage.
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onSuccess(HomeHotModel data) {
                if (data == null) {
                    Logger.error("获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")) {
                    hotJson = gson.toJson(data) + "";
                    fetchRecentMessage();
                } else {
                    Logger.error("获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {

                Logger.error("获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取最新消息列表
     */
    public final void fetchRecentMessage() {
        // Last step, sending userId and "2". Unlike the earlier steps it receives a raw
        // JSONObject, so msgJson comes from toJSONString rather than Gson. On 200 all four strings
        // go into one bundle for MainActivity.
        addSubscription(apiStores().loadRecentMessage(userId, "2"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("获取最新消息列表 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    msgJson = data.toJSONString() + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("home_banner", bannerJson);
                    bundle.putString("home_policy", policyJson);
                    bundle.putString("home_hot", hotJson);
                    bundle.putString("home_msg", msgJson);
                    toFragmentClass(MainActivity.class, bundle);
                    // Finishing after the start keeps the splash out of the back stack behind
                    // MainActivity.
                    SplashActivity.this.finish();
                } else {
                    Logger.error("获取最新消息列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("获取最新消息列表 请求失败 msg = " + msg);
                toastShow(msg);
                // As in the earlier home steps, a failed request sends the user to toLoginClass
                // rather than retrying.
                toLoginClass();
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
