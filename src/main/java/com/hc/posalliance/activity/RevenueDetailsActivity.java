/*
 * Read-only detail screen for one earnings record, passed in as a JSON string under the jsonData
 * extra. onCreate stores the string, binds the views in initView and starts the pull-to-refresh
 * header, whose listener calls populateViews. No network call is made, so each refresh re-renders
 * the same stored string. populateViews fills the text fields, passes the number and facilitator
 * through TextEditUtil, and shows or hides the source and level rows depending on the record's
 * type.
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

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

// 收益详情
public class RevenueDetailsActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;

    public TextView nameText, policyText, numberText, sourceText, facilitatorText, userLevelText, subLevelText,
            moneyText, accountStatusText, dbTimeText, syTimeText;
    public ConstraintLayout sourceRow, userLevelRow, subLevelRow;
    public com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * Defaults to empty, which populateViews treats as a failed refresh.
     */
    public String jsonData = "";

    public final void initView() {
        // 返回Button
        backButton = findViewById(R.id.backButton);
        // 标题文字
        TextView titleText = findViewById(R.id.titleText);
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
        nameText = findViewById(R.id.name_text);
        policyText = findViewById(R.id.policy_text);
        numberText = findViewById(R.id.number_text);
        sourceText = findViewById(R.id.source_text);
        sourceRow = findViewById(R.id.source_row);
        facilitatorText = findViewById(R.id.all_text);
        userLevelText = findViewById(R.id.user_level_text);
        userLevelRow = findViewById(R.id.user_level_row);
        subLevelText = findViewById(R.id.sub_level_text);
        subLevelRow = findViewById(R.id.sub_level_row);
        moneyText = findViewById(R.id.money_text);
        accountStatusText = findViewById(R.id.account_status_text);
        dbTimeText = findViewById(R.id.db_time_text);
        syTimeText = findViewById(R.id.sy_time_text);

        // 刷新组件
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh only and no load-more, since the screen shows a single record.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        // The header displays when the last refresh happened.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull re-reads the stored jsonData; nothing is fetched.
                populateViews();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_details_activity);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        Bundle bundle = getIntent().getExtras();
        jsonData = bundle.getString("jsonData", "");


        // initView must run first, so that refreshLayout exists before autoRefresh() is called on it.
        initView();
        // Starts the refresh animation, so populateViews runs through the refresh listener rather
        // than being called directly here.
        refreshLayout.autoRefresh();
    }

    /**
     * Ends the refresh first, passing success when there is data and failure when jsonData is
     * empty; with empty data no view is touched.
     */
    public final void populateViews() {
        if (!jsonData.isEmpty()) {
            refreshLayout.finishRefresh(true);
            JSONObject jsonObject = JSON.parseObject(jsonData);
            // Concatenation makes a missing key display as the text null instead of throwing.
            nameText.setText("" + jsonObject.get("name"));
            policyText.setText("" + jsonObject.get("policy"));
            String number = "" + jsonObject.get("number");
            // The number and facilitator are shown only after TextEditUtil's conversion, never as
            // raw values.
            numberText.setText("" + TextEditUtil.snToEncrypt(number));
            String facilitator = "" + jsonObject.get("facilitator");
            facilitatorText.setText("" + TextEditUtil.nameToEncrypt(facilitator));
            moneyText.setText("" + jsonObject.get("money"));
            // An account value of 0 shows the not-credited label; any other value shows credited.
            if (jsonObject.getString("account").equals("0")) {
                accountStatusText.setText("未入账");
            } else {
                accountStatusText.setText("已入账");
            }
            dbTimeText.setText("" + jsonObject.get("db_time"));
            syTimeText.setText("" + jsonObject.get("sy_time"));

            // Type 1 hides the source and both level rows. Any other type shows and fills them,
            // with source 0 giving the non-direct-merchant label and any other value the
            // direct-merchant label.
            if (jsonObject.getString("type").equals("1")) {
                sourceRow.setVisibility(View.GONE);
                userLevelRow.setVisibility(View.GONE);
                subLevelRow.setVisibility(View.GONE);
            } else {
                sourceRow.setVisibility(View.VISIBLE);
                userLevelRow.setVisibility(View.VISIBLE);
                subLevelRow.setVisibility(View.VISIBLE);
                if (jsonObject.getString("source").equals("0")) {
                    sourceText.setText("非直营商户");
                } else {
                    sourceText.setText("直营商户");
                }
                userLevelText.setText("" + jsonObject.get("userLevel"));
                subLevelText.setText("" + jsonObject.get("subLevel"));
            }
        } else {
            // With no data the header closes as failed, and every field keeps its previous text.
            refreshLayout.finishRefresh(false);
        }
    }
}
