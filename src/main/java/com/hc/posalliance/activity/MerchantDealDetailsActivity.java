/*
 * Shows the details of one merchant transaction, taken from a JSON string that the launching
 * Intent passes under the extra key "jsonData". onCreate stores that string, binds the views in
 * initView, then starts the pull-to-refresh header's auto refresh. The refresh listener calls
 * bindDetails, which parses the stored string, fills each text view and ends the refresh. It then
 * passes the "sn" value to loadServiceProvider, whose network callback fills userNameText with the
 * owning provider's name. A later pull-to-refresh parses the same stored string again and repeats
 * the provider request; it never fetches the transaction itself.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

/**
 * 商户交易详情
 */
public class MerchantDealDetailsActivity extends BaseActivity {
    //返回按钮
    public ImageButton backButton;
    /**
     * Receives top padding equal to the status bar height in initView, because the status bar is
     * made translucent and would otherwise overlap the title.
     */
    public ConstraintLayout titleBar;
    //账单名称
    public TextView policyName;
    //交易流水号
    public TextView serialNumber;
    //商户名称
    public TextView merchantName;
    //商户号
    public TextView merchantCode;
    //所属服务商名称 || PSAM号
    public TextView userNameText;
    //订单号
    public TextView orderNo;
    //交易金额
    public TextView dealMoney;
    //交易类型
    public TextView dealType;
    //卡类型
    public TextView cardType;
    //费率
    public TextView rate;
    //交易手续费
    public TextView dealFee;
    //卡号
    public TextView cardNo;
    //交易时间
    public TextView dealTime;
    //更新时间
    public TextView updateTime;

    //刷新控件
    public SmartRefreshLayout refreshLayout;

