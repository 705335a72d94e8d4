/*
 * Changes the bound phone number in two steps shown one after the other. First a type "4" code is
 * sent to the stored phone and checked with verifyOldPhone; on success the old-phone layout hides
 * and the new-phone layout appears. Then a type "5" code goes to the entered number, and
 * verifyNewPhone submits it; on success user_phone is saved and the screen closes. Both code
 * buttons share one countdown made of countdown, countdownButton and countdownHandler. sendCode
 * refuses to send while that countdown runs, and onDestroy removes any tick still pending.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;

import app.util.Logger;
import app.util.PrefsUtil;

/**
 * 手机号码修改: first the SMS code sent to the bound phone is checked (user/verifyOldPhone), then
 * the new phone with its own code is submitted (user/verifyNewPhone) and stored as user_phone.
 */
public class PhoneChangeActivity extends BaseActivity {

    public TextView oldPhoneText;
    public EditText oldCodeEdit;
    public EditText newPhoneEdit;
    public EditText newCodeEdit;
    public Button oldCodeButton;
    public Button newCodeButton;
    public Button nextButton;
    public Button submitButton;
    public LinearLayout oldPhoneLayout;
    public LinearLayout newPhoneLayout;

    public String userPhone = "";

    /**
     * Seconds left before another code may be sent; the button that sent the last code shows them.
     */
    public int countdown = 0;
    /**
     * Set only after a send succeeds. It names which of the two buttons the handler relabels.
     */
    public Button countdownButton;

    /**
     * Each tick shows the current count, lowers it by one and schedules the next tick 1000 ms
     * later. Starting from 60, the button shows "60 s" down to "1 s", and on the next tick, with
     * countdown at 0, the label is restored.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown > 0) {
                countdownButton.setText(countdown + " s");
                countdown--;
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                countdownButton.setText("获取验证码");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
        initToolBarAsDeputy("修改手机号");
        initView();
    }

    public final void initView() {
        // The stored number, or "" if none has been saved. It is the target of the first code, and
        // a successful change overwrites it.
        userPhone = PrefsUtil.getString(this, "user_phone", "");
        oldPhoneLayout = findViewById(R.id.phone_change_old_layout);
        newPhoneLayout = findViewById(R.id.phone_change_new_layout);
        oldPhoneText = findViewById(R.id.phone_change_old_phone_text);
        oldCodeEdit = findViewById(R.id.phone_change_old_code_edit);
        oldCodeButton = findViewById(R.id.phone_change_old_code_button);
        nextButton = findViewById(R.id.phone_change_next_button);
        newPhoneEdit = findViewById(R.id.phone_change_new_phone_edit);
        newCodeEdit = findViewById(R.id.phone_change_new_code_edit);
        newCodeButton = findViewById(R.id.phone_change_new_code_button);
        submitButton = findViewById(R.id.phone_change_submit_button);

        // Shown through TextEditUtil.phoneToEncrypt rather than as the raw stored value.
        oldPhoneText.setText("当前手机号: " + TextEditUtil.phoneToEncrypt(userPhone));

        oldCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this file, type "4" goes with the bound phone and type "5" with the new one.
                sendCode(userPhone, "4", oldCodeButton);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining with "" turns the Editable into a String. Only emptiness is checked, not
                // length.
                String code = "" + oldCodeEdit.getText();
                if (code.isEmpty()) {
                    toastShow("请输入短信验证码");
                    return;
                }
                verifyOldPhone(code);
            }
        });
        newCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = "" + newPhoneEdit.getText();
                // Only the length is checked, so a 10-character entry is refused while any 11
                // characters pass.
                if (phone.length() != 11) {
                    toastShow("请输入正确的手机号");
                    return;
                }
                sendCode(phone, "5", newCodeButton);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run again here because the fields can still be edited after the code
                // was sent.
                String phone = "" + newPhoneEdit.getText();
                String code = "" + newCodeEdit.getText();
                if (phone.length() != 11) {
                    toastShow("请输入正确的手机号");
                    return;
                }
                if (code.isEmpty()) {
                    toastShow("请输入短信验证码");
                    return;
                }
                verifyNewPhone(phone, code);
            }
        });
    }

    //发送短信验证码
    public final void sendCode(String phone, String type, Button button) {
        // The wait is shared, so while the old phone's countdown runs the new phone's button is
        // refused too, until verifyOldPhone clears it.
        if (countdown > 0) {
            toastShow(countdown + "秒后再试");
            return;
        }
        // The dialog opens before the request and is closed in onFinish.
        showQmuiTipDialog("验证码发送中...").show();
        addSubscription(apiStores().loadVerify(phone, type), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null body returns quietly: no toast appears and no countdown starts.
                if (data == null) {
                    Logger.debug("获取短信验证码 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    // The countdown starts only after the server answers 200, and the button
                    // passed in becomes the one that counts down.
                    countdownButton = button;
                    countdown = 60;
                    // The first tick is posted without delay, so the label changes at once.
                    countdownHandler.sendEmptyMessage(1);
                    toastShow("短信验证码已下发");
                } else {
                    Logger.debug("**获取短信验证码 数据返回失败 data = " + data);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("获取短信验证码 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                dismissQmuiTipDialog();
            }
        });
    }

    //验证原手机号
    public final void verifyOldPhone(String smsCode) {
        addSubscription(apiStores().loadOldPhone(userId, userToken, smsCode), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("验证原手机号 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    // The new phone gets its own code, so the wait for the old one ends here.
                    countdownHandler.removeMessages(1);
                    // Once the pending ticks are removed, the handler will not restore the label,
                    // so it is reset here by hand.
                    countdown = 0;
                    oldCodeButton.setText("获取验证码");
                    oldPhoneLayout.setVisibility(View.GONE);
                    newPhoneLayout.setVisibility(View.VISIBLE);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("**验证原手机号 数据返回失败 data = " + data);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("验证原手机号 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //绑定新手机号
    public final void verifyNewPhone(String phone, String smsCode) {
        addSubscription(apiStores().loadNewPhone(userId, userToken, phone, smsCode), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("绑定新手机号 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    // The new number replaces user_phone, so this screen reads it next time. The
                    // screen then closes.
                    PrefsUtil.put(mActivity, "user_phone", phone);
                    toastShow(msg);
                    finish();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("**绑定新手机号 数据返回失败 data = " + data);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("绑定新手机号 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler stops rescheduling after the activity is gone.
        countdownHandler.removeMessages(1);
    }
}
