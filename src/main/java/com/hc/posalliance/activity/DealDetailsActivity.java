/*
 * Shows the details of one transaction, passed in as a JSON string under the jsonData extra, and
 * looks up the facilitator that owns its device. onCreate reads the extra, binds the views in
 * initView and starts an automatic refresh. Each refresh runs loadDetails, which parses the JSON
 * and fills the fields, passing serial, merchant, order and card values through TextEditUtil. It
 * then calls loadUserInfo with the raw serial number, which fills only the facilitator field,
 * asynchronously, after the rest of the page is shown.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 交易详情
 */
public class DealDetailsActivity extends BaseActivity {
    //Header
    public ImageButton backButton;                                             //返回
    public ConstraintLayout headerLayout;                                      //头
    //Content
    public TextView policyName;                                                //活动名称
    public TextView snText;                                                    //设备编号
    public TextView merName;                                                   //商户名称
    public TextView merCode;                                                   //商户编号
    public TextView userNameText;                                              //服务商
    public TextView orderNoText;                                               //订单号
    public TextView dealMoney;                                                 //交易金额
    public TextView dealTypeText;                                              //交易类型
    public TextView cardTypeText;                                              //交易卡类型
    public TextView rate;                                                      //交易费率
    public TextView dealFee;                                                   //交易手续费
    public TextView cardNo;                                                    //卡号
    public TextView dealTime;                                                  //刷卡交易时间
    public TextView updateTime;                                                //数据更新时间
    public SmartRefreshLayout refreshLayout;                                   //刷新
    //Data
    public String jsonData = "";

    /**
     * 初始化
     */
    public final void initView() {
        //Header
        backButton = findViewById(R.id.return_img);
        TextView titleText = findViewById(R.id.title_text);
        headerLayout = findViewById(R.id.constraintLayout2);
        //头高度
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //内容
        policyName = findViewById(R.id.poolText);
        snText = findViewById(R.id.snText);
        merName = findViewById(R.id.merNameText);
        merCode = findViewById(R.id.merCodeText);
        // The facilitator name goes into the view with id bzs_number_text, which loadUserInfo
        // fills later.
        userNameText = findViewById(R.id.bzs_number_text);
        orderNoText = findViewById(R.id.orderNoText);
        dealMoney = findViewById(R.id.dealMoney);
        dealTypeText = findViewById(R.id.dealTypeText);
        cardTypeText = findViewById(R.id.cardTypeText);
        rate = findViewById(R.id.rate);
        dealFee = findViewById(R.id.dealFee);
        cardNo = findViewById(R.id.cardNo);
        dealTime = findViewById(R.id.dealTime);
        updateTime = findViewById(R.id.updateTime);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        //刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // Pull-down and the autoRefresh in onCreate both rerun loadDetails on the same jsonData,
        // so the page redraws the same stored data and only the facilitator lookup goes back to
        // the server.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDetails();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_details);

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        QMUIStatusBarHelper.translucent(this);

        // jsonData must be set before initView and autoRefresh run, because loadDetails reads it
        // on each refresh; a missing key falls back to an empty string.
        Bundle extras = getIntent().getExtras();
        jsonData = extras.getString("jsonData", "");

        initView();
        refreshLayout.autoRefresh();
    }

