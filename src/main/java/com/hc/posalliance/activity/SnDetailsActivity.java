/*
 * Shows the details of one terminal record passed in as a JSON string under the intent extra key
 * objectString. initView reads that string, binds the views, pads the header below the translucent
 * status bar and starts a pull-to-refresh. Each refresh, including the automatic one at startup,
 * calls fillDetails, which parses the same stored string again and writes each field into its
 * label. No network call is made, so refreshing only redraws the data handed over at launch.
 */
package com.hc.posalliance.activity;

import android.content.Context;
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

public class SnDetailsActivity extends BaseActivity {
    private ImageButton backButton;
    private ConstraintLayout topLayout;
    private TextView snText, merchantNameText, merCodeText, detailText;
    private TextView rateText, accountAndNameText, netTimeText;

    private SmartRefreshLayout refreshLayout;
    /**
     * Starts empty so fillDetails can treat a missing extra as failure; initView replaces it with
     * the intent value, or with "" when the key is absent.
     */
    private String detailJson = "";

    private void initView() {
        detailJson = getIntent().getExtras().getString("objectString", "");

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.image_back_button);
        TextView titleText = findViewById(R.id.custom_top_title_textView);
        topLayout = findViewById(R.id.top_main_layout);

        snText = findViewById(R.id.sn_details_snCode_textView);
        merchantNameText = findViewById(R.id.sn_details_mer_name_textView);
        merCodeText = findViewById(R.id.sn_details_merCode_textView);
        detailText = findViewById(R.id.sn_details_detail_textView);

        rateText = findViewById(R.id.sn_details_rate_textView);
        accountAndNameText = findViewById(R.id.sn_details_accountName_textView);
        netTimeText = findViewById(R.id.sn_details_time_textView);

        refreshLayout = findViewById(R.id.common_sn_smartRefreshLayout);

        // The Context overload returns the status bar height
        topLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only pull-down refresh is enabled; there is no further page to load.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                fillDetails();
            }
        });
        // autoRefresh fires the listener above, so the screen fills itself once without the user
        // pulling.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_details);

        initView();

    }

    private void fillDetails() {

        // An empty string means no usable extra was passed; the refresh ends as failed and the
        // labels keep their layout defaults.
        if (detailJson.isEmpty()) {
            refreshLayout.finishRefresh(false);
            toastShow("获取详情失败");
            return;
        }

        refreshLayout.finishRefresh(true);


        // Each label reads a key with get and prefixes "", so an absent or null value shows as the
        // text null unless it is checked, as the name and Alipay fields are below.
        JSONObject object = JSON.parseObject(detailJson);

        snText.setText(""+object.get("sn"));           //Sn码
        String merchantName = ""+object.get("mer_name");
        // The name is cleared both when it is empty and when the lookup produced the text null.
        if (merchantName.isEmpty() || merchantName.equals("null")) merchantName = "";
        merchantNameText.setText(merchantName);

        merCodeText.setText(""+object.get("mer_code"));        //商户号

        detailText.setText(""+object.get("detail"));

        //费率比例
        rateText.setText(""+object.get("rate"));

        // Non-empty account and name values pass through TextEditUtil before display, and the two
        // results are joined with two spaces; if both are blank the label shows only those spaces.
        String alipayAccount = ""+object.get("alipay_account");     //支付宝账号
        if (alipayAccount.isEmpty() || alipayAccount.equals("null")) alipayAccount = "";
        else {
            alipayAccount = TextEditUtil.phoneToEncrypt(alipayAccount);
        }
        String alipayName = ""+object.get("alipay_name");          //支付宝姓名
        if (alipayName.isEmpty() || alipayName.equals("null")) alipayName = "";
        else {
            alipayName = TextEditUtil.nameToEncrypt(alipayName);
        }
        accountAndNameText.setText(alipayAccount+"  "+alipayName);
        netTimeText.setText(""+object.get("net_time"));



    }
}
