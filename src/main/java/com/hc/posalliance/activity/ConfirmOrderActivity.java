/*
 * Shows an order-confirmation screen for goods passed in as JSON under the "objectData" extra. The
 * user picks a delivery address and adjusts quantities, then creates an order and pays for it. At
 * startup the goods are parsed, the total is taken from the JSON or from a server sum, and the
 * default address is loaded. Submit first creates an order number through loadPurchase and only
 * then opens the payment-method sheet; payType drives loadOrderDiscount for the shown price and
 * loadOrderPay for the payment. Address fields, totals, orderNo and payType are activity state
 * shared by all these callbacks.
 */
package com.hc.posalliance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.model.AddressModel;
import com.hc.posalliance.model.ConfirmOrderModel;
import com.hc.posalliance.model.OrderDiscountModel;
import com.hc.posalliance.model.PurchaseModel;
import com.hc.posalliance.model.SummationModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.wxapi.WXPayEntryActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import app.adapter.ConfirmOrderAdapter;
import app.util.AuthResult;
import app.util.PayResult;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onClick handles the address-picker row and the submit button; the back button has its own
 * listener.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ConstraintLayout titleLayout;
    private TextView receiverNameView, receiverPhoneView, receiverSiteView;
    private ConstraintLayout addressInfoLayout, addAddressLayout, selectAddressLayout;
    private RecyclerView goodsList;
    private QMUIRoundButton submitButton;
    private TextView totalPriceView;
    /**
     * orderType and goodsId come from the parsed JSON and go unchanged to the purchase call.
     * goodsNums is rebuilt on every submit as comma-joined quantities in list order, e.g.
     * quantities 2 and 1 give "2,1". All three receive fields must be non-empty before submit
     * proceeds.
     */
    private String orderJson = "", orderType, goodsId, goodsNums = "", receiveName = "", receivePhone = "", receiveSite = "";
    /**
     * orderNo stays empty until loadPurchase succeeds, and once set, submit skips order creation.
     * inputPassword goes with every pay request and is empty unless the keyboard dialog was
     * completed.
     */
    private String orderNo = "", inputPassword = "";
    /**
     * totalMoney is the text shown in the payment sheet, while totalAmount is the running
     * BigDecimal that the quantity buttons add to or subtract from; both are replaced together
     * whenever a JSON or server total arrives.
     */
    private String totalMoney;
    private BigDecimal totalAmount;
    private List<ConfirmOrderModel.Json_array> goodsItems;
    private ConfirmOrderAdapter goodsAdapter;
    /**
     * Read from preferences under "pay_pswd" in onStart; the value "0" counts as no payment
     * password and blocks payment type 3.
     */
    private String payPassword = "0";
    private KeyboardDialog passwordDialog;
    /**
     * 0 means no method chosen; the sheet's buttons set 1, 2 or 3, and the same number is sent as
     * a string to the discount and pay endpoints.
     */
    private int payType = 0;
    private BottomDialog payTypeDialog;
    /**
     * Order string returned by the pay endpoint for type 1, read by alipayTask on its worker
     * thread.
     */
    private String payInfo = "";
    private IWXAPI wxApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_order);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // getExtras is used without a null check, so the activity must be started with extras; a
        // missing "objectData" key yields an empty string.
        Bundle bundle = getIntent().getExtras();
        orderJson = bundle.getString("objectData", "");

        // initView must run first because parseOrderData writes into goodsItems, goodsAdapter and
        // totalPriceView, which initView creates.
        initView();
        parseOrderData();
        loadDefaultSite();//获取默认地址
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read in onStart rather than onCreate, so a value changed while another screen was in
        // front is picked up on return.
        payPassword = PrefsUtil.getString(this, "pay_pswd", "0");
    }

    private void initView() {

        backButton = findViewById(R.id.button_back);
        titleLayout = findViewById(R.id.layout_title);
        // Top padding equals the status bar height because onCreate made the status bar
        // translucent, so the title would otherwise sit beneath it.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ConfirmOrderActivity.this.finish();
            }
        });
        receiverNameView = findViewById(R.id.tv_receiver_name);
        receiverPhoneView = findViewById(R.id.tv_receiver_phone);
        receiverSiteView = findViewById(R.id.tv_receiver_site);
        addressInfoLayout = findViewById(R.id.layout_address_info);
        addAddressLayout = findViewById(R.id.layout_add_address);
        selectAddressLayout = findViewById(R.id.layout_select_address);
        selectAddressLayout.setOnClickListener(this);
        goodsList = findViewById(R.id.lv_goods_list);
        submitButton = findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        totalPriceView = findViewById(R.id.tv_total_price);

        // Vertical scrolling is turned off for the goods list itself.
        goodsList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ((SimpleItemAnimator) goodsList.getItemAnimator()).setSupportsChangeAnimations(false);

        JSONArray goodsArray = new JSONArray();


        // The adapter holds this same list instance, so parseOrderData refills it with clear and
        // addAll instead of reassigning the field.
        goodsItems = new ArrayList<>();
        goodsAdapter = new ConfirmOrderAdapter(mActivity, goodsItems);
        goodsList.setAdapter(goodsAdapter);

        // Plus button: adds one to the item's quantity and one unit price to totalAmount, e.g.
        // quantity 2 becomes 3 and a total of 30.00 with a 10.00 item becomes 40.00. totalAmount
        // must already be set by parseOrderData or a total callback.
        goodsAdapter.setSecondClickListener(new ConfirmOrderAdapter.ConfirmOrderSecondListener() {
            @Override
            public void onItemClick(int position) {

                // Quantities and prices are strings in the model and are parsed on each click; the
                // price becomes a BigDecimal so sums keep exact decimals.
                int goodsNum = Integer.parseInt(goodsItems.get(position).getGoods_num()) + 1;
                goodsItems.get(position).setGoods_num("" + goodsNum);
                goodsAdapter.notifyItemChanged(position);

                BigDecimal perAmount = new BigDecimal(goodsItems.get(position).getGoods_price());
                totalAmount = totalAmount.add(perAmount);
                totalPriceView.setText("¥ " + totalAmount);
            }
        });
        // Minus button: a quantity never drops below 1, and at 1 a toast is shown instead.
        // Otherwise it decrements and subtracts one unit price, e.g. quantity 3 at 10.00 with
        // total 40.00 becomes 2 and 30.00.
        goodsAdapter.setFirstClickListener(new ConfirmOrderAdapter.ConfirmOrderFirstListener() {
            @Override
            public void onItemClick(int position) {

                int goodsNum = Integer.parseInt(goodsItems.get(position).getGoods_num());
                if (goodsNum > 1) {

                    goodsItems.get(position).setGoods_num("" + (goodsNum - 1));
                    goodsAdapter.notifyItemChanged(position);

                    BigDecimal perAmount = new BigDecimal(goodsItems.get(position).getGoods_price());
                    totalAmount = totalAmount.subtract(perAmount);
                    totalPriceView.setText("¥ " + totalAmount);
                } else {

                    toastShow("当前数量不能再减少了", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code used when opening AddressListActivity in select mode. Only
        // RESULT_OK with extras replaces the address, so backing out keeps the current one.
        if (requestCode == 101) {

            if (resultCode == RESULT_OK) {

                Bundle bundle = data.getExtras();
                if (bundle != null) {

                    // Swaps the add-address prompt for the filled address card.
                    addAddressLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);

                    receiveName = bundle.getString("receive_name", "");
                    receivePhone = bundle.getString("receive_phone", "");
                    receiveSite = bundle.getString("receive_site", "");

                    receiverNameView.setText(receiveName);
                    receiverPhoneView.setText(receivePhone);
                    receiverSiteView.setText(receiveSite);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Opens the address list with type "select" and request code 101; the answer arrives
            // in onActivityResult.
            case R.id.layout_select_address:

                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                toClass(AddressListActivity.class, bundle, 101);

                break;
            case R.id.button_submit:

                // The address fields are filled either by loadDefaultSite or by an address picked
                // from the list.
                if (receiveName.isEmpty() || receivePhone.isEmpty() || receiveSite.isEmpty()) {
                    toastShow("未选择收货地址", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    return;
                }

                // Index 0 is read unconditionally, so the goods list must hold at least one item
                // here.
                goodsNums = goodsItems.get(0).getGoods_num() + "";
                if (goodsItems.size() > 1) {
                    for (int i = 1; i < goodsItems.size(); i++) {

                        goodsNums = goodsNums + "," + goodsItems.get(i).getGoods_num();
                    }
                }

                // Only the first successful submit creates an order. Later submits reopen the
                // payment sheet for the same orderNo without calling loadPurchase again.
                if (orderNo.isEmpty()) {

                    loadPurchase();
                } else {

                    showPayTypeDialog();
                }
                break;
        }
    }

    /**
     * Creates the order on the server from the type, goods ids, address and quantities. On success
     * the server's sum replaces both totals and orderNo is stored before the payment sheet opens.
     * A "401" code sends the user to login, and any other code shows the server message.
     */
    private void loadPurchase() {

        addSubscription(apiStores().loadPurchase(userId, userToken, orderType, goodsId, receiveName, receivePhone, receiveSite, goodsNums), new ApiCallback<PurchaseModel>() {
            @Override
            public void onSuccess(PurchaseModel model) {

                if (model == null) {
                    Logger.info("***获取订单编号 数据获取失败: data = null");
                    return;
                }

                Logger.info("***获取订单编号 data = " + model.getMsg());
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                // The code is matched with contains on its string form, so any code whose text
                // includes "200" counts as success; the other calls here follow the same pattern.
                if (code.contains("200")) {

                    totalMoney = "" + model.getData().getSum_money();
                    totalAmount = new BigDecimal(totalMoney);
                    totalPriceView.setText("¥ " + totalMoney);
                    // orderNo and totalMoney are set before showPayTypeDialog because the sheet
                    // displays totalMoney and its buttons send orderNo.
                    orderNo = "" + model.getData().getOrder_no();
                    showPayTypeDialog();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {

                    Logger.info("*****获取订单编号 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.info("***获取订单编号  msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches the user's default address. On success it fills the address fields and the card. A
     * code that is neither success nor "401" shows the add-address prompt instead and leaves the
     * fields as they were.
     */
    private void loadDefaultSite() {

        addSubscription(apiStores().loadDefaultSite(userId, userToken), new ApiCallback<AddressModel>() {
            @Override
            public void onSuccess(AddressModel model) {

                if (model == null) {
                    Logger.info("***获取订购/采购清单合计 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    addAddressLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);

                    receiveName = "" + model.getData().getReceive_name();
                    receivePhone = "" + model.getData().getReceive_phone();
                    // The four parts are joined with no separator, and a null part appears as the
                    // text "null" through string concatenation.
                    receiveSite = model.getData().getProvince() + model.getData().getCity()
                            + model.getData().getCounty() + model.getData().getDetail_site();

                    receiverNameView.setText(receiveName);
                    receiverPhoneView.setText(receivePhone);
                    receiverSiteView.setText(receiveSite);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {

                    Logger.info("*****获取订购/采购清单合计 数据返回失败 msg = " + msg);

                    addAddressLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.info("***获取订购/采购清单合计 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Gson maps the JSON extra onto ConfirmOrderModel. Type "1" takes the total directly from
     * goods_money, while any other type leaves the total unset until loadTotalPrices answers.
     */
    private void parseOrderData() {

        ConfirmOrderModel order = new Gson().fromJson(orderJson, ConfirmOrderModel.class);
        // Prefixing with "" turns a null type or id into the text "null" rather than a null
        // reference.
        orderType = "" + order.getType();
        goodsId = "" + order.getGoods_id();

        if (orderType.equals("1")) {

            totalMoney = "" + order.getGoods_money();
            totalAmount = new BigDecimal(totalMoney);
            totalPriceView.setText("¥ " + totalMoney);
        } else {

            loadTotalPrices();
        }

        // The goods shown are exactly the model's json_array in its order, and that order also
        // decides the order of goodsNums.
        goodsItems.clear();
        goodsItems.addAll(order.getJson_array());
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for the sum of the given goods ids; this is used when the order type is not
     * "1". Success sets totalMoney, totalAmount and the footer price, and "401" and other codes
     * are handled as in the other calls.
     */
    private void loadTotalPrices() {

        addSubscription(apiStores().loadTotalPrices(goodsId), new ApiCallback<SummationModel>() {
            @Override
            public void onSuccess(SummationModel model) {

                if (model == null) {
                    Logger.info("***获取订购/采购清单合计 数据获取失败: data = null");
                    return;
                }

                Logger.info("***获取订购/采购清单合计 data = " + model.getMsg());
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    totalMoney = "" + model.getData().getSum_money();
                    totalAmount = new BigDecimal(totalMoney);
                    totalPriceView.setText("¥ " + totalMoney);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {

                    Logger.info("*****获取订购/采购清单合计 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.info("***获取订购/采购清单合计 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the numeric keyboard dialog for payment type 3. Completing the entry stores the
     * password and sends the pay request, the forget link closes the dialog and opens
     * PwdResetActivity, and digit-by-digit changes are ignored.
     */
    private void showPasswordDialog() {

        passwordDialog = new KeyboardDialog(mActivity);
        passwordDialog.setKeyboardLintener(new IKeyboardListener() {
            @Override
            public void onPasswordChange(String s) {
            }

            @Override
            public void onForgetPwd() {
                passwordDialog.dismiss();
                toClass(PwdResetActivity.class);
            }

            @Override
            public void onPasswordComplete(String password) {
                // inputPassword is assigned before loadOrderPay because that call reads the field
                // when building its request.
                inputPassword = password;
                loadOrderPay();
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    /**
     * Builds a new bottom sheet on each call and resets payType to 0, so a method must be chosen
     * again every time. Each method button highlights itself, records its payType and refreshes
     * the price through loadOrderDiscount. The sheet is marked non-cancelable, so here it is
     * closed by the close button or the pay button.
     */
    private void showPayTypeDialog() {

        payType = 0;
        View bootomView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_type, null);
        payTypeDialog = new BottomDialog(mActivity, bootomView, R.style.popup_dialog_style);
        TextView priceView = bootomView.findViewById(R.id.tv_total_price);
        ImageButton closeButton = bootomView.findViewById(R.id.button_close);
        TextView wechatPay = bootomView.findViewById(R.id.tv_wechat_pay);
        TextView aliPay = bootomView.findViewById(R.id.tv_alipay);
        TextView podPay = bootomView.findViewById(R.id.tv_pod);
        QMUIRoundButton payButton = bootomView.findViewById(R.id.button_pay);

        // Shows the order total first; a later discount response overwrites this label with the
        // server's price for the chosen method.
        priceView.setText("¥ " + totalMoney);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (payTypeDialog != null) {

                    payTypeDialog.dismiss();
                }
            }
        });
        wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                wechatPay.setBackgroundColor(getResources().getColor(R.color.maincolor1));
                aliPay.setBackgroundColor(getResources().getColor(R.color.white));
                podPay.setBackgroundColor(getResources().getColor(R.color.white));
                // 2 is the WeChat method handled by case 2 in loadOrderPay.
                payType = 2;
                loadOrderDiscount(priceView);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                wechatPay.setBackgroundColor(getResources().getColor(R.color.white));
                aliPay.setBackgroundColor(getResources().getColor(R.color.maincolor1));
                podPay.setBackgroundColor(getResources().getColor(R.color.white));
                // 1 is the Alipay method handled by case 1 in loadOrderPay.
                payType = 1;
                loadOrderDiscount(priceView);
            }
        });
        podPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                wechatPay.setBackgroundColor(getResources().getColor(R.color.white));
                aliPay.setBackgroundColor(getResources().getColor(R.color.white));
                podPay.setBackgroundColor(getResources().getColor(R.color.maincolor1));
                // 3 is the password-confirmed method handled by case 3 in loadOrderPay.
                payType = 3;
                loadOrderDiscount(priceView);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no method chosen it only shows a toast and keeps the sheet open. Type 3
                // needs a stored password other than "0" and goes through the keyboard dialog,
                // while types 1 and 2 pay at once with inputPassword as it stands. The sheet is
                // dismissed on each path that goes on to pay.
                if (payType == 0) {

                    toastShow("请选择支付方式", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    return;
                }
                if (payType == 3) {

                    if (payPassword.equals("0")) {

                        toastShow("未设置支付密码", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        return;
                    } else {

                        showPasswordDialog();
                    }
                } else {

                    loadOrderPay();
                }
                payTypeDialog.dismiss();
            }
        });
        payTypeDialog.setCancelable(false);
        payTypeDialog.show();
    }

    /**
     * Asks the server for the amount due on orderNo with the current payType and writes it only
     * into the given sheet label; totalMoney and totalAmount stay unchanged. Quick switching can
     * send several requests, and whichever reply arrives last sets the label.
     */
    private void loadOrderDiscount(TextView payAmount) {

        addSubscription(apiStores().loadOrderDiscount(userId, userToken, "" + payType, orderNo), new ApiCallback<OrderDiscountModel>() {
            @Override
            public void onSuccess(OrderDiscountModel model) {

                if (model == null) {
                    Logger.info("***获取订单真实支付价格 数据获取失败: data = null");
                    return;
                }

                Logger.info("***获取订单真实支付价格 data = " + model.getMsg());
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    payAmount.setText("¥ " + model.getData().getDiscount_price());
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {

                    Logger.info("*****获取订单真实支付价格 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.info("***获取订单真实支付价格 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends payType, orderNo and inputPassword to the pay endpoint. On success the branch follows
     * payType: 1 takes "data" as an order string and runs alipayTask on a new thread, 2 builds a
     * WeChat PayReq from the "data" object, and 3 shows the server message, opens
     * OrderDetailsActivity for this order and finishes.
     */
    private void loadOrderPay() {

        addSubscription(apiStores().loadOrderPay(userId, userToken, "" + payType, orderNo, inputPassword), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

                if (data == null) {
                    Logger.info("***开始支付 数据获取失败: data = null");
                    return;
                }

                Logger.info("***开始支付 data = " + data);
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");

                if (code.contains("200")) {

                    switch (payType) {

                        case 1:
                            payInfo = "" + data.get("data");
                            // payInfo is set before the thread starts because the runnable reads
                            // it, and payV2 blocks, so it runs off the main thread and reports
                            // back through payResultHandler.
                            Thread payThread = new Thread(alipayTask);
                            payThread.start();
                            break;
                        case 2:
                            JSONObject info = data.getJSONObject("data");

                            // These static fields are set before sendReq so the screen that
                            // receives the WeChat result can read the order number and flag.
                            WXPayEntryActivity.orderNumber = orderNo;
                            WXPayEntryActivity.payFlag = true;

                            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            // Each value is read with + "", so a missing key becomes the text
                            // "null" instead of a null reference.
                            request.appId = info.get("appid") + "";
                            request.nonceStr = info.get("noncestr") + "";
                            request.packageValue = info.get("package") + "";
                            request.partnerId = info.get("partnerid") + "";
                            request.prepayId = info.get("prepayid") + "";
                            request.sign = info.get("sign") + "";
                            // The timestamp is parsed as a BigDecimal and truncated toward zero,
                            // e.g. 123.9 becomes "123", so a decimal or exponent form is sent as a
                            // plain integer string.
                            BigDecimal bigDecimal = new BigDecimal(info.get("timestamp") + "");
                            request.timeStamp = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN).longValue() + "";
                            wxApi.sendReq(request);

                            break;
                        case 3:

                            toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("order_no", orderNo);
                            bundle.putString("order_id", "");

                            Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish closes this screen after starting the details, so it does not
                            // stay beneath it on the back stack.
                            finish();
                            break;
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {

                    Logger.info("*****开始支付 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.info("***开始支付 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 支付
     */
    private Runnable alipayTask = new Runnable() {
        // Runs on the worker thread started in loadOrderPay. payV2 with true blocks until the
        // payment flow ends and returns a result map, which is posted to payResultHandler as
        // message 1 so the UI work happens on the main thread.
        @Override
        public void run() {

            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = 1; //消息（一个Integer值）
            msg.obj = result; // 消息（一个Object值）
            payResultHandler.sendMessage(msg);
        }
    };

    /**
     * Built with the no-argument constructor while the activity is being created, so it is bound
     * to the main looper and handleMessage runs on the UI thread. Message 1 wraps the map in a
     * PayResult, and message 2 wraps it in an AuthResult and shows an alert.
     */
    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug("******* result.getResult() = " + msg.toString());
            switch (msg.what) {
                case 1: {
                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    // Status "9000" shows success and anything else shows failure; either way the
                    // order details for orderNo open and this screen finishes.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastShow("支付成功", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    } else {
                        toastShow("支付失败", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("order_no", orderNo);
                    bundle.putString("order_id", "");

                    Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    break;
                }
                case 2: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();

                    // Authorization counts as success only when the status is "9000" and the
                    // result code is "200"; the outcome appears in an alert rather than a toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        ConfirmOrderActivity.showAlert(mActivity, "授权成功");
                    } else {
                        ConfirmOrderActivity.showAlert(mActivity, "授权失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Shows a message dialog with one confirm button and no dismiss callback.
     */
    private static void showAlert(Context context, String info) {
        showAlertDialog(context, info, null);
    }

    /**
     * The positive button has a null listener, so tapping it only closes the dialog; onDismiss,
     * when given, runs after any dismissal.
     */
    private static void showAlertDialog(Context context, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(context).setMessage(info).setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss).show();
    }
}
