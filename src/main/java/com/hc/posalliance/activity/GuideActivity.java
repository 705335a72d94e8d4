/*
 * Shows a full-screen, three-image guide and resets the stored user id, token and agreement flag,
 * with showMoney set to true, each time it opens. Pressing enter or skip records that the guide
 * was seen. It then runs four requests strictly one after another: banner, policy, hot items,
 * recent messages. Each success saves its response as a JSON string and starts the next request. A
 * null body, a code without "200", or a request failure dismisses the waiting dialog and sends the
 * user to login. After the last request succeeds, the four strings go to MainActivity in one
 * Bundle and this screen closes.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HomeBannerModel;
import com.hc.posalliance.model.HomeHotModel;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.util.Logger;
import app.util.PrefsUtil;

/** 启动引导页 */
public class GuideActivity extends BaseActivity {
    private BGABanner banner;

    private QMUIRoundButton enterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        Window window = GuideActivity.this.getWindow();
        // The fullscreen flag is added before setContentView so the guide is laid out without the
        // status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // 初始化
        // 设置个人信息
        PrefsUtil.put(mActivity, "userId", "");
        PrefsUtil.put(mActivity, "userToken", "");
        PrefsUtil.put(mActivity, "showMoney", true);
        PrefsUtil.put(mActivity, "agreeAgreement", "");
        initView();
    }

    private void initView(){
        banner = findViewById(R.id.banner);
        enterButton = findViewById(R.id.enter_button);
        // Raises the enter button above the banner pages so it is drawn over the images and can be
        // tapped.
        enterButton.bringToFront();
        // No data models are passed. The three local drawables become the pages, in left, center,
        // right order.
        banner.setData(null, ImageView.ScaleType.FIT_XY, R.drawable.guide_left, R.drawable.guide_center, R.drawable.guide_right);
        // The banner library wires the enter and skip views by id, and both call the same
        // delegate.
        banner.setEnterSkipViewIdAndDelegate(R.id.enter_button, R.id.skip_button, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                showWaiting();
                // The flag is written before any request, so it stays false even if a request
                // fails and the user ends up on login.
                PrefsUtil.put(mActivity, "isFirst", false);
                loadHomeBanner();
            }
        });
    }

    /**
     * These fields hold each step's response until the last step bundles them. Each one is set
     * only after its request succeeds, so all four are filled when the Bundle is built.
     */
    private Gson gson = new Gson();
    private String bannerJson = "";
    private String policyJson = "";
    private String hotJson = "";
    private String msgJson = "";
    // 首页轮播图
    private void loadHomeBanner() {
        addSubscription(apiStores().loadHomeBanner(), new ApiCallback<HomeBannerModel>() {
            @Override
            public void onFinish() { }
            @Override
            public void onSuccess(HomeBannerModel model) {
                if (model == null){
                    dismissWaiting();
                    toLoginClass();
                    Logger.debug("获取首页轮播图 数据获取失败: data = null");
                    return;
                }
                // String concatenation turns a null code or msg into the text "null", which fails
                // the contains check and takes the error branch.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")){
                    // Serialized with Gson from the model object, so the receiver must read the
                    // same model shape back.
                    bannerJson = gson.toJson(model) + "";
                    // 首页平台政策
                    loadHomePolicy();
                } else {
                    Logger.debug("获取首页轮播图 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    dismissWaiting();
                    toLoginClass();
                }
            }
            @Override
            public void onFailure(String msg) {
                dismissWaiting();
                Logger.debug("获取首页轮播图 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }
        });
    }

    // 首页平台政策
    private void loadHomePolicy() {
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onFinish() { }
            @Override
            public void onSuccess(HomePolicyModel model) {
                if (model == null){
                    dismissWaiting();
                    toLoginClass();
                    Logger.debug("获取首页政策 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")){
                    policyJson = gson.toJson(model) + "";
                    // 首页热点资讯
                    loadHomeHot();
                } else {
                    Logger.debug("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    dismissWaiting();
                    toLoginClass();
                }
            }
            @Override
            public void onFailure(String msg) {
                dismissWaiting();
                Logger.debug("获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }
        });
    }

    // 首页热点资讯
    private void loadHomeHot(){
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onFinish() { }
            @Override
            public void onSuccess(HomeHotModel model) {
                if (model == null){
                    dismissWaiting();
                    toLoginClass();
                    Logger.debug("获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")){
                    hotJson = gson.toJson(model) + "";
                    // 最新消息列表
                    loadRecentMessage();
                } else {
                    Logger.debug("获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    dismissWaiting();
                    toLoginClass();
                }
            }
            @Override
            public void onFailure(String msg) {
                dismissWaiting();
                Logger.debug("获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }
        });
    }

    // 最新消息列表
    private void loadRecentMessage() {
        // This response arrives as a fastjson JSONObject rather than a model, so code and msg are
        // read by key below.
        addSubscription(apiStores().loadRecentMessage(userId, "2"), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() { }
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null){
                    dismissWaiting();
                    toLoginClass();
                    Logger.debug("获取最新消息列表 数据获取失败: data = null");
                    return;
                }
                // A missing "code" key yields null, which becomes "null" and is treated as a
                // failed response.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")){
                    // Dismissed before navigating so the dialog does not outlive this screen.
                    dismissWaiting();
                    msgJson = data.toJSONString() + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("home_banner", bannerJson);
                    bundle.putString("home_policy", policyJson);
                    bundle.putString("home_hot", hotJson);
                    bundle.putString("home_msg", msgJson);
                    // 打开
                    toFragmentClass(MainActivity.class,bundle);
                    // Finishing removes the guide from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                } else {
                    Logger.debug("获取最新消息列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    dismissWaiting();
                    toLoginClass();
                }
            }
            @Override
            public void onFailure(String msg) {
                dismissWaiting();
                Logger.debug("获取最新消息列表 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }
        });
    }
}
