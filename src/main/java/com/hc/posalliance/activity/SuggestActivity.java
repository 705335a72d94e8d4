/*
 * Collects a free-text suggestion, shows a live character count, and posts the text to the
 * feedback endpoint with the stored user id and token. While the box is empty, submitting is
 * blocked with a bottom toast; otherwise sendFeedback sends the text captured at click time. The
 * response code decides the outcome: success closes the screen, a 401 code sends the user to
 * login, and any other code keeps the screen open with the server message.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.retrofit.ApiStores;
import app.util.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class SuggestActivity extends BaseActivity {

    /**
     * Service built from ApiClient's Retrofit instance in initView and used only for the feedback
     * call.
     */
    private ApiStores apiStores;

    private ConstraintLayout titleBar;
    private ImageButton backButton;
    private EditText feedbackInput;
    private TextView wordCountView;
    private QMUIRoundButton submitButton;

    /**
     * Text captured on the latest submit tap; sendFeedback reads it, so it must be set before that
     * call.
     */
    private String feedbackText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 黑色状态栏文字样式
        QMUIStatusBarHelper.translucent(this); // 背景透明状态栏
        initView();
    }

    private void initView() {
        apiStores = ApiClient.retrofit().create(ApiStores.class);

        backButton = findViewById(R.id.back_button);

        titleBar = findViewById(R.id.title_constraint);
        feedbackInput = findViewById(R.id.edit_text);

        wordCountView = findViewById(R.id.text_field);
        submitButton = findViewById(R.id.button);

        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        feedbackInput = findViewById(R.id.edit_text);
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including pastes and deletions, and shows the length over
                // 100, for example "37/100".
                wordCountView.setText(s.length() + "/100");
            }
        });

        // 提交反馈
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackText = feedbackInput.getText() + "";

                // Only an empty string is blocked; text made only of spaces is still sent.
                if (feedbackText.isEmpty() || feedbackText.equals("")) {
                    toastShow("请填写您的意见或者反馈信息", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                } else {
                    // 发送反馈
                    sendFeedback();
                }
            }
        });
    }

    // 发送反馈
    private void sendFeedback() {
        addSubscription(apiStores.loadFeedback(userId, userToken, feedbackText), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String resultMsg) {
                // Failures only toast and log, and the typed text stays in the box so the user can
                // submit again.
                toastShow(resultMsg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************提交建议反馈 msg = " + resultMsg);
            }

            @Override
            public void onSuccess(JSONObject jb) {
                // A null body is only logged; no toast is shown and the screen stays open.
                if (jb == null) {
                    Logger.debug("*************提交建议反馈 数据获取失败: data = null");
                    return;
                }

                Logger.debug("*************提交建议反馈 data = " + jb);
                String code = jb.get("code") + "", msg = jb.get("msg") + "";
                // Codes are substring matches on the string form of the code field, and 200 is
                // checked before 401. On success the server message is toasted and the screen
                // closes.
                if (code.contains("200")) {
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    finish();
                } else if (code.contains("401")) {
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    toLoginClass(); // 登录失效，跳转登录界面重新登录
                } else {
                    Logger.debug("***************提交建议反馈 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });
    }
}
