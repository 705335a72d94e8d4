/*
 * Shows two push notification switches and keeps them in step with the server. onCreate builds the
 * views, then loadNoticeStatus fetches the user's xt_push and sy_push values and sets each switch
 * checked when its value is 0. The int fields xtPush and syPush hold the last known values and are
 * shared between the load callback and the click listeners. A click flips the matching field and
 * sends only that one key, with user_id, through saveNoticeStatus. Both requests go through
 * addSubscription with an ApiCallback, where a code containing 200 counts as success and one
 * containing 401 leads to toLoginClass.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.math.BigDecimal;
import java.util.HashMap;

public class MsgManageActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;

    public Switch xtPushSwitch, syPushSwitch;

    /**
     * Last known server values. A value of 0 shows its switch checked and any other value shows it
     * unchecked. Both start at 0 until loadNoticeStatus sets them.
     */
    public int xtPush, syPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_manage);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // initView must run first so that the switch fields exist before the load callback calls
        // setChecked on them.
        initView();
        loadNoticeStatus();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView title_text = findViewById(R.id.title_text);
        titleBar = findViewById(R.id.title_bar);
        // Pads the title bar down by the status bar height, because translucent mode lets the
        // content draw under the status bar.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar = findViewById(R.id.title_bar);
        xtPushSwitch = findViewById(R.id.xt_push_switch);
        syPushSwitch = findViewById(R.id.sy_push_switch);
        xtPushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value: 0 becomes 1, and any other value, such as 1 or 2,
                // becomes 0. The field changes before the request is sent, so from here on it
                // holds the requested value.
                if (xtPush == 0) {
                    xtPush = 1;
                } else {
                    xtPush = 0;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                // Only xt_push is sent, with user_id. Concatenation turns the int into text, e.g.
                // "1".
                params.put("xt_push", "" + xtPush);
                saveNoticeStatus(params);
            }
        });
        syPushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip as for xtPush, but only sy_push is sent.
                if (syPush == 0) {
                    syPush = 1;
                } else {
                    syPush = 0;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("sy_push", "" + syPush);
                saveNoticeStatus(params);
            }
        });
    }

    /**
     * Requests the stored flags for userId. On a success code it copies them into xtPush and
     * syPush and sets the switches. A 401 code goes to login, and other codes are logged and shown
     * as a toast.
     */
    public final void loadNoticeStatus() {
        addSubscription(apiStores().loadNoticeStatus(userId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        if (jsonObject == null) {
                            Logger.error("*************获取用户通知状态 数据获取失败: data = null");
                            return;
                        }

                        // The code is read through its text form and matched by substring, so
                        // "200" matches whether the field holds a number or a string.
                        String code = "" + jsonObject.get("code");
                        String msg = "" + jsonObject.get("msg");
                        if (code.contains("200")) {

                            BigDecimal bigDecimal;
                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            // Parsing the value's text form accepts numbers, numeric strings and
                            // decimals alike. ROUND_DOWN drops any fraction toward zero, e.g. 1.7
                            // becomes 1 and -0.5 becomes 0.
                            bigDecimal = new BigDecimal("" + dataObject.get("xt_push"));
                            // 取整
                            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
                            xtPush = bigDecimal.intValue();

                            bigDecimal = new BigDecimal("" + dataObject.get("sy_push"));
                            // 取整
                            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
                            syPush = bigDecimal.intValue();

                            // Checked means the value is 0, so a server value of 1 shows the
                            // switch off.
                            if (xtPush == 0) {
                                xtPushSwitch.setChecked(true);
                            } else {
                                xtPushSwitch.setChecked(false);
                            }
                            if (syPush == 0) {
                                syPushSwitch.setChecked(true);
                            } else {
                                syPushSwitch.setChecked(false);
                            }
                        } else if (code.contains("401")) {
                            toLoginClass();
                        } else {
                            Logger.error("***************获取用户通知状态 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    // A request failure only logs and toasts, and the fields and switches keep
                    // their current state.
                    @Override
                    public void onFailure(String msg) {
                        Logger.error("*************获取用户通知状态 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Sends the given map as it is. A success code only shows a toast and does not reload, so the
     * fields set by the click remain the local state.
     */
    public final void saveNoticeStatus(HashMap<String, String> params) {
        addSubscription(apiStores().loadSetNoticeStatus(params),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        if (jsonObject == null) {
                            Logger.error("*************设置用户通知状态 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + jsonObject.get("code");
                        String msg = "" + jsonObject.get("msg");
                        if (code.contains("200")) {
                            toastShow("修改成功");
                        } else if (code.contains("401")) {
                            toLoginClass();
                        } else {
                            Logger.error("***************设置用户通知状态 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("*************设置用户通知状态 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
