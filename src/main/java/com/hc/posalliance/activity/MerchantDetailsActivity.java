/*
 * Shows one merchant's details on a single screen. onCreate reads a JSON string passed in the
 * launching intent under "objectData" and the "user_name" preference, then calls initView, which
 * binds the views and calls fillDetails. fillDetails parses the JSON and writes each field into
 * its TextView. Both fields must be set before initView runs, because fillDetails reads them
 * directly. The merchant name, merchant code and S/N pass through TextEditUtil before display,
 * while the other values are shown as received.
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

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.PrefsUtil;

public class MerchantDetailsActivity extends BaseActivity {

    public ImageButton backImageButton;
    public ConstraintLayout titleConstraintLayout;

    public TextView merchantNameTextView;//商户名称
    public TextView policyNameTextView;//保单名称
    public TextView merchantCodeTextView;//商户号
    public TextView userNameTextView;//进件人
    public TextView receivedTimeTextView;//机具收货时间
    public TextView activeTimeTextView;//生效时间
    public TextView expiredTimeTextView;//失效时间
    public TextView statusTextView;//状态
    public TextView snTextView;//机具S/N
    public TextView orderNameTextView;//订单名称
    public TextView meansNameTextView;//达成手段名称
    /**
     * Raw JSON text of one merchant record. When the extra is missing it stays empty, and
     * fillDetails then writes nothing to the views.
     */
    public String objectData = "";//商户详情数据
    public String userName = "";//用户名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_details);
        QMUIStatusBarHelper.translucent(MerchantDetailsActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(MerchantDetailsActivity.this);

        // The second argument to getString is the fallback used when the key is absent, so
        // objectData is not null after this line.
        objectData = getIntent().getExtras().getString("objectData","");
        userName = PrefsUtil.getString(MerchantDetailsActivity.this,"user_name","");
        initView();
    }

    public final void initView() {
        backImageButton = findViewById(R.id.back_ImageView);
        TextView titleNameTextView = findViewById(R.id.title_name_TextView);
        titleConstraintLayout = findViewById(R.id.menu_title_ConstraintLayout);
        // translucent() lets the content draw under the status bar, so the title bar is padded by
        // the status-bar height to keep the back button clear of the system icons.
        titleConstraintLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(MerchantDetailsActivity.this), 0, 0);

        //返回
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantDetailsActivity.this.finish();
            }
        });

        merchantNameTextView = findViewById(R.id.merchant_name_TextView);
        policyNameTextView = findViewById(R.id.policy_name_TextView);
        merchantCodeTextView = findViewById(R.id.merchant_code_TextView);
        userNameTextView = findViewById(R.id.user_name_TextView);
        TextView detailTextView1 = findViewById(R.id.merchant_detail_text1);
        TextView detailTextView2 = findViewById(R.id.merchant_detail_text2);
        TextView detailTextView3 = findViewById(R.id.merchant_detail_text3);
        receivedTimeTextView = findViewById(R.id.received_time_TextView);
        expiredTimeTextView = findViewById(R.id.expired_time_TextView);
        activeTimeTextView = findViewById(R.id.active_time_TextView);
        statusTextView = findViewById(R.id.status_TextView);
        snTextView = findViewById(R.id.sn_TextView);
        orderNameTextView = findViewById(R.id.order_name_TextView);
        meansNameTextView = findViewById(R.id.means_name_TextView);

        //填充数据
        fillDetails();
    }

    public final void fillDetails() {
        //商户详情数据
        if(!objectData.isEmpty() && !objectData.equals("null")) {

            JSONObject parseObject = JSON.parseObject(objectData);

            // Each value is concatenated onto "", so a missing key yields the four-letter string
            // "null" rather than a null reference. Numbers become their decimal text, for example
            // 12345 becomes "12345".
            String mer_name = ""+parseObject.get("mer_name");//商户名称
            String mer_code = ""+parseObject.get("mer_code");//商户号
            String son_name = ""+parseObject.get("son_name");//订单名称
            String policy_name = ""+parseObject.get("policy_name");//保单名称
            String gift_name = ""+parseObject.get("gift_name");//达成手段名称
            String sn = ""+parseObject.get("sn");//机具S/N
            String active_time = ""+parseObject.get("active_time");//生效时间
            String active_status = ""+parseObject.get("active_status");//0：未激活  1：已绑定  2：已激活
            String end_time = ""+parseObject.get("end_time");//失效时间
            String net_time = ""+parseObject.get("net_time");//机具收货时间
            String son_id = ""+parseObject.get("son_id");
            String policy_id = ""+parseObject.get("policy_id");//保单id
            String goods_id = ""+parseObject.get("goods_id");//机具id


            // The name, merchant code and S/N are passed through TextEditUtil and shown in their
            // returned form. The remaining fields are shown exactly as parsed.
            merchantNameTextView.setText(""+TextEditUtil.nameToEncrypt(mer_name));//商户名称
            policyNameTextView.setText(policy_name);//保单名称
            merchantCodeTextView.setText(""+TextEditUtil.snToEncrypt(mer_code));//商户号
            snTextView.setText(""+TextEditUtil.snToEncrypt(sn));//机具S/N

            orderNameTextView.setText(son_name);//订单名称
            meansNameTextView.setText(gift_name);//达成手段名称
            // The 进件人 row shows the name saved in preferences under user_name, not a value taken
            // from the JSON record.
            userNameTextView.setText(userName);//进件人
            receivedTimeTextView.setText(net_time);//机具收货时间


            //0未激活 1已绑定 2已激活
            switch(active_status) {//状态
                case "0":
                    statusTextView.setText("未激活");
                    break;
                case "1":
                    statusTextView.setText("已绑定");
                    break;
                case "2":
                    statusTextView.setText("已激活");
                    break;
            }
            // The two time values are shown exactly as they appear in the JSON, with no date
            // formatting applied.
            activeTimeTextView.setText(active_time);//生效时间
            expiredTimeTextView.setText(end_time);//失效时间
        }
    }

}
