/*
 * Shows the details of one bonus record, with every value passed in as Intent extras by the
 * launching screen. onCreate copies the extras into fields before calling initView, which needs
 * them already set to fill the labels, so those two steps must stay in that order. Nothing is
 * fetched or edited here, and the only action is the back button, which finishes.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BonusDetailsActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public TextView typeText, policyText, terminalNumberText, serviceProviderText, distanceText, totalMoneyText, bonusText,
            activeTimeText, statusText, entryTimeText;

    /**
     * -1 marks a value the Intent did not supply; the string fields below use an empty string the
     * same way.
     */
    public int sonTypeId = -1, partnerDist = -1, status = -1;
    public String policyName = "", sn = "", snUserName = "", totalMoney = "", money = "", activeTime = "", inTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_details);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // getExtras() is dereferenced directly, so the screen must be started with an Intent that
        // carries a Bundle, even an empty one.
        sonTypeId = getIntent().getExtras().getInt("son_type_id", -1);
        partnerDist = getIntent().getExtras().getInt("partner_dist", -1);
        status = getIntent().getExtras().getInt("status", -1);

        policyName = getIntent().getExtras().getString("policy_name", "");
        sn = getIntent().getExtras().getString("sn", "");
        snUserName = getIntent().getExtras().getString("sn_user_name", "");
        totalMoney = getIntent().getExtras().getString("total_money", "");
        money = getIntent().getExtras().getString("money", "");
        activeTime = getIntent().getExtras().getString("active_time", "");
        inTime = getIntent().getExtras().getString("in_time", "");

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        titleBar = findViewById(R.id.title_bar);

        //设置状态栏高度
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeText = findViewById(R.id.tv_type);
        policyText = findViewById(R.id.tv_policy);
        terminalNumberText = findViewById(R.id.tv_number);
        serviceProviderText = findViewById(R.id.tv_provider);
        distanceText = findViewById(R.id.tv_distance);
        totalMoneyText = findViewById(R.id.tv_total_money);
        bonusText = findViewById(R.id.tv_bonus);
        activeTimeText = findViewById(R.id.tv_active_time);
        statusText = findViewById(R.id.tv_status);
        entryTimeText = findViewById(R.id.tv_entry_time);

        // sonTypeId == 1 电签，其余为大POS
        if (sonTypeId == 1) {
            typeText.setText("类    型：电签");
        } else {
            // A missing son_type_id, left at -1, also lands here and shows 大POS.
            typeText.setText("类    型：大POS");
        }
        // String fields default to empty, so a missing value leaves only the label prefix, such as
        // 终端政策：, on screen.
        policyText.setText("终端政策：" + policyName);
        terminalNumberText.setText("终端编号：" + sn);
        serviceProviderText.setText("终端所属服务商：" + snUserName);
        // partnerDist is printed as a number, so a missing partner_dist shows as -1 rather than a
        // blank.
        distanceText.setText("标准服务商距离：" + partnerDist);
        totalMoneyText.setText("总 奖 金：" + totalMoney);
        bonusText.setText("可得奖金：" + money);
        activeTimeText.setText("激活时间：" + activeTime);
        // status == 0 未入账，其余为已入账
        if (status == 0) {
            statusText.setText("入账状态：未入账");
        } else {
            // A missing status, left at -1, also reads as 已入账, since only 0 selects 未入账.
            statusText.setText("入账状态：已入账");
        }
        entryTimeText.setText("入账时间：" + inTime);
    }
}
