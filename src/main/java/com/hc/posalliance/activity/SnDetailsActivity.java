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

import d.o.a.p.h_2;
import d.p.a.b.c.a_2;
import d.p.a.b.d.a.f_2;
import d.p.a.b.d.d.g_2;

public class SnDetailsActivity extends BaseActivity {
    private ImageButton backButton;
    private ConstraintLayout topLayout;
    private TextView snText, merchantNameText, merCodeText, detailText;
    private TextView rateText, accountAndNameText, netTimeText;

    private SmartRefreshLayout refreshLayout;
    private String detailJson = "";

    private void initView() {
        detailJson = getIntent().getExtras().getString("objectString", "");

        h_2.c(this);
        h_2.a(this);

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
        topLayout.setPadding(0, h_2.a((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.g(true);
        refreshLayout.e(false);
        a_2 header = new a_2(this);
        header.b(true);
        refreshLayout.a(header);
        refreshLayout.a(new g_2() {
            @Override
            public void b(f_2 layout) {
                fillDetails();
            }
        });
        refreshLayout.a();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_details);

        initView();

    }

    private void fillDetails() {

        if (detailJson.isEmpty()) {
            refreshLayout.c(false);
            toastShow("获取详情失败");
            return;
        }

        refreshLayout.c(true);


        JSONObject object = JSON.parseObject(detailJson);

        snText.setText(""+object.get("sn"));           //Sn码
        String merchantName = ""+object.get("mer_name");
        if (merchantName.isEmpty() || merchantName.equals("null")) merchantName = "";
        merchantNameText.setText(merchantName);

        merCodeText.setText(""+object.get("mer_code"));        //商户号

        detailText.setText(""+object.get("detail"));

        //费率比例
        rateText.setText(""+object.get("rate"));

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
