/*
 * Handles login by phone number and SMS code, and then preloads the home screen data before
 * opening MainActivity. The code button calls requestVerifyCode, and on success countdownHandler
 * counts 60 seconds before another send is allowed. The login button checks the inputs, the
 * checkbox and the stored agreement flag, then calls the presenter, whose result arrives in
 * getDataSuccess or getDataFail. After a successful login a chain of requests runs in order:
 * handleLoginResponse, loadUserInfo, requestHomeBanner, requestHomePolicy, requestHotNews and
 * requestRecentMessage. Each step starts the next only when its response code contains "200", and
 * the last step passes the four collected JSON strings to MainActivity.
 */
package com.hc.posalliance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.model.HomeBannerModel;
import com.hc.posalliance.model.HomeHotModel;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.model.UserInfoModel;
import com.hc.posalliance.mvp.MvpActivity;
import com.hc.posalliance.presenter.StringPresenter;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.view.StringView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.hc.posalliance.R;

import app.util.LinkSpan;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

/**
 * 登录页面
 */
public class LoginActivity extends MvpActivity<StringPresenter> implements StringView, View.OnClickListener {
    /**
     * Prefilled from the stored "userPhone" value, and read again after a successful login so that
     * the number just used is stored.
     */
    private EditText phoneInput;
    private EditText codeInput;
    private QMUIRoundButton codeButton;
    private QMUIRoundButton loginButton;
    private TextView registerText;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView privacyText;
    private TextView sdkPrivacyText;
    /**
     * Rebuilt on each click that needs extras, so extras from an earlier click are never carried
     * over to another page.
     */
    private Bundle pageArgs;
    /**
     * Kept as a field because the dialog's button listeners need it to dismiss the dialog; it is
     * assigned in showAgreementDialog before the dialog is shown.
     */
    private Dialog agreementDialog;

    //点击获取验证码后限制60秒后才能再次获取
    private int countdown = 0;
    /**
     * Turns the banner, policy and hot-news models back into JSON strings, which are passed to
     * MainActivity as Bundle extras.
     */
    private Gson gson = new Gson();

