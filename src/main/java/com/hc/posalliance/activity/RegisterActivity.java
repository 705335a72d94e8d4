/*
 * Drives the account registration screen: it checks the phone number, SMS code, agreement box and
 * invite code, then submits them through the presenter. A successful registration starts a chain
 * of calls that run one after another: user info, home banner, home policy, hot news, then recent
 * messages. Each step starts the next only when its response code contains "200", and the last one
 * opens MainActivity with the four JSON strings gathered on the way. A Handler counts down the
 * one-minute resend lock for the SMS button, and a QR scan can fill the invite code. Touches
 * outside a focused EditText hide the soft keyboard.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.model.HomeBannerModel;
import com.hc.posalliance.model.HomeHotModel;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.model.UserInfoModel;
import com.hc.posalliance.mvp.MvpActivity;
import com.hc.posalliance.presenter.StringPresenter;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.view.StringView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.hc.posalliance.R;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.util.List;

public class RegisterActivity extends MvpActivity<StringPresenter> implements StringView, View.OnClickListener {

    public ImageButton backButton;

    public EditText phoneInput;        //手机号值

    public EditText inviteCodeInput;   //邀请码值

    public EditText verifyCodeInput;   //验证码值

    public ImageView scanButton;       //扫一扫

    public QMUIRoundButton sendCodeButton;

    public QMUIRoundButton registerButton;

    public CheckBox agreeCheckBox;

    public TextView userAgreementText;   //用户协议

    public TextView privacyPolicyText;   //隐私政策

    public TextView sdkPrivacyText;      //SDK隐私政策

    public String phone;
    public String inviteCode;
    public String verifyCode;

    /**
     * Seconds left before another SMS code may be requested; set to 60 after a successful send and
     * decremented once per handler tick.
     */
    public int countdown = 0;
    /**
     * Shared between the countdown handler and the send-code click; false while a countdown is
     * running so repeat taps only show the remaining seconds.
     */
    public boolean canSendCode = true;

    public Gson gson = new Gson();
    /**
     * The four strings below collect the JSON of each home-page response as the post-registration
     * chain advances, and they are put into the bundle for MainActivity once the last step
     * succeeds.
     */
    public String bannerData = "";
    public String policyData = "";
    public String hotData = "";
    public String msgData = "";

    /**
     * Held as a field so the button listeners built in showInviteCodeDialog can dismiss the dialog
     * they belong to.
     */
    public Dialog dialog;

    public Bundle extras;

    /**
     * Drives the resend countdown by posting message 1 to itself every 1000 ms. Starting from 60,
     * the button shows "60 s" at once and "1 s" about 59 seconds later, and the next tick finds 0
     * and re-enables sending. Any other message code resets the button at once.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                if (countdown > 0){
                    canSendCode = false;
                    sendCodeButton.setText(countdown + " s");
                    countdown --;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }else {
                    canSendCode = true;
                    sendCodeButton. setText("获取验证码");
                }
            }else {
                canSendCode = true;
                sendCodeButton.setText("获取验证码");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Drops the pending countdown ticks so that no message reaches sendCodeButton after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Binds the views and sends every click to onClick, which tells the sources apart by view id.
     */
    public final void initView() {
        backButton = findViewById(R.id.title_back_button);
        ImageView topImage = findViewById(R.id.register_top_image);
        phoneInput = findViewById(R.id.register_phone_input);
        inviteCodeInput = findViewById(R.id.invite_code_input);
        verifyCodeInput = findViewById(R.id.verify_code_input);
        scanButton = findViewById(R.id.scan_image);
        sendCodeButton = findViewById(R.id.send_code_button);
        registerButton = findViewById(R.id.bottom_action_button);

        agreeCheckBox = findViewById(R.id.checkbox);
        userAgreementText = findViewById(R.id.user_agreement_text);
        privacyPolicyText = findViewById(R.id.policy_label_text);
        sdkPrivacyText = findViewById(R.id.register_sdk_privacy_text);

        backButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        sdkPrivacyText.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == 101) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The capture screen reports result_type 1 for a decoded code and 2 for a failed
                // decode; any other value is ignored silently.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");

                    // Only a code whose text has the registration page path is accepted. The
                    // invite code is the text after the first "&code=" to the end of the string,
                    // so ".../Sign/html/register.html?id=5&code=AB12" fills in "AB12".
                    if (result.contains("/Sign/html/register.html")){
                        toastShow("扫码成功");

                        String code = result.substring(result.indexOf("&code=") + 6);
                        inviteCodeInput.setText("" + code);
                    }else {
                        toastShow("不是新势力推广二维码");
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    toastShow("扫码失败");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_button:
                finish();
                break;

            case R.id.bottom_action_button:  //注册账号
                // Prefixing "" turns the Editable into a String; the checks below also reject the
                // literal text "null".
                phone = "" + phoneInput.getText();
                inviteCode = "" + inviteCodeInput.getText();
                verifyCode = "" + verifyCodeInput.getText();

                // Only the length is checked: any text of 11 or more characters passes, and no
                // digits are required.
                if (phone.isEmpty() || phone.length() < 11){
                    toastShow("请正确输入手机号");
                    return;
                }

                if (verifyCode.isEmpty() || verifyCode.equals("null")){
                    toastShow("请输入验证码");
                    return;
                }

                if (!agreeCheckBox.isChecked()){
                    toastShow("请先勾选阅读App用户协议及隐私政策");
                    return;
                }

                // The invite code is checked last, after all other fields pass. A missing code
                // opens the default-code dialog instead of submitting, so registering then takes a
                // second tap.
                if (inviteCode.isEmpty() || inviteCode.equals("null")){
                    showInviteCodeDialog();
                    return;
                }

                // The waiting dialog stays up through registration; handleRegisterResponse or
                // getDataFail dismisses it on the failure paths, and loadUserInfo does so on
                // success.
                showWaiting();
                mvpPresenter.loadRegister(phone,  inviteCode, verifyCode);
                break;

            case R.id.scan_image:  //扫一扫
                // The scanner opens only if all four permissions are granted; if any is denied,
                // the user gets a toast and nothing else happens.
                PermissionX.init(this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WAKE_LOCK,
                                Manifest.permission.VIBRATE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (!allGranted){
                                    toastShow("请开启相机等相关权限");
                                }else {
                                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });

                break;

            case R.id.send_code_button:  //发送验证码
                phone = "" + phoneInput.getText();
                if (phone.isEmpty() || phone.length() < 11){
                    toastShow("请正确输入手机号");
                    return;
                }

                // A countdown in progress blocks a new request, and the toast reports the
                // remaining seconds from the shared countdown field.
                if (!canSendCode){
                    toastShow(countdown + "秒后再试");
                    return;
                }

                showWaiting("验证码发送中...");
                // Requests the SMS code for the entered phone. A null or empty response is only
                // logged, and onFinish still removes the waiting dialog.
                addSubscription(apiStores().loadVerify(phone, "2"), new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject == null || jsonObject.isEmpty()){
                            Logger.debug("*************获取短信验证码 数据获取失败: data = " + null);
                            return;
                        }

                        String code = "" + jsonObject.get("code");
                        String msg = "" + jsonObject.get("msg");

                        // A code containing "200" starts the 60-second lock by sending the first
                        // tick at once; any other code shows the server message and leaves sending
                        // enabled.
                        if (code.contains("200")){
                            Logger.debug("*************获取短信验证码 data = " + jsonObject);
                            countdown = 60;
                            handler.sendEmptyMessage(1);
                            toastShow("短信验证码已下发");
                        }else{
                            Logger.debug("获取短信验证码 数据返回失败 jsonObject = " + jsonObject);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.debug("*************获取短信验证码 data = " + msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissWaiting();
                    }
                });

                break;

            case R.id.user_agreement_text:    //用户协议
                // A new Bundle is made on each click, so extras from an earlier tap are never
                // carried into the next screen.
                extras = new Bundle();
                extras.putString("img_type", "1");
                extras.putString("read_rules", "");
                toClass(AgreementActivity.class, extras);
                break;

            case R.id.policy_label_text:  //隐私政策
                toClass(PrivacyTxtActivity.class);
                break;

            // Opens a web page with the push SDK's privacy policy, passing its title and address
            // in the bundle.
            case R.id.register_sdk_privacy_text:    //SDK隐私政策
                extras = new Bundle();
                extras.putString("title", "极光SDK隐私政策");
                extras.putString("url", "https://www.jiguang.cn/license/privacy");
                toClass(WebPageActivity.class, extras);
                break;
        }
    }

    @Override
    public StringPresenter createPresenter() {
        return new StringPresenter(this);
    }

    @Override
    public void getDataFail(String msg) {
        dismissWaiting();
        Logger.debug("提交注册账号 数据返回失败 msg = " + msg);
        toastShow(msg);
    }

    @Override
    public void getDataSuccess(JSONObject data) {
        // Concatenating with "" turns a null response into the text "null", which
        // handleRegisterResponse treats as empty.
        handleRegisterResponse(data + "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the ACTION_DOWN of a gesture checks whether to hide the keyboard; the event is
        // still passed on normally so the tapped view gets its click.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isTouchOutsideEditText(v, ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //关闭软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     *  根据前面获取的上下文判断是否点击到了EditText
     *  如果点击到了就不隐藏软键盘，反之则收起
     **/
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's bounds in window coordinates, which
        // are the coordinates the activity receives the event in. With the field at (40, 300) and
        // 600×120 in size, a touch at (100, 500) falls below y = 420, so the method returns true.
        // The comparisons are strict, so a touch exactly on an edge counts as outside. A null or
        // non-EditText focus always yields false.
        if(v != null && v instanceof EditText){
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            boolean isXPointClick = event.getX() > left && event.getX() < right;
            boolean isYPointClick =event.getY() > top && event.getY() < bottom;
            //点击位置不在EditText范围内,则说明是点击了其他区域
            return !(isXPointClick && isYPointClick);
        }
        return false;
    }

    /**
     * Asks whether to use the default invite code. The "否" text only closes the dialog. The "是"
     * text fills the fixed default code into the field without submitting, so the next register
     * tap sends it.
     */
    public final void showInviteCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirm_notice, null);

        TextView titleText = view.findViewById(R.id.notice_dialog_title);
        TextView contentText = view.findViewById(R.id.details_content_text);
        TextView confirmText = view.findViewById(R.id.notice_confirm_text);
        TextView cancelText = view.findViewById(R.id.notice_cancel_text);

        titleText.setText("确认弹窗");
        contentText.setText("您未填写邀请码,是否使用默认邀请码");
        confirmText.setText("否");
        cancelText.setText("是");

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                inviteCode = "1NEW11";
                inviteCodeInput.setText("" + inviteCode);
            }
        });

        // The custom layout is set on the window after show(), because show() builds the dialog's
        // default content and would replace a view set earlier.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /*******
     * 处理注册接口返回的数据
     * **********/
    public final void handleRegisterResponse(String data) {
        // An empty or "null" response ends the flow after closing the waiting dialog, with no
        // message to the user.
        if (data.isEmpty() || data.equals("null")){
            dismissWaiting();
            Logger.debug("提交注册账号 数据返回失败 data = " + null);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        String code = "" + jsonObject.get("code");
        String msg = "" + jsonObject.get("msg");
        // The check is a substring test on the code's text form, so a numeric 200 and a string
        // "200" are both accepted.
        if (code.contains("200")){
            JSONObject dataInfo = JSON.parseObject("" + jsonObject.get("data"));

            // userId and userToken are inherited fields. The later requests in the chain read
            // them, so they must be set before loadUserInfo.
            userId = "" + dataInfo.get("user_id");
            userToken = "" + dataInfo.get("token");

            // The session is also saved to preferences under "userId" and "userToken", so it is
            // kept after this screen closes.
            PrefsUtil.put(mActivity, "userId", userId);
            PrefsUtil.put(mActivity, "userToken", userToken);

            // The phone is read again from the input instead of using the phone field, so a change
            // made after submitting is what gets saved.
            String userPhone = "" + phoneInput.getText();
            PrefsUtil.put(mActivity, "userPhone", userPhone);

            //3.获取用户信息
            loadUserInfo();
        }else{
            dismissWaiting();
            Logger.debug("提交注册账号 注册失败 data = " + data);
            toastShow(msg);
        }
    }

    //4.获取首页轮播图
    public final void loadHomeBanner(){
        // Step 4 of the chain. When the code contains "200", the serialized model is stored in
        // bannerData and the policy request starts; any other outcome stops the chain with a
        // toast.
        addSubscription(apiStores().loadHomeBanner(), new ApiCallback<HomeBannerModel>() {
            @Override
            public void onSuccess(HomeBannerModel bannerModel) {
                if (bannerModel == null){
                    Logger.debug("*************获取首页轮播图 数据获取失败: data = " + null);
                    return;
                }

                String code = "" + bannerModel.getCode();
                String msg = "" + bannerModel.getMsg();

                if (code.contains("200")){
                    bannerData = "" + gson.toJson(bannerModel);
                    //5.获取首页政策
                    loadHomePolicy();
                }else {
                    Logger.debug("获取首页轮播图 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取首页轮播图 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                // Dismisses the waiting dialog whether the request succeeds or fails.
                dismissWaiting();
            }
        });
    }

    //5.获取首页政策
    public final void loadHomePolicy(){
        // Step 5 keeps the policy model as JSON in policyData and then requests hot news; a null
        // model stops the chain with only a log line.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onSuccess(HomePolicyModel policyModel) {
                if (policyModel == null){
                    Logger.debug("*************获取首页政策 数据获取失败: data = " + null);
                    return;
                }

                String code = "" + policyModel.getCode();
                String msg = "" + policyModel.getMsg();

                if (code.contains("200")){
                    policyData = "" + gson.toJson(policyModel);
                    //6.获取首页热点资讯
                    loadHomeHot();
                }else {
                    Logger.debug("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //6.获取首页热点资讯
    public final void loadHomeHot(){
        // Step 6 keeps the hot-news JSON in hotData and then loads recent messages.
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onSuccess(HomeHotModel hotModel) {
                if (hotModel == null){
                    Logger.debug("*************获取首页热点资讯 数据获取失败: data = " + null);
                    return;
                }

                String code = "" + hotModel.getCode();
                String msg = "" + hotModel.getMsg();

                if (code.contains("200")){
                    hotData = "" + gson.toJson(hotModel);
                    //7.获取最新消息
                    loadRecentMessages();
                }else {
                    Logger.debug("获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
                // Unlike the other steps, a failed hot-news request also sends the user to the
                // login screen after the toast.
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //3.获取用户信息
    public final void loadUserInfo(){
        // Step 3 uses the userId and userToken just set by handleRegisterResponse. On success it
        // copies the profile into preferences, starts the home-data chain and registers the user
        // id as the push alias.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel infoModel) {
                if (infoModel == null){
                    Logger.debug("*************获取用户信息 数据获取失败: data = " + null);
                    return;
                }

                String code = "" + infoModel.getCode();
                String msg = "" + infoModel.getMsg();

                if (code.contains("200")){
                    // Most values are stored as text through "" concatenation, so a null getter
                    // result is saved as "null"; fh_level and is_agent are passed through without
                    // conversion.
                    PrefsUtil.put(mActivity, "icon", "" + infoModel.getData().getIcon());
                    PrefsUtil.put(mActivity, "user_name", "" + infoModel.getData().getUser_name());
                    PrefsUtil.put(mActivity, "user_phone", "" + infoModel.getData().getUser_phone());
                    PrefsUtil.put(mActivity, "user_money", "" + infoModel.getData().getUser_money());
                    PrefsUtil.put(mActivity, "lock_money", "" + infoModel.getData().getLock_money());
                    PrefsUtil.put(mActivity, "bank_name", "" + infoModel.getData().getBank_name());
                    PrefsUtil.put(mActivity, "bank_card", "" + infoModel.getData().getBank_card());
                    PrefsUtil.put(mActivity, "inviter_id", "" + infoModel.getData().getInviter_id());
                    PrefsUtil.put(mActivity, "inviter_name", "" + infoModel.getData().getInviter_name());
                    PrefsUtil.put(mActivity, "inviter_phone", "" + infoModel.getData().getInviter_phone());
                    PrefsUtil.put(mActivity, "level", "" + infoModel.getData().getLevel());
                    PrefsUtil.put(mActivity, "pay_pswd", "" + infoModel.getData().getPay_pswd());
                    PrefsUtil.put(mActivity, "real_status", "" + infoModel.getData().getReal_status());
                    PrefsUtil.put(mActivity, "status", "" + infoModel.getData().getStatus());
                    PrefsUtil.put(mActivity, "create_time", "" + infoModel.getData().getCreate_time());
                    PrefsUtil.put(mActivity, "real_time", "" + infoModel.getData().getReal_time());
                    PrefsUtil.put(mActivity, "valid_agent", "" + infoModel.getData().getValid_agent());
                    PrefsUtil.put(mActivity, "fh_level", infoModel.getData().getFh_level());
                    PrefsUtil.put(mActivity, "is_agent", infoModel.getData().getIs_agent());

                    //4.获取首页轮播图
                    loadHomeBanner();

                    // The alias call is made after loadHomeBanner is called, but that request is
                    // asynchronous, so this line does not wait for it. The push service is then
                    // resumed with the application context.
                    JPushInterface.setAlias(mActivity, 0, userId);
                    JPushInterface.resumePush(getApplicationContext());
                }else if (code.contains("401")){
                    toLoginClass();
                }else{
                    Logger.debug("获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                dismissWaiting();
            }
        });
    }

    //7.获取最新消息
    public final void loadRecentMessages(){
        // Step 7 is the last of the chain. It requests recent messages for the new user with type
        // "2". On a code containing "200", it packs all four JSON strings and opens MainActivity.
        addSubscription(apiStores().loadRecentMessage(userId, "2"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null){
                    Logger.debug("*************获取最新消息列表 数据获取失败: data = " + null);
                    return;
                }

                String code = "" + data.get("code");
                String msg = "" + data.get("msg");

                if (code.contains("200")){
                    msgData = "" + data.toJSONString();

                    Bundle bundle = new Bundle();
                    bundle.putString("home_banner", bannerData);
                    bundle.putString("home_policy", policyData);
                    bundle.putString("home_hot", hotData);
                    bundle.putString("home_msg", msgData);

                    toFragmentClass(MainActivity.class, bundle);
                    // Finishing removes the register screen from the back stack once the main
                    // screen has its data.
                    finish();
                }else {
                    Logger.debug("获取最新消息列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取最新消息列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
