/*
 * Screen where the user sets a payment password by typing it twice. onCreate inflates the layout,
 * makes the status bar translucent and calls initView, which binds the views and wires every click
 * listener. The submit listener checks both fields locally and then sends the confirmed value
 * through the base activity's subscription helper. It then acts on the code field of the reply: on
 * success it shows the message, stores a flag in preferences and closes the screen. Two eye icons
 * each flip their own visibility flag and switch their field between masked and plain text.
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

import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

// 设置支付密码
public class PwdSettingActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;

    // 两个输入框
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;

    // 提交按钮
    public QMUIRoundButton submitButton;

    // 两个眼睛图标
    public ImageView passwordToggle;
    public ImageView confirmToggle;

    /**
     * Read and flipped only by passwordToggle's listener; it starts false, so the first tap
     * switches the field to plain text.
     */
    public boolean passwordVisible = false;// 默认密码不可见
    /**
     * Same role as passwordVisible, but for the confirm field, so the two fields are shown or
     * masked independently.
     */
    public boolean confirmVisible = false;// 默认密码不可见

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout, and
     * it assigns every view field before any listener that uses them can fire.
     */
    public final void initView() {
        // 返回Button
        backButton = findViewById(R.id.backButton);
        // 标题栏
        titleBar = findViewById(R.id.titleBar);
        //设置标题栏填充
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // 两个输入框
        passwordEdit = findViewById(R.id.passwordEdit);
        confirmPasswordEdit = findViewById(R.id.confirmPasswordEdit);


        // 提交按钮
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with an empty string turns the Editable into a String snapshot of
                // the text at the moment of the tap.
                String pwd = "" + passwordEdit.getText();
                String confirmPwd = "" + confirmPasswordEdit.getText();
                // Checks run in order: the first field, then the confirm field, then equality.
                // Each field needs at least six characters, so a 5-character entry shows the
                // six-digit prompt while 6 or more passes, and the mismatch toast only appears
                // once both are long enough.
                if (!pwd.isEmpty() && pwd.length() >= 6) {
                    if (!confirmPwd.isEmpty() && confirmPwd.length() >= 6) {
                        if (!pwd.equals(confirmPwd)) {
                            toastShow("两次输入的密码不匹配", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            return;
                        }
                        // Only reached when both strings are equal, so sending confirmPwd is the
                        // same as sending pwd; userId and userToken come from the base activity.
                        addSubscription(apiStores().loadSetPwd(userId, userToken, confirmPwd), new ApiCallback<JSONObject>() {
                            @Override
                            public void onFailure(String data) {
                                // The failure text from the callback is shown to the user as it is
                                // and also logged.
                                toastShow(data, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                Logger.debug("*************设置支付密码 data = " + data);
                            }

                            @Override
                            public void onFinish() {
                                // 完成请求
                            }

                            @Override
                            public void onSuccess(JSONObject data) {
                                // An empty or missing reply is only logged: the user sees no toast
                                // and the screen stays open.
                                if (data == null || data.isEmpty()) {
                                    Logger.debug("*************设置支付密码 数据获取失败: data = null");
                                } else {
                                    // String concatenation makes a missing key read as the text
                                    // null rather than throwing.
                                    String code = "" + data.get("code");
                                    String msg = "" + data.get("msg");
                                    // Matched by substring, so a code of 200 or 1200 both take the
                                    // success branch; the order there is toast, then stored flag,
                                    // then finish.
                                    if (code.contains("200")) {
                                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                        // Records under the key pay_pswd that a payment password
                                        // has now been set.
                                        PrefsUtil.put(mActivity, "pay_pswd", "1 ");
                                        finish();
                                    } else if (code.contains("401")) {
                                        // A code containing 401 hands off to the base activity's
                                        // login redirect instead of showing msg.
                                        toLoginClass();
                                    } else {
                                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                    }
                                }
                            }
                        });
                    } else {
                        toastShow("请输入6位确认密码", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                } else {
                    toastShow("请输入6位支付密码", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });

        // 两个眼睛图标
        passwordToggle = findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and the field together. Visible goes to
                // PasswordTransformationMethod with the closed-eye icon, and hidden goes to
                // HideReturnsTransformationMethod, which shows plain text, with the open-eye icon.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.zyg_icon_eye_invisible);
                } else {
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.zyg_icon_eye_visible);
                }
                // Moves the cursor to the end of the text after the transformation change, so
                // further typing appends.
                String pwd = passwordEdit.getText() + "";
                passwordEdit.setSelection(pwd.length());
            }
        });

        confirmToggle = findViewById(R.id.confirmToggle);
        confirmToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the first field but driven by its own flag and icon.
                if (confirmVisible) {
                    confirmVisible = false;
                    confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmToggle.setImageResource(R.drawable.zyg_icon_eye_invisible);
                } else {
                    confirmVisible = true;
                    confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmToggle.setImageResource(R.drawable.zyg_icon_eye_visible);
                }
                String pwd = confirmPasswordEdit.getText() + "";
                confirmPasswordEdit.setSelection(pwd.length());

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, or the lookups there would find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_setting_activity);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

}