    @Override
    public StringPresenter createPresenter() {
        // The presenter gets this activity as its StringView, so login results come back through
        // getDataSuccess and getDataFail.
        return new StringPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_login);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Must run after setContentView, because every findViewById call in initView needs the
        // inflated layout.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Clears pending countdown ticks; otherwise the handler would keep posting itself every
        // second and would update codeButton after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //============================================ 初始化界面 ======================================
    private void initView() {
        ImageView iconImage = (ImageView) findViewById(R.id.icon_image);
        // Defaults to an empty string when no phone was saved, which leaves the field blank.
        String userPhone = PrefsUtil.getString(mActivity, "userPhone", "");
        //手机号码
        phoneInput = (EditText) findViewById(R.id.phone_input);
        phoneInput.setText(userPhone);
        //验证码
        codeInput = (EditText) findViewById(R.id.code_input);
        codeButton = (QMUIRoundButton) findViewById(R.id.code_button);
        //登录
        loginButton = (QMUIRoundButton) findViewById(R.id.login_button);
        //注册
        registerText = (TextView) findViewById(R.id.register_text);
        //协议、隐私政策
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        privacyText = (TextView) findViewById(R.id.privacy_text);
        //SDK隐私政策
        sdkPrivacyText = (TextView) findViewById(R.id.sdk_privacy_text);
        //设置点击监听
        codeButton.setOnClickListener(this);
        // These views share the activity's onClick, which switches on the view id; the register
        // text has its own listener instead.
        loginButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        sdkPrivacyText.setOnClickListener(this);
        //跳转注册页面
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(RegisterActivity.class);
            }
        });
        PrefsUtil.getString(mActivity, "is_newyear", "");
    }

    //============================================ 点击事件 ========================================
    @Override
    public void onClick(View v) {
        // Appending "" turns the Editable into a String; the same idiom is used for every input
        // and response value in this class.
        final String phoneNum = phoneInput.getText() + "";
        switch (v.getId()) {
            case R.id.code_button://获取验证码
                // Only input shorter than 11 characters is rejected here, so any text of 11 or
                // more characters moves on to the request.
                if (phoneNum.isEmpty() || phoneNum.length() < 11) {
                    toastShow("请正确输入手机号");
                    break;
                }
                // canSendCode stays false while the countdown runs, so the toast shows the seconds
                // left, for example "42秒后再试".
                if (!canSendCode) {
                    toastShow(countdown + "秒后再试");
                    break;
                }
                //获取短信验证码
                showWaiting("验证码发送中...");
                // The waiting dialog shown just above is dismissed in the onFinish callback of
                // requestVerifyCode.
                requestVerifyCode(phoneNum);
                break;
            case R.id.login_button://登录
                final String codeNum = codeInput.getText() + "";
                if (phoneNum.isEmpty() || phoneNum.length() < 11) {
                    toastShow("请输入正确的手机号");
                    break;
                }
                // Also rejects the literal "null", the text that a null value produces when
                // concatenated with "".
                if (codeNum.isEmpty() || codeNum.equals("null")) {
                    toastShow("请输短信验证码");
                    break;
                }
                if (!agreeCheckBox.isChecked()) {
                    toastShow("请先勾选阅读App用户协议及隐私政策");
                    break;
                }
                // The "agreeAgreement" flag is written only by the agree button in
                // showAgreementDialog. On a first login it is missing, so the dialog opens and the
                // login call happens from its agree button instead.
                String isAgree = PrefsUtil.getString(mActivity, "agreeAgreement", "") + "";
                if (isAgree.isEmpty() || isAgree.equals("null")) {
                    showAgreementDialog();
                    break;
                }
                showWaiting();
                // The result returns through getDataSuccess, which dismisses the waiting dialog
                // shown just above.
                mvpPresenter.loadLogin(phoneNum, codeNum);
                break;
            case R.id.agreement_text://用户协议
                pageArgs = new Bundle();
                pageArgs.putString("img_type", "1");
                pageArgs.putString("read_rules", "");
                toClass(AgreementActivity.class, pageArgs);
                break;
            case R.id.privacy_text://隐私协议
                toClass(PrivacyTxtActivity.class);
                break;
            case R.id.sdk_privacy_text://隐私政策
                pageArgs = new Bundle();
                pageArgs.putString("title", "极光SDK隐私政策");
                pageArgs.putString("url", "https://www.jiguang.cn/license/privacy");
                toClass(WebPageActivity.class, pageArgs);
                break;
            default:
                break;
        }
    }

    //============================================ 倒计时 =========================================
    private boolean canSendCode = true;
    /**
     * The Handler is created while the activity is being built on the main thread, so
     * handleMessage runs on the UI thread and can update codeButton directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Each message 1 shows the remaining seconds, decrements the count and posts
                    // itself again one second later. Starting from 60, the button shows "60 s" and
                    // counts down to "1 s". When the count reaches 0, sending is enabled again and
                    // the label is reset, about 60 seconds after the first tick.
                    if (countdown > 0) {
                        canSendCode = false;
                        codeButton.setText(countdown + " " + "s");
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        canSendCode = true;
                        codeButton.setText("获取验证码");
                    }
                    break;
                }
                default:
                    canSendCode = false;
                    codeButton.setText("获取验证码");
                    break;
            }
        }
    };

    //============================================ 服务端接口回调 ===================================
    @Override
    public void getDataSuccess(JSONObject result) {
        // The JSON result is turned into a String here and parsed again in handleLoginResponse.
        dismissWaiting();
        //校验成功
        String userInfo = result + "";
        handleLoginResponse(userInfo);
    }

    @Override
    public void getDataFail(String msg) {
        dismissWaiting();
        Logger.debug("************登录失败 msg = " + msg);
        toastShow(msg);
    }

    //===================================================== 处理请求结果 ===============================
    //登录账号
    private void handleLoginResponse(String userInfo) {
        // "null" appears when getDataSuccess received a null result, since null + "" gives "null".
        if (userInfo.isEmpty() || userInfo.equals("null")) {
            Logger.debug("登录账号 数据返回失败 data = null");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(userInfo);
        // A missing key also gives "null". Success is tested with contains("200"), so any code
        // whose text includes 200 counts as success.
        String code = jsonObject.get("code") + "";
        String msg = jsonObject.get("msg") + "";
        if (code.contains("200")) {   //成功
            // The data part is turned back into text and parsed as its own object to read user_id
            // and token.
            JSONObject data = JSON.parseObject(jsonObject.get("data") + "");
            userId = data.get("user_id") + "";
            userToken = data.get("token") + "";
            //存储当前用户ID
            PrefsUtil.put(mActivity, "userId", userId);
            //存储当前用户token
            PrefsUtil.put(mActivity, "userToken", userToken);
            //存储当前账号
            String phoneNum = phoneInput.getText() + "";
            PrefsUtil.put(mActivity, "userPhone", phoneNum);
            // The success message is shown before loadUserInfo starts the chain of home-data
            // requests.
            toastShow(msg);
            //获取用户信息
            loadUserInfo();
        } else {
            Logger.debug("登录账号 登录失败 msg = " + msg);
            toastShow(msg);
        }
    }

    //获取轮播广告
    private void requestHomeBanner() {
        // Step 1 of the preload chain. On a failed code or request it only shows a toast, so the
        // user stays on this page even though the id and token are already stored.
        addSubscription(apiStores().loadHomeBanner(), new ApiCallback<HomeBannerModel>() {
            @Override
            public void onSuccess(HomeBannerModel model) {
                if (model == null) {
                    Logger.debug("获取首页轮播图 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {   //成功
                    // The whole model, including its code and msg, is serialized and kept in
                    // bannerJson until the final step.
                    String mJson = gson.toJson(model) + "";
                    bannerJson = mJson;
                    //2、获取首页政策
                    requestHomePolicy();
                } else {
                    Logger.debug("获取首页轮播图 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("获取首页轮播图 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //获取首页政策
    private void requestHomePolicy() {
        // Step 2, started only after the banner step succeeds; a failure here stops the chain in
        // the same way.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onSuccess(HomePolicyModel model) {
                if (model == null) {
                    Logger.debug("获取首页政策 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {   //成功
                    // Stored in policyJson for the Bundle that requestRecentMessage builds.
                    String mJson = gson.toJson(model) + "";
                    policyJson = mJson;
                    //3、获取首页热点资讯
                    requestHotNews();
                } else {
                    Logger.debug("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //获取首页热点资讯
    private void requestHotNews() {
        // Step 3, started only after the policy step succeeds.
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onSuccess(HomeHotModel model) {
                if (model == null) {
                    Logger.debug("获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {   //成功
                    String mJson = gson.toJson(model) + "";
                    hotJson = mJson;
                    //4、获取最新消息列表
                    requestRecentMessage();
                } else {
                    Logger.debug("获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //获取最新消息列表
    private void requestRecentMessage() {
        // Step 4 sends the userId stored after login. When it succeeds, all four JSON fields are
        // filled and the app moves on to the home screen.
        addSubscription(apiStores().loadRecentMessage(userId, "2"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("获取最新消息列表 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {   //成功
                    // This response is already a JSONObject, so it is turned into text with
                    // toJSONString instead of Gson.
                    String mJson = data.toJSONString() + "";
                    msgJson = mJson;
                    //5、跳转主界面
                    Bundle extras = new Bundle();
                    // MainActivity reads these four keys. Each value is a full JSON response body,
                    // not only its data part.
                    extras.putString("home_banner", bannerJson);
                    extras.putString("home_policy", policyJson);
                    extras.putString("home_hot", hotJson);
                    extras.putString("home_msg", msgJson);
                    //跳转主页
                    toFragmentClass(MainActivity.class, extras);
                    // Finishing removes this login page, so going back from the home screen does
                    // not return here.
                    finish();
                } else {
                    Logger.debug("获取最新消息列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("获取最新消息列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //轮播广告
    private String bannerJson = "";
    //首页政策
    private String policyJson = "";
    //热点资讯
    private String hotJson = "";
    //获取最新消息列表
    private String msgJson = "";

    //获取短信验证码
    private void requestVerifyCode(final String phoneNum) {
        // The phone number has already passed the length check in onClick.
        addSubscription(apiStores().loadVerify(phoneNum, "1"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // An empty object is treated like a null one: nothing is shown and the countdown
                // does not start, but onFinish still closes the waiting dialog.
                if (data == null || data.isEmpty()) {
                    Logger.debug("获取短信验证码 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {   //成功
                    //验证码一分钟之内不能重发
                    countdown = 60;
                    // Message 1 is sent without delay, so the first tick shows "60 s" right away.
                    countdownHandler.sendEmptyMessage(1);
                    toastShow("短信验证码已下发");
                } else {
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.debug("获取短信验证码 msg = " + msg);
            }

            @Override
            public void onFinish() {
                // Closes the waiting dialog shown in onClick before this request was made.
                dismissWaiting();
            }
        });
    }

    private void loadUserInfo() {
        // Uses the id and token that handleLoginResponse stored just before. On success it stores
        // the profile in prefs and then starts requestHomeBanner.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model == null) {
                    Logger.debug("获取用户信息 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {   //成功
                    //头像
                    PrefsUtil.put(mActivity, "icon", model.getData().getIcon() + "");
                    //会员名称
                    PrefsUtil.put(mActivity, "user_name", model.getData().getUser_name() + "");
                    //会员电话
                    PrefsUtil.put(mActivity, "user_phone", model.getData().getUser_phone() + "");
                    //账户金额
                    PrefsUtil.put(mActivity, "user_money", model.getData().getUser_money() + "");
                    //冻结金额
                    PrefsUtil.put(mActivity, "lock_money", model.getData().getLock_money() + "");
                    //银行名称
                    PrefsUtil.put(mActivity, "bank_name", model.getData().getBank_name() + "");
                    //银行卡号
                    PrefsUtil.put(mActivity, "bank_card", model.getData().getBank_card() + "");
                    //推荐人ID
                    PrefsUtil.put(mActivity, "inviter_id", model.getData().getInviter_id() + "");
                    //推荐人姓名
                    PrefsUtil.put(mActivity, "inviter_name", model.getData().getInviter_name() + "");
                    //推荐人账号
                    PrefsUtil.put(mActivity, "inviter_phone", model.getData().getInviter_phone() + "");
                    //等级
                    PrefsUtil.put(mActivity, "level", model.getData().getLevel() + "");
                    //支付密码
                    PrefsUtil.put(mActivity, "pay_pswd", model.getData().getPay_pswd() + "");
                    //实名状态
                    PrefsUtil.put(mActivity, "real_status", model.getData().getReal_status() + "");
                    //账户状态
                    PrefsUtil.put(mActivity, "status", model.getData().getStatus() + "");
                    //注册时间
                    PrefsUtil.put(mActivity, "create_time", model.getData().getCreate_time() + "");
                    //实名时间
                    PrefsUtil.put(mActivity, "real_time", model.getData().getReal_time() + "");
                    //总推荐有效数
                    PrefsUtil.put(mActivity, "valid_agent", model.getData().getValid_agent() + "");
                    // fh_level and is_agent are passed without the + "" conversion, so they are
                    // stored with whatever type the model returns.
                    PrefsUtil.put(mActivity, "fh_level", model.getData().getFh_level());
                    PrefsUtil.put(mActivity, "is_agent", model.getData().getIs_agent());
                    //1、获取轮播广告
                    requestHomeBanner();
                    //推送相关
                    JPushInterface.setAlias(mActivity, 0, userId);
                    // The alias set just above links push messages to userId, and resumePush turns
                    // push back on in case it was stopped.
                    JPushInterface.resumePush(getApplicationContext());
                } else if (code.contains("401")) {
                    // A 401 code leaves this step through toLoginClass instead of showing the
                    // error message.
                    toLoginClass();
                } else {
                    Logger.debug("获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                // Closes any waiting dialog still shown once the user-info request has finished.
                dismissWaiting();
            }
        });
    }

    //=================================================== Dialog弹框 ======================================
    /**
     * 用户协议通知
     */
    private void showAgreementDialog() {
        // Opened from onClick only when the "agreeAgreement" flag is missing. Agreeing both stores
        // the flag and starts the login, so one tap does both.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_agreement_notice, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.title_text);
        TextView contentText = (TextView) dialogView.findViewById(R.id.content_text);
        QMUIRoundButton cancelButton = (QMUIRoundButton) dialogView.findViewById(R.id.cancel_button);
        QMUIRoundButton submitButton = (QMUIRoundButton) dialogView.findViewById(R.id.submit_button);
        //标题
        titleText.setText("协议内容通知");
        //协议内容
        String str1 = "欢迎使集用新势力。为了更好的保护您的权益，请务必在使用前，审慎阅读、充分理解“用户注册协议”、“隐私政策”和“极光用户协议”各条款，我们所采的信息仅用于为您提供优质的服务体验，你可以阅读《用户注册协议》、《隐私政策》和《极光用户协议》了解全部的条款内容。如您同意，请点击“同意”开始接受我们的服务，感谢您的信任。";
        SpannableString sString = new SpannableString(str1);
        LinkSpan span3 = new LinkSpan(mActivity, "url_register");
        LinkSpan span4 = new LinkSpan(mActivity, "url_privacy");
        LinkSpan span5 = new LinkSpan(mActivity, "url_JPush");
        // The spans use fixed character offsets into str1, so any change to its wording moves the
        // text each link covers.
        sString.setSpan(span3, 93, 101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(span4, 102, 108, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(span5, 109, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(sString);
        // Without LinkMovementMethod the TextView would not pass taps to the LinkSpan objects, and
        // the links would not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        //取消
        cancelButton.setText("拒绝");
        cancelButton.setTextColor(getResources().getColor(R.color.gray));
        //确认
        submitButton.setText("同意");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting stores nothing, so the next login tap shows this dialog again.
                agreementDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存储用户协议
                PrefsUtil.put(mActivity, "agreeAgreement", "yes");
                //开启极光推送
                JPushInterface.setDebugMode(true);
                // The push SDK is set up only here, after the user agrees, and before the login
                // call below.
                JPushInterface.init(PosApplication.getContext());
                //登录接口
                String phoneNum = phoneInput.getText() + "";
                String codeNum = codeInput.getText() + "";
                // The fields are read again at tap time, so changes made while the dialog was open
                // are used. No waiting dialog is shown for this call.
                mvpPresenter.loadLogin(phoneNum, codeNum);
                agreementDialog.dismiss();
            }
        });
        //创建和显示对话框
        agreementDialog = dialogBuilder.create();
        // Not cancelable, so the back key or a tap outside cannot close the dialog; only the two
        // buttons can.
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        // The custom view replaces the window content after show(), so the dialog uses dialogView
        // instead of the builder's default layout.
        agreementDialog.getWindow().setContentView(dialogView);
        agreementDialog.getWindow().setGravity(Gravity.CENTER);
    }

    //=================================================== 点击其他地方收起键盘 ===============================
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when the touch falls outside the focused
        // EditText, and the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is not null here, because isTouchOutside returns true only for a non-null
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other touch events go straight to the window, and onTouchEvent is used only when no view
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the field's bounds in window coordinates. For a field at left
     * 40 and top 300 with size 600x120, a touch at (50, 350) is inside and gives false. The edges
     * count as outside because the comparisons are strict.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left as it is.
        return false;
    }
}
