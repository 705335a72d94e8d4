/*
 * Android screen that collects a merchant's name, phone, bank card and remark for a terminal
 * registration and submits them to the server. onCreate reads the intent extras into fields and
 * then calls initView, which binds the views, shows or hides the remark section by typeId and
 * wires the back and submit buttons. When isLog is 1, loadRemarksInfo fetches the saved values and
 * fills the edit texts. Each submit click copies the edit texts into the name, phone, bankCard and
 * remark fields before registerTerminal sends them. Both network callbacks branch on whether the
 * response code text contains "200" or "401".
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
 * 功能 : 终端登记页面
 */
public class TerminalRegisterActivity extends BaseActivity {
    /**
     * Only the value 1 triggers loading saved registration data; any other value, including the
     * default 0 when the extra is absent, starts from an empty form with an indented remark box.
     */
    public int isLog;
    public String detailsId;
    public String typeId;

    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText bankCardEdit;
    public ConstraintLayout remarkLayout;
    public EditText remarksEdit;
    public QMUIRoundButton submitButton;

    /**
     * Overwritten from the edit texts on every submit click and read by registerTerminal, so they
     * always hold the last submitted input rather than live field contents.
     */
    public String name = "";
    public String phone = "";
    public String bankCard = "";
    public String remark = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_register);

        //初始化沉浸状态栏
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Absent keys fall back to defaults: isLog becomes 0, and detailsId and typeId become
        // empty strings.
        Bundle bundle = getIntent().getExtras();
        isLog = bundle.getInt("is_log", 0);
        detailsId = bundle.getString("details_Id", "");
        typeId = bundle.getString("type_Id", "");

        initView();
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        rootLayout = (ConstraintLayout) findViewById(R.id.layout_root);
        TextView textTitle = (TextView) findViewById(R.id.tv_title);

        //顶部留出状态栏高度
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        bankCardEdit = (EditText) findViewById(R.id.et_bank_card);
        remarkLayout = (ConstraintLayout) findViewById(R.id.layout_remark);
        remarksEdit = (EditText) findViewById(R.id.et_remarks);
        submitButton = (QMUIRoundButton) findViewById(R.id.btn_submit);

        // Only typeId "0" hides the remark section, and the empty default shows it. The remark is
        // still read from remarksEdit on submit even when the section is hidden.
        if (typeId.equals("0")) {
            //隐藏备注编辑栏
            remarkLayout.setVisibility(View.GONE);
        } else {
            //显示备注编辑栏
            remarkLayout.setVisibility(View.VISIBLE);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册时输入的信息
                name = "" + nameEdit.getText().toString().trim();
                phone = "" + phoneEdit.getText().toString().trim();
                bankCard = "" + bankCardEdit.getText().toString().trim();
                remark = remarksEdit.getText().toString();

                // String.trim only strips characters up to U+0020, so the ideographic-space indent
                // (U+3000) must be removed first. This removes every U+3000 in the text, not just
                // the leading ones. On a fresh form the five-space indent becomes "" here, so an
                // untouched remark is sent empty.
                remark = remark.replace("\u3000", "");
                remark = remark.trim();

                Logger.debug("************** Remark = " + remark);

                // Only name and phone are required; bank card and remark may be sent empty.
                if (name.isEmpty() || phone.isEmpty()) {
                    toastShow("请填写商户姓名和联系方式", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                } else {
                    registerTerminal();
                }
            }
        });

        if (isLog == 1) {
            //获取已有的终端登记信息
            loadRemarksInfo();
        } else {
            //默认填充首行缩进空格
            remarksEdit.setText("\u3000\u3000\u3000\u3000\u3000");
            //设置光标到文本末尾
            remarksEdit.setSelection(remarksEdit.getText().length());
        }
    }

    /**
     * 进件 - 登记
     */
    public final void registerTerminal() {
        // userId and userToken come from the base class and authenticate the request alongside
        // detailsId.
        addSubscription(apiStores().loadTerminalRegister(userId, userToken,
                detailsId, name, phone, bankCard, remark), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取已有的终端登记信息 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************获取已有的终端登记信息 数据获取失败: data = null");
                } else {
                    Logger.error("*************获取已有的终端登记信息 data = " + data);
                    // The code is built by string concatenation, so a missing key yields "null"
                    // and falls through to the error branch. A numeric 200 and a string "200" both
                    // match the contains check.
                    String code = data.get("code") + "";
                    String msg = data.get("msg") + "";
                    if (code.contains("200")) {
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        // The screen closes only on success, so after an error the user's input
                        // stays in place for correction.
                        finish();
                    } else if (code.contains("401")) {
                        //登录失效，重新登录
                        toLoginClass();
                    } else {
                        Logger.error("***************获取已有的终端登记信息 数据返回失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }
        });
    }

    /**
     * 获取已有的终端登记信息
     */
    public final void loadRemarksInfo() {
        addSubscription(apiStores().loadTerminalRemarksInfo(userId, userToken, detailsId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String msg) {
                        Logger.error("*************获取已有的终端登记信息 请求失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            Logger.error("*************获取已有的终端登记信息 数据获取失败: data = null");
                        } else {
                            Logger.error("*************获取已有的终端登记信息 data = " + data);
                            String code = data.get("code") + "";
                            String msg = data.get("msg") + "";
                            if (code.contains("200")) {
                                JSONObject jsonObject = data.getJSONObject("data");

                                //商户资料信息
                                nameEdit.setText(jsonObject.get("name") == null ? "" : jsonObject.get("name") + "");
                                // Each field falls back to "" when the key is null, so the edit
                                // text never shows the word "null".
                                phoneEdit.setText(jsonObject.get("phone") == null ? "" : jsonObject.get("phone") + "");
                                bankCardEdit.setText(jsonObject.get("bank_card") == null ? "" : jsonObject.get("bank_card") + "");
                                // The five-space indent is added back because submit strips it. A
                                // saved remark "abc" therefore appears in the same indented form
                                // as on a new registration.
                                remarksEdit.setText("\u3000\u3000\u3000\u3000\u3000" + (jsonObject.get("remarks") == null ? "" : jsonObject.get("remarks")));
                            } else if (code.contains("401")) {
                                //登录失效，重新登录
                                toLoginClass();
                            } else {
                                Logger.error("***************获取已有的终端登记信息 数据返回失败 msg = " + msg);
                                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            }
                        }
                    }
                });
    }
}
