/*
 * Lets the user change a payment password by typing the old password and the new one twice.
 * onCreate sets the layout and a translucent, light status bar, then initView binds the views and
 * attaches every listener, so initView has to follow setContentView. The submit listener validates
 * the three fields locally and only then calls requestChangePwd. Its callback closes the screen on
 * success or hands over to toLoginClass on a 401 code. Three eye icons each toggle masking on one
 * field, and each field has its own boolean flag.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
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

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

/**
 * 修改支付密码页
 */
public class PwdChangeActivity extends BaseActivity {

    public ConstraintLayout rootLayout;
    public ImageButton backButton;

    /**
     * Read only when submit is pressed; the listeners below capture these fields, so they must be
     * assigned before any click can arrive.
     */
    public EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    public QMUIRoundButton submitButton;
    public ImageView oldEyeView, newEyeView, confirmEyeView;
    /**
     * One flag per field records whether its text is shown in plain form; each eye listener flips
     * its own flag and picks the icon and transformation from the old value.
     */
    public boolean oldPwdVisible = false, newPwdVisible = false, confirmPwdVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pwd_change);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    public final void initView() {

        backButton = findViewById(R.id.backImgBtn);
        rootLayout = findViewById(R.id.layout_root);
        // With the translucent status bar the layout starts at the top edge of the screen, so the
        // root is padded by the status bar height to keep the content below it.
        rootLayout.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        oldPwdEdit = findViewById(R.id.et_old_pwd);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirm_pwd);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefixing with an empty string turns the Editable into a String; a null text
                // would become the literal text "null" rather than throwing.
                String oldPwd = ""+oldPwdEdit.getText();
                String newPwd = ""+newPwdEdit.getText();
                String confirmPwd = ""+confirmPwdEdit.getText();
                // Six characters is a minimum only; longer input is not rejected here.
                if (oldPwd.isEmpty() || oldPwd.length() < 6){
                    toastShow("请输入六位原密码", Gravity.BOTTOM,0, QMUIDisplayHelper.dpToPx(18),0);
                    return;
                }
                if (newPwd.isEmpty() || newPwd.length() < 6){
                    toastShow("请输入六位新密码", Gravity.BOTTOM,0, QMUIDisplayHelper.dpToPx(18),0);
                    return;
                }
                if (confirmPwd.isEmpty() || confirmPwd.length() < 6){
                    toastShow("请输入六位确认密码", Gravity.BOTTOM,0, QMUIDisplayHelper.dpToPx(18),0);
                    return;
                }
                // Checks run in order and stop at the first failure, so only one toast shows per
                // tap; the comparison is exact and case-sensitive.
                if (!newPwd.equals(confirmPwd)){
                    toastShow("新密码与确认密码不匹配", Gravity.BOTTOM,0, QMUIDisplayHelper.dpToPx(18),0);
                    return;
                }
                // confirmPwd equals newPwd at this point, so either value can be sent as the new
                // password.
                requestChangePwd(oldPwd,confirmPwd);
            }
        });
        oldEyeView = findViewById(R.id.eye_old_pwd);
        oldEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visible state: mask again with PasswordTransformationMethod; hidden state:
                // switch to HideReturnsTransformationMethod, which shows the typed characters as
                // they are.
                if(oldPwdVisible){
                    oldPwdVisible = false;
                    oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldEyeView.setImageResource(R.mipmap.eye_close);
                }else{
                    oldPwdVisible = true;
                    oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldEyeView.setImageResource(R.mipmap.eye_open);
                }
                // Moves the caret to the end of the text so typing continues after the last
                // character once the display mode has changed.
                String pwd = ""+oldPwdEdit.getText();
                oldPwdEdit.setSelection(pwd.length());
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



    /**修改支付密码*/
    public final void requestChangePwd(String oldPwd,String newPwd){
        // The request carries the inherited userId and userToken with both passwords;
        // addSubscription from the base class runs it and routes the result to this callback.
        addSubscription(apiStores().loadChangePwd(userId,userToken,oldPwd,newPwd),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        Logger.debug("*************提交修改支付密码 data = " + msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // An empty or null body is only logged, so the user sees no message in
                        // that case.
                        if (jsonObject != null && !jsonObject.isEmpty()) {
                            String code = ""+jsonObject.get("code");
                            String msg = ""+jsonObject.get("msg");
                            // The code is matched as a substring of its string form, so a numeric
                            // 200 and the string "200" both count as success; success toasts the
                            // server message and closes the page.
                            if (code.contains("200")) {//请求成功
                                toastShow(""+msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                finish();
                            }else if (code.contains("401")) {
                                toLoginClass();
                            } else{
                                Logger.debug("***************提交修改支付密码 数据返回失败 jsonObject = " + jsonObject);
                                toastShow(""+msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            }
                        } else {
                            Logger.debug("*************提交修改支付密码 数据获取失败: jsonObject = null");
                        }
                    }

                    // Nothing to undo here, since no progress dialog is shown for this request.
                    @Override
                    public void onFinish() {

                    }
                });
    }


}
