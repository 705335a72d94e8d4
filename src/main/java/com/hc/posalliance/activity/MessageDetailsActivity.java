/*
 * Shows one notice's time and content, both passed in the launching intent. If the intent marks
 * the notice as unread, it sends a mark-read request with the notice id. On success the screen
 * does not change; a 401 code leads to login, and other codes or request failures are logged and
 * shown as a toast.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

/*********************************
 * @file MessageDetailsActivity.java
 * @desc 消息详情
 *********************************/

public class MessageDetailsActivity extends BaseActivity {

    public String noticeId;
    public String content;
    public String noticeTime;
    public String readFlag;


    public ConstraintLayout titleBar;
    public ImageButton backButton;

    public TextView timeText;
    public TextView contentText;



    /**
     * 绑定布局文件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        //---------------设置状态栏透明--------------
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //------------属性初始化--------------
        Bundle bundle = getIntent().getExtras();
        noticeId = bundle.getString("notice_id", "");
        String title = bundle.getString("title", "");
        content = bundle.getString("content", "");
        noticeTime = bundle.getString("notice_time", "");
        // A missing flag defaults to "0", so such a notice is treated as unread and a mark-read
        // request is sent.
        readFlag = bundle.getString("is_read", "0");


        initView();
    }


    /**
     * 加载布局文件
     */
    public final void initView() {
        backButton = findViewById(R.id.n_b_left);
        TextView titleText = findViewById(R.id.n_t_center);

        titleBar = findViewById(R.id.n_c_title);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeText = findViewById(R.id.md_t_time_id);
        contentText = findViewById(R.id.md_t_content_id);
        // Concatenating with "" makes sure a String is passed to setText.
        timeText.setText("" + noticeTime);
        contentText.setText("" + content);


        //-------------未读时标记已读---------
        if (readFlag.equals("0")) {
            // Only an unread notice sends the request; a read notice opens without any network
            // call.
            markAsRead();
        }

    }


    /**
     * 标记已读
     */
    public final void markAsRead() {
        // The request uses the user id and token held by the base activity together with this
        // notice's id.
        addSubscription(apiStores().loadSetRead(userId, userToken, noticeId), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("*************标记消息已读 数据获取失败: data = null");
                    return;
                }
                // JSONObject.get returns an Object, and appending "" turns a missing key into
                // "null", which matches neither 200 nor 401 and so falls to the error branch.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    //标记成功，无需处理
                } else if (code.contains("401")) {
                    // An expired or invalid login sends the user to sign in instead of showing a
                    // toast.
                    toLoginClass();
                } else {
                    Logger.debug("***************标记消息已读 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request is only reported; the notice stays unread on the server, and
                // the request runs again the next time it is opened with is_read "0".
                Logger.debug("*************标记消息已读 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }
        });
    }


}