    /**
     * 获取详情数据
     */
    public final void loadDetails() {
        if(!(jsonData.isEmpty())) {
            // The refresh is finished before parsing because the data is already local; the later
            // loadUserInfo result does not touch the refresh state.
            refreshLayout.finishRefresh(true);
            JSONObject jsonObject = JSON.parseObject(jsonData);
            //活动
            policyName.setText("" + jsonObject.get("policy_name"));
            //设备编号
            String sn = "" + jsonObject.get("sn");
            // sn keeps the raw serial number. The masked form is used only for display, and the
            // raw value is what loadUserInfo sends to the server.
            snText.setText("" + TextEditUtil.snToEncrypt(sn));
            //商户名称
            String merchantName = "" + jsonObject.get("mer_name");
            // Runs of digits are removed from the merchant name before masking, e.g. Shop123
            // becomes Shop.
            String merchantNameNoDigits = merchantName.replaceAll("\\d+","");
            merName.setText("" + TextEditUtil.snToEncrypt(merchantNameNoDigits));
            //商户编号
            String merchantCode = "" + jsonObject.get("mer_code");
            // An empty or null code clears the field; a code that already contains an asterisk is
            // shown unchanged instead of going through snToEncrypt a second time.
            if(!merchantCode.isEmpty() && !merchantCode.equals("null")) {
                if(merchantCode.contains("*")) {
                    merCode.setText(merchantCode);
                } else
                    merCode.setText("" + TextEditUtil.snToEncrypt(merchantCode));
            } else {
                merCode.setText("");
            }
            //订单
            String orderNumber = "" + jsonObject.get("order_no");
            orderNoText.setText("" + TextEditUtil.numToEncrypt(orderNumber));
            //交易金额
            dealMoney.setText("" + jsonObject.get("deal_money"));
            //交易类型
            switch ("" + jsonObject.get("deal_type")) {
                case "0":
                    dealTypeText.setText("");
                    break;
                case "1":
                    dealTypeText.setText("刷卡交易");
                    break;
                case "2":
                    dealTypeText.setText("扫码交易");
                    break;
                case "3":
                    dealTypeText.setText("闪付交易");
                    break;
            }
            //交易卡类型
            switch ("" + jsonObject.get("card_type")) {
                case "0":
                    cardTypeText.setText("");
                    break;
                case "1":
                    cardTypeText.setText("贷记卡");
                    break;
                case "2":
                    cardTypeText.setText("准贷记卡");
                    break;
                case "3":
                    cardTypeText.setText("借记卡");
                    break;
            }
            //费率
            rate.setText("" + jsonObject.get("rate"));
            //手续费
            dealFee.setText("" + jsonObject.get("deal_fee"));
            //卡号
            String cardNumber = "" + jsonObject.get("card_no");
            // As with the merchant code, a card number that already holds an asterisk is shown as
            // is; any other non-empty value goes through cardToEncrypt.
            if(!cardNumber.isEmpty() && !cardNumber.equals("null")) {
                if(cardNumber.contains("*")) {
                    cardNo.setText(cardNumber);
                } else
                    cardNo.setText("" + TextEditUtil.cardToEncrypt(cardNumber));
            } else {
                cardNo.setText("");
            }
            //刷卡时间
            dealTime.setText("" + jsonObject.get("deal_time"));
            //更新时间
            updateTime.setText("" + jsonObject.get("update_time"));

            //查询设备所属服务商
            loadUserInfo(sn);
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * 查询设备所属服务商
     */
    public final void loadUserInfo(String sn) {
        addSubscription(apiStores().snGetUserInfo(sn),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // A null or empty response only logs. Otherwise the code is matched as
                        // text with contains, so any code including 200 counts as success and one
                        // including 401 sends the user to login.
                        if (object == null || object.isEmpty()) {
                            Logger.debug( "*************查询终端号所属服务商 数据获取失败: data = null");
                        } else {
                            String code = "" + object.get("code");
                            String msg = "" + object.get("msg");
                            if (code.contains("200")) {
                                //加载数据
                                String userName = "" + object.getJSONObject("data").get("user_name");
                                userNameText.setText("" + TextEditUtil.nameToEncrypt(userName));
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.debug("***************查询终端号所属服务商 数据返回失败 msg = " + msg);
                                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A transport failure only logs and shows a toast; the facilitator field
                        // keeps whatever it showed before.
                        Logger.debug("*************查询终端号所属服务商 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0,QMUIDisplayHelper.dpToPx(18), 0);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}
