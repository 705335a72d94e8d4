/*
 * Shows one rebate record passed in as a JSON string under "objectString", with no network request
 * of its own. initView stores the string and wires a refresh header. The automatic refresh and
 * each later pull call bindDetails, which parses the same string again with fastjson and fills the
 * text views. Each field shows the string form of its JSON value, the receiving account and name
 * are masked, and the payout status code is mapped to a label.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 查询商户分润记录详情 页面
 */
public class HdRebateDetailsActivity extends BaseActivity{

    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public String detailJson = "";
    public TextView snText, stepText, inMoneyText, outMoneyText, accountText, statusText, dealTimeText, updateTimeText;
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_rebate_details);
        initView();
    }

    public final void initView() {
        // Requires extras on the intent; a missing key leaves an empty string, which bindDetails
        // reports as a failure.
        detailJson = getIntent().getExtras().getString("objectString", "");

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = findViewById(R.id.back_button);
        TextView titleView = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.header_layout);

        snText = findViewById(R.id.sn_text);
        stepText = findViewById(R.id.step_text);
        inMoneyText = findViewById(R.id.inMoney_text);
        outMoneyText = findViewById(R.id.outMoney_text);
        accountText = findViewById(R.id.account_text);
        statusText = findViewById(R.id.status_text);
        dealTimeText = findViewById(R.id.dealTime_text);
        updateTimeText = findViewById(R.id.updateTime_text);
        refreshLayout = findViewById(R.id.refresh);

        //设置状态栏高度的padding
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 刷新
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled, since a single record has nothing more to load.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refreshing only rebinds from detailJson, so the screen never shows newer data
                // than what the list passed in.
                bindDetails();
            }
        });

        // 执行刷新
        refreshLayout.autoRefresh();
    }

    /**
     * 绑定数据
     */
    public final void bindDetails() {
        // An empty string ends the refresh as failed and leaves the views unchanged.
        if (detailJson.isEmpty()) {
            refreshLayout.finishRefresh(false);
            toastShow("获取详情失败");
            return;
        }
        refreshLayout.finishRefresh(true);

        // Concatenating with "" below turns a missing or null key into the text "null" in the
        // views.
        JSONObject object = JSON.parseObject(detailJson);
        // SN
        snText.setText(object.get("sn") + "");
        // 步骤
        stepText.setText(object.get("step") + "");
        // 入账金额
        inMoneyText.setText(object.get("in_money") + "");
        // 出账金额
        outMoneyText.setText(object.get("out_money") + "");
        // 收款账户
        String account = object.get("alipay_account") + "";
        // Masking is skipped when the account is absent, which shows up here as the string "null",
        // leaving that part blank; the line then shows the masked account, two spaces and the
        // masked name.
        String encryptedPhone = "";
        if (!account.isEmpty() && !account.equals("null")) {
            encryptedPhone = TextEditUtil.phoneToEncrypt(account);
        }
        String name = object.get("alipay_name") + "";
        String encryptedName = "";
        if (!name.isEmpty() && !name.equals("null")) {
            encryptedName = TextEditUtil.nameToEncrypt(name);
        }
        accountText.setText(encryptedPhone + "  " + encryptedName);
        // 打款状态：0未打款，1已发起打款，2已到账，3打款失败
        String status = object.get("status") + "";
        // Matching uses the value's string form: an integer 2 becomes "2" and maps to its label,
        // while any other form, including a missing status ("null"), falls to the unknown label.
        switch (status) {
            case "0":
                statusText.setText("未打款");
                break;
            case "1":
                statusText.setText("已发起打款");
                break;
            case "2":
                statusText.setText("已到账");
                break;
            case "3":
                statusText.setText("打款失败");
                break;

            default:
                statusText.setText("未知状态");
                break;
        }
        // 交易时间
        dealTimeText.setText(object.get("deal_time") + "");
        // 更新时间
        updateTimeText.setText(object.get("update_time") + "");
    }

}
