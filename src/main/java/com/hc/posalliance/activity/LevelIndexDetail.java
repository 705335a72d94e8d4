/*
 * Shows the details of one indicator record that LevelIndexActivity passes in as JSON. initView
 * reads the stringJson extra and finds the views, then bindData fills them according to the
 * record's type. For type 2, the desc value is treated as a phone number. queryTeamUser then asks
 * the server for that team member and, on success, replaces the description with the member's name
 * and phone.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;

import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LevelIndexDetail extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public TextView titleView, numsView, labelView, descView, statusView, createTimeView, updateTimeView;
    public String jsonData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_detail);
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // getExtras is assumed to be non-null. A missing stringJson key yields an empty string,
        // which bindData rejects.
        jsonData = getIntent().getExtras().getString("stringJson", "");

        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title_view);
        rootLayout = findViewById(R.id.title_bar);
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView = findViewById(R.id.recordTitleView);
        numsView = findViewById(R.id.totalView);
        labelView = findViewById(R.id.labelView);
        descView = findViewById(R.id.descView);
        statusView = findViewById(R.id.statusView);
        createTimeView = findViewById(R.id.createTimeView);
        updateTimeView = findViewById(R.id.updateTimeView);

        bindData();
    }

    public final void bindData() {
        // An empty extra, or the text null that Gson produces for a null record, closes the screen
        // after a toast instead of being parsed.
        if (jsonData.isEmpty() || jsonData.equals("null")) {
            toastShow("解析数据失败");
            finish();
        } else {
            JSONObject json = JSON.parseObject(jsonData);
            int type = json.getInteger("type");
            // Types 0 and 1 show desc directly under different labels. Type 2 fills desc later
            // from the network. Any other type leaves the title, label and description unchanged.
            switch (type) {
                case 0://个人提货
                    titleView.setText("个人提货");
                    labelView.setText("订单号");
                    descView.setText(json.get("desc") + "");
                    break;
                case 1://个人激活
                    titleView.setText("个人激活");
                    labelView.setText("SN号");
                    descView.setText(json.get("desc") + "");
                    break;
                case 2://有效代理
                    titleView.setText("有效代理");
                    labelView.setText("代理商");
                    //请求判断用户是否为自己的团队成员
                    queryTeamUser(json.get("desc") + "");
                    break;
            }
            // Each field is read with get and joined to an empty string, so a missing key shows
            // the text null rather than failing.
            numsView.setText(json.get("nums") + "");
            // A status of 1 shows as invalid; every other value, including 0, shows as valid.
            if (json.getInteger("status") == 1) {
                statusView.setText("无效");
            } else {
                statusView.setText("有效");
            }
            createTimeView.setText(json.get("create_time") + "");
            updateTimeView.setText(json.get("update_time") + "");
        }
    }

    /**
     * phone is the record's desc value. Unlike the record query in LevelIndexActivity, this call
     * also sends userToken.
     */
    public final void queryTeamUser(String phone) {
        //获取我的团队成员信息
        addSubscription(apiStores().isTeamUser(userId, userToken, phone), new ApiCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("查询的用户是否在自己团队中 数据获取失败: data = null");
                    return;
                }

                String code = data.get("code") + "";
                String msg = data.get("msg") + "";

                // On a 200 code, the description becomes user_name and user_phone separated by two
                // spaces. On any other code it keeps its current text, which bindData never set
                // for type 2.
                if (code.contains("200")) {
                    JSONObject user = data.getJSONObject("data");
                    String stringInfo = user.get("user_name") + "  " + user.get("user_phone");
                    descView.setText(stringInfo);
                } else {
                    //查询团队用户 数据返回失败
                    Logger.error("查询的用户是否在自己团队中 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                toastShow(errorMsg);
                //查询团队用户 请求失败
                Logger.error("查询的用户是否在自己团队中 请求失败 msg = " + errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
