/*
 * Lets the user reset the payment password with an SMS code in place of the old password. initView
 * reads the stored phone number, binds the views and wires the code-sending button, the submit
 * button and two masking toggles. A successful send sets countdown to 60 and starts
 * countdownHandler. The handler ticks once a second and shares countdown and isCanSend with the
 * send listener, so repeated sends are refused until the time runs out. Submit validates the
 * fields locally and posts the code with the new password; success closes the screen, and
 * onDestroy clears pending ticks.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

/**
 * 重置支付密码页
 */
public class PwdResetActivity extends BaseActivity {


    public ConstraintLayout rootLayout;
    public ImageButton backButton;

    /**
     * codeEdit holds the SMS code; there is no old-password field here, unlike the change screen.
     */
    public EditText codeEdit, newPwdEdit, confirmPwdEdit;
    public QMUIRoundButton sendCodeButton, submitButton;
    public ImageView newEyeView, confirmEyeView;
    /**
     * Per-field plain-text flags, flipped by the eye listeners below.
     */
    public boolean newPwdVisible = false, confirmPwdVisible = false;
    /**
     * Read once from preferences in initView; an empty default is used when the key is absent, and
     * that value is what the send request carries.
     */
    public String userPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pwd_reset);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    public final void initView() {
        userPhone = PrefsUtil.getString(this, "user_phone", "");
        backButton = findViewById(R.id.backImgBtn);
        rootLayout = findViewById(R.id.layout_root);
        rootLayout.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        codeEdit = findViewById(R.id.et_code);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirm_pwd);
        sendCodeButton = findViewById(R.id.btn_send_code);
        submitButton = findViewById(R.id.btn_submit);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCanSend turns false only when the handler processes its first countdown tick,
                // and turns back to true when the countdown reaches zero.
                if(!isCanSend){
                    toastShow(countdown + "秒后再试");
                    return;
                }
                // The tip dialog is closed in this request's onFinish.
                showQmuiTipDialog("验证码发送中...");
                addSubscription(apiStores().loadVerify(userPhone, "3"),
                        new ApiCallback<JSONObject>() {
                            @Override
                            public void onFailure(String msg) {
                                toastShow(msg);
                                Logger.debug("获取短信验证码 msg = " + msg);
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                if (jsonObject != null && !jsonObject.isEmpty()) {
                                    String code = "" + jsonObject.get("code");
                                    String msg = "" + jsonObject.get("msg");
                                    // Same substring test on the code as the submit path; only
                                    // success starts the countdown.
                                    if (code.contains("200")) {//请求成功
                                        countdown = 60;
                                        // Starting from 60, the first tick fires immediately and
                                        // later ones follow every second; see the handler for the
                                        // full trace.
                                        countdownHandler.sendEmptyMessage(1);
                                        toastShow("短信验证码已下发");
                                    } else {
                                        Logger.debug("**获取短信验证码 数据返回失败 jsonObject = " + jsonObject);
                                        toastShow(msg);
                                    }
                                } else {
                                    Logger.debug("获取短信验证码 数据获取失败: data = null");
                                }
                            }

                            @Override
                            public void onFinish() {
                                dismissQmuiTipDialog();
                            }
                        });

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = "" + codeEdit.getText();
                String newPwd = "" + newPwdEdit.getText();
                String confirmPwd = "" + confirmPwdEdit.getText();
                // Comparing with "null" catches the text that concatenating a null value yields;
                // the code's length and format are left for the server to judge.
                if (code.isEmpty() || code.equals("null")) {
                    toastShow("请输入短信验证码");
                    return;
                }
                // Only the new password has the six-character minimum; the confirmation only has
                // to be non-empty here, because the equality check below then forces the same
                // length.
                if (newPwd.isEmpty() || newPwd.length() < 6) {
                    toastShow("请正确输新入密码");
                    return;
                }
                if (confirmPwd.isEmpty() || confirmPwd.equals("null")) {
                    toastShow("请输入确认密码");
                    return;
                }
                if (!newPwd.equals(confirmPwd)) {
                    toastShow("两次输入密码不匹配");
                    return;
                }
                // The reset sends the inherited userId, the SMS code and the confirmed password;
                // it does not depend on the countdown state.
                addSubscription(apiStores().loadResetPwd(userId, code, confirmPwd), new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.debug("重置支付密码 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null && !jsonObject.isEmpty()) {
                            String code = "" + jsonObject.get("code");
                            String msg = "" + jsonObject.get("msg");
                            // Unlike the change screen there is no 401 branch: every non-200 code
                            // just logs and toasts the server message.
                            if (code.contains("200")) {//请求成功
                                toastShow("" + msg);
                                finish();
                            } else {
                                Logger.debug("**重置支付密码 数据返回失败 jsonObject = " + jsonObject);
                                toastShow(msg);
                            }
                        } else {
                            Logger.debug("重置支付密码 数据获取失败: jsonObject = null");
                        }
                    }
                });
            }
        });
        newEyeView = findViewById(R.id.eye_new_pwd);
        newEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(newPwdVisible){
                    newPwdVisible = false;
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newEyeView.setImageResource(R.mipmap.eye_close);
                }else{
                    newPwdVisible = true;
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newEyeView.setImageResource(R.mipmap.eye_open);
                }
                // Keeps the caret at the end after the display mode changes.
                String pwd = ""+newPwdEdit.getText();
                newPwdEdit.setSelection(pwd.length());
            }
        });
        confirmEyeView = findViewById(R.id.eye_confirm_pwd);
        confirmEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(confirmPwdVisible){
                    confirmPwdVisible = false;
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmEyeView.setImageResource(R.mipmap.eye_close);
                }else{
                    confirmPwdVisible = true;
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmEyeView.setImageResource(R.mipmap.eye_open);
                }
                String pwd = ""+confirmPwdEdit.getText();
                confirmPwdEdit.setSelection(pwd.length());
            }
        });


    }

    /**
     * Shared between the send listener, which reads it, and the handler, which sets it.
     */
    public boolean isCanSend = true;//是否可发送验证码
    /**
     * Seconds left before another code may be requested; set to 60 after a successful send and
     * decremented by the handler once per tick.
     */
    public int countdown = 0;

    /**
     * 定义handler，处理倒计时
     */
    public Handler countdownHandler = new Handler() {
        // Only what == 1 is treated as a countdown tick; any other code ends the countdown at
        // once. The no-argument Handler is created with the activity on the main thread and binds
        // to its looper, so ticks run there and may update views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://倒计时
                    // Trace: with countdown 60 the tick shows "60 s" and leaves 59; the tick
                    // showing "1 s" leaves 0, and the next one, about 60 seconds after the first,
                    // restores the label and allows sending again.
                    if (countdown > 0) {
                        isCanSend = false;
                        sendCodeButton.setText(countdown + " s");
                        countdown--;
                        // Each tick schedules the next, so one queued message drives the whole
                        // countdown.
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        isCanSend = true;
                        sendCodeButton.setText("获取验证码");
                    }
                    break;
                default:
                    isCanSend = true;
                    sendCodeButton.setText("获取验证码");
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending ticks so the handler does not touch the button after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
