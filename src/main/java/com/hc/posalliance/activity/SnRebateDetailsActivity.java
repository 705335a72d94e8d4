/*
 * Shows one profit-share record, passed in as a JSON string under the objectString extra, by
 * filling ten text views. No network request is made: pull-to-refresh, fired once by autoRefresh,
 * re-runs bindDetails, which parses the stored string with fastjson and copies fields by key. The
 * payee account and name go through TextEditUtil before display, and the status value is mapped to
 * a text label.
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
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

// 查询商户分润进账记录详情
public class SnRebateDetailsActivity extends BaseActivity {

    private ConstraintLayout titleBar;
    private ImageButton backButton;

    private SmartRefreshLayout refreshLayout;
    private TextView snView, orderIdView, tradeMoneyView, rateView;
    private TextView inMoneyView, outMoneyView, payeeView, statusView;
    private TextView dealTimeView, updateTimeView;

    /**
     * JSON of one record from the list screen; an empty value makes bindDetails report failure.
     */
    private String objectJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_rebate_detail);
        initView();
    }

    private void initView() {
        objectJson = getIntent().getExtras().getString("objectString", "");

        // 状态栏设置
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 黑色状态栏文字样式
        QMUIStatusBarHelper.translucent(this); // 背景透明状态栏

        backButton = findViewById(R.id.back_button);
        TextView title = findViewById(R.id.title_field);
        titleBar = findViewById(R.id.title_constraint);

        snView = findViewById(R.id.field_0_content);
        orderIdView = findViewById(R.id.field_1_content);

        tradeMoneyView = findViewById(R.id.field_2_content);
        rateView = findViewById(R.id.field_3_content);

        inMoneyView = findViewById(R.id.field_4_content);
        outMoneyView = findViewById(R.id.field_5_content);

        payeeView = findViewById(R.id.field_6_content);
        statusView = findViewById(R.id.field_7_content);

        dealTimeView = findViewById(R.id.field_8_content);
        updateTimeView = findViewById(R.id.field_9_content);

        refreshLayout = findViewById(R.id.smartRefreshLayout);

        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        // Load-more is off because the screen holds a single record.
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true)); // 开启经典样式头部header

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                bindDetails();
            }
        });

        refreshLayout.autoRefresh(); // 自动刷新
    }

    private void bindDetails() {
        // Empty JSON ends the refresh as failed and leaves every field as the layout set it.
        if (objectJson.isEmpty()) {
            refreshLayout.finishRefresh(false);
            toastShow("获取详情失败");
            return;
        } else {
            refreshLayout.finishRefresh(true);
        }

        JSONObject details = JSON.parseObject(objectJson);

        // Each value is joined with an empty string, so a missing key shows the text "null".
        snView.setText(details.get("sn") + "");
        orderIdView.setText(details.get("order_id") + "");

        tradeMoneyView.setText(details.get("trade_money") + "");
        rateView.setText(details.get("rate") + "");

        inMoneyView.setText(details.get("in_money") + "");
        outMoneyView.setText(details.get("out_money") + "");

        String phone = details.get("alipay_account") + "", name = details.get("alipay_name") + "";
        // After the joins above, a missing or blank value becomes "null" or an empty string. Both
        // are turned into a blank, so only real values reach TextEditUtil; if both are blank, the
        // view shows just two spaces.
        phone = phone.isEmpty() || phone.equals("null") ? "" : TextEditUtil.phoneToEncrypt(phone);
        name = name.isEmpty() || name.equals("null") ? "" : TextEditUtil.nameToEncrypt(name);
        payeeView.setText(phone + "  " + name);

        String status = details.get("status") + "";
        // Status is compared as text, so a numeric 1 and the string "1" both map to the second
        // label. Anything outside 0–3, including a missing key that becomes "null", shows the
        // unknown label.
        switch (status) {
            case "0":
                statusView.setText("未打款");
                break;
            case "1":
                statusView.setText("已发起打款");
                break;
            case "2":
                statusView.setText("已到账");
                break;
            case "3":
                statusView.setText("打款失败");
                break;
            default:
                statusView.setText("未知状态");
                break;
        }

        dealTimeView.setText(details.get("deal_time") + "");
        updateTimeView.setText(details.get("update_time") + "");
    }
}