    //消息传值
    public String jsonData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_deal_details);

        QMUIStatusBarHelper.translucent(this);//状态栏设置
        QMUIStatusBarHelper.setStatusBarLightMode(this);//状态栏设置

        Bundle bundle = getIntent().getExtras(); //从Intent实例中获取Bundle内容
        // A missing "jsonData" key yields "", which bindDetails treats as having no data and ends
        // the refresh as failed.
        jsonData = bundle.getString("jsonData", "");   //取数据

        // Must run before autoRefresh, because refreshLayout and every text view are assigned
        // here.
        initView();

        // Starts the refresh animation, which fires the listener set in initView; the first fill
        // of the screen therefore goes through bindDetails, like a manual pull.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.title_back_button);
        TextView titleText = findViewById(R.id.bar_title_text);
        titleBar = findViewById(R.id.title_bar_layout);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        policyName = findViewById(R.id.policy_label_text);
        serialNumber = findViewById(R.id.sn_number_text);
        merchantName = findViewById(R.id.merchant_name_text);
        merchantCode = findViewById(R.id.merchant_code_text);
        userNameText = findViewById(R.id.row_name_text);
        orderNo = findViewById(R.id.deal_order_no_text);
        dealMoney = findViewById(R.id.amount_money_text);
        dealType = findViewById(R.id.deal_type_text);
        cardType = findViewById(R.id.card_type_text);
        rate = findViewById(R.id.rate_text);
        dealFee = findViewById(R.id.deal_fee_text);
        cardNo = findViewById(R.id.card_no_text);
        dealTime = findViewById(R.id.deal_time_text);
        updateTime = findViewById(R.id.deal_update_time_text);


        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Load-more is turned off because the screen shows a single record with nothing to page.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        // The ClassicsHeader option to show the last refresh time in the pull header.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新时调用
                bindDetails();
            }
        });
    }

    //数据填充
    public final void bindDetails() {
        // Empty jsonData skips all parsing and calls refreshLayout.finishRefresh(false) instead of finishRefresh(true).
        if(!jsonData.isEmpty()){
            // The refresh is ended as successful before parsing starts, so the header closes even
            // if a later step throws.
            refreshLayout.finishRefresh(true);
            // jsonData must hold a JSON object; "" + object.get(key) below turns a missing or null
            // field into the text "null", which is shown as is for fields not checked for it.
            JSONObject object = JSON.parseObject(jsonData);
            //账单名称
            String name = "" + object.get("policy_name");
            policyName.setText(name+"");
            //交易流水号
            String sn = "" + object.get("sn");

            serialNumber.setText(sn+"");
            //商户名称（机构）
            String merName = "" + object.get("mer_name");
            // Removes every run of digits before the null check, e.g. "Shop12 A3" becomes "Shop
            // A"; "null" has no digits, so the check that follows still matches it.
            merName = merName.replaceAll("\\d+","");
            if(merName.equals("null")){
                merName = "";
            }
            merchantName.setText(merName+"");
            //商户号
            String mer_code = "" + object.get("mer_code");
            // Empty or "null" clears the field; any other value is shown unchanged, whether or not
            // it is masked with '*'.
            if(mer_code.isEmpty()||mer_code.equals("null")){
                //如果有返回 商户号，否则为空
                merchantCode.setText("");
            }else{
                if(mer_code.contains("*")){
                    merchantCode.setText(mer_code+"");
                }else{
                    merchantCode.setText(""+mer_code);
                }
            }

            //订单号
            String orderNumber = "" + object.get("order_no");

            orderNo.setText(""+orderNumber);
            //交易金额
            dealMoney.setText("" + object.get("deal_money"));
            //交易类型：0其他1刷卡2扫码3闪付
            switch ("" + object.get("deal_type")){
                // The value is matched as text, so a JSON number 1 becomes "1" and shows "刷卡交易";
                // any value outside 0 to 3, including "null", matches no case and leaves the
                // view's text as it was.
                case "0"://其他
                    dealType.setText("");
                    break;
                case "1"://刷卡
                    dealType.setText("刷卡交易");
                    break;
                case "2"://扫码
                    dealType.setText("扫码交易");
                    break;
                case "3"://闪付
                    dealType.setText("闪付交易");
                    break;
            }
            //卡类型：0其他1贷记卡2准贷记卡3借记卡
            switch ("" + object.get("card_type")){
                // Same text matching as the deal type: "3" shows "借记卡", and an unknown or missing
                // value leaves the view unchanged.
                case "0"://其他
                    cardType.setText("");
                    break;
                case "1"://贷记卡
                    cardType.setText("贷记卡");
                    break;
                case "2"://准贷记卡
                    cardType.setText("准贷记卡");
                    break;
                case "3"://借记卡
                    cardType.setText("借记卡");
                    break;
            }
            //费率
            String rateValue = "" + object.get("rate");
            // Rate and fee are shown as sent, with only a missing value turned into an empty
            // string.
            if(rateValue.equals("null")){
                rateValue = "";
            }
            rate.setText(rateValue+"");

            //交易手续费
            String fee = "" + object.get("deal_fee");
            if(fee.equals("null")){
                fee = "";
            }
            dealFee.setText(fee+"");
            //卡号
            String card_no = "" + object.get("card_no");
            // Same rule as the merchant code: empty or "null" clears the view, anything else is
            // shown unchanged.
            if(card_no.isEmpty()||card_no.equals("null")){
                //如果有返回 卡号，否则为空
                cardNo.setText("");
            }else{
                if(card_no.contains("*")){
                    cardNo.setText(card_no);
                }else{
                    cardNo.setText(""+card_no);
                }
            }
            //交易时间
            dealTime.setText(""+object.get("deal_time"));
            //更新时间
            updateTime.setText(""+object.get("update_time"));

            // Runs on every successful refresh; sn is the text "null" when the field is missing,
            // and it is sent as is.
            loadServiceProvider(sn);

        }else{
            refreshLayout.finishRefresh(false);
        }
    }

    //请求查询所属服务商模块
    public final void loadServiceProvider(String serialNumber){
        //请求查询终端号所属服务商
        addSubscription(apiStores().snGetUserInfo(serialNumber), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                // A failed request is logged and its message is shown in a toast near the bottom
                // of the screen.
                Logger.error("*************查询终端号所属服务商 msg = "+msg);
                int gravity = Gravity.BOTTOM;
                int xOffset = 0;
                // 18 dp converted to pixels for the current screen density, used as the toast's
                // offset from the bottom.
                int yOffset = QMUIDisplayHelper.dpToPx(18);
                toastShow(msg,gravity,xOffset,yOffset,0);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                // A null or empty response body is only logged; the user sees no message and
                // userNameText keeps its old text.
                if(data != null && !data.isEmpty()){
                    String code = ""+data.get("code");//获取的数据返回码key
                    String msg = ""+data.get("msg");//返回信息
                    // The code is compared as text by substring, so it works whether the server
                    // sends it as a number or a string.
                    if(code.contains("200")){//数据获取成功
                        JSONObject dataResult = data.getJSONObject("data");
                        // The name goes through TextEditUtil.nameToEncrypt before display; a
                        // missing user_name reaches it as "null".
                        String nameS = "" + dataResult.get("user_name");
                        userNameText.setText(""+TextEditUtil.nameToEncrypt(nameS));
                    }else if(code.contains("401")){//登录已过期
                        // A 401 code sends the user to the login screen through the BaseActivity
                        // helper.
                        toLoginClass();
                    }else{
                        Logger.error("***************查询终端号所属服务商 数据返回失败 msg = "+msg);
                        // Any other code shows the server's msg at the same bottom position as
                        // onFailure.
                        toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                    }
                }else{
                    Logger.error("*************查询终端号所属服务商 数据获取失败: data = null");
                }
            }
        });
    }
}
