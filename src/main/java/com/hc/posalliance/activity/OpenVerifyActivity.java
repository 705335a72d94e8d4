/*
 * Verifies a phone number with an SMS code and, once the server returns a require_id, opens
 * OpenIntoStoreActivity in create mode. The caller passes son_id and merchant_type as extras. The
 * code button calls requestVerifyCode; a successful send starts a 60-second countdown run by
 * countdownHandler. The next button sends the phone and the code to requestRequireId. The
 * countdown state (countdown, canRequestCode) is shared by the handler and onClick, and blocks new
 * code requests while it runs.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OpenVerifyModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

// 验证手机号，获取 require_id 后进入入驻填写

public class OpenVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both extras are read with + "", so a missing extra becomes the text "null" rather than a
     * null reference; the values are sent unchanged with both requests.
     */
    public String sonId = "", merchantType = "";
    public ConstraintLayout topLayout;
    public ImageButton backButton;
    public EditText phoneEdit, codeEdit;
    public QMUIRoundButton getCodeButton, nextButton;
    /**
     * Seconds left before another code may be requested; set to 60 after a successful send and
     * decremented once per tick by countdownHandler.
     */
    public int countdown = 0;
    /**
     * Cleared by countdownHandler while counting and set again when the count reaches zero;
     * onClick refuses a new code request while it is false.
     */
    public boolean canRequestCode = true;
    public String phone = "", verifyCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_verify);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        Bundle bundle = getIntent().getExtras();
        sonId = bundle.getString("son_id") + "";
        merchantType = bundle.getString("merchant_type") + "";

        initView();
    }

    @Override
    public void onDestroy() {
        // Removes the pending delayed countdown message, so the handler does not touch the button
        // after the screen is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void initView(){
        backButton = findViewById(R.id.open_verify_back);
        TextView title = findViewById(R.id.tv_public_title);
        topLayout = findViewById(R.id.open_verify_layout);
        topLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phoneEdit = findViewById(R.id.open_verify_phone_et);
        codeEdit = findViewById(R.id.open_verify_code_et);
        getCodeButton = findViewById(R.id.open_verify_code_btn);
        nextButton = findViewById(R.id.open_verify_next_btn);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.open_verify_code_btn){
            phone = "" + phoneEdit.getText();
            // Only a minimum length of 11 characters is checked here; longer input passes.
            if(phone.isEmpty() || phone.length() < 11){
                toastShow("请正确输入手机号");
                return;
            }
            if(!canRequestCode){
                // Shows the value the next tick will display; for example, right after the first
                // tick has shown "60 s", countdown is 59 and the toast reads "59秒后再试".
                toastShow(countdown + "秒后再试");
                return;
            }
            requestVerifyCode();
        }else if(viewId == R.id.open_verify_next_btn){
            phone = "" + phoneEdit.getText();
            verifyCode = "" + codeEdit.getText();
            if(phone.isEmpty() || phone.length() < 11){
                toastShow("请正确输入手机号");
                return;
            }
            // Only checks that a code was entered; the code itself is checked by the server in
            // requestRequireId.
            if(verifyCode.isEmpty() || verifyCode.equals("null")){
                toastShow("请输入验证码");
                return;
            }
            requestRequireId();
        }
    }

    // 验证码倒计时，每秒刷新按钮文字
    public Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each what == 1 message shows the current value, decrements it and posts itself again
            // after one second. Starting from 60, the button reads "60 s" down to "1 s", and about
            // 60 seconds later, at 0, the label and canRequestCode are restored.
            if(msg.what == 1){
                if(countdown > 0){
                    canRequestCode = false;
                    getCodeButton.setText(countdown + " s");
                    countdown--;
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }else{
                    canRequestCode = true;
                    getCodeButton.setText("获取验证码");
                }
            }else{
                canRequestCode = true;
                getCodeButton.setText("获取验证码");
            }
        }
    };

    public final void requestVerifyCode(){
        addSubscription(apiStores().loadVerifyPhone(sonId, userId, merchantType, phone), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(JSONObject dataJSON) {
                if(dataJSON == null){
                    Logger.error("*************查看注册记录时验证手机号 数据获取失败: data = null");
                    return;
                }
                // The code is turned into text and tested with contains, so any code whose text
                // includes 200 counts as success; a missing code becomes "null" and takes the
                // failure branch.
                String code = dataJSON.get("code") + "";
                String msg = dataJSON.get("msg") + "";
                if(code.contains("200")){
                    // The countdown starts only after the server confirms the send, so a failed
                    // send leaves the button available at once.
                    countdown = 60;
                    countdownHandler.sendEmptyMessage(1);
                    toastShow("短信验证码已下发");
                }else{
                    Logger.error("***************查看注册记录时验证手机号 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************查看注册记录时验证手机号 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }

    public final void requestRequireId(){
        addSubscription(apiStores().loadGetRequireId(phone, userId, sonId, verifyCode, merchantType), new ApiCallback<OpenVerifyModel>() {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(OpenVerifyModel data) {
                if(data == null){
                    Logger.error("*************验证手机号获取require_id 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if(code.contains("200")){
                    // The require_id is passed under the key dataJson together with type "create".
                    // finish() removes this screen, so going back from the form does not return
                    // here.
                    String require_id = data.getData().getRequire_id() + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "create");
                    bundle.putString("merchant_type", merchantType);
                    bundle.putString("dataJson", require_id);
                    toClass(OpenIntoStoreActivity.class, bundle);
                    finish();
                }else{
                    Logger.error("***************验证手机号获取require_id 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************验证手机号获取require_id 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }
}
