/*
 * Shows one order fetched from the server by the order number and id passed in the launching
 * intent, and lets the user pay for it when unpaid or open its terminals, logistics, product and
 * policy pages. onCreate reads the extras, builds the views and calls loadOrderDetails, whose
 * response fills the shared fields (status, order id, amounts, tracking number) that the click
 * handlers read later. Paying runs showPayDialog, then loadDiscountPrice on each method choice,
 * then requestPay, either directly or after showPasswordDialog for balance. requestPay hands off
 * to the Alipay SDK on a worker thread or to the WeChat SDK, or reloads the details after a
 * balance payment. Alipay results come back to the main thread through mHandler.
 */
package com.hc.posalliance.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.model.OrderDetailsModel;
import com.hc.posalliance.model.OrderDiscountModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.wxapi.WXPayEntryActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import app.adapter.OrderDetailsGoodsAdapter;
import app.adapter.StringListAdapter;
import app.util.AuthResult;
import app.util.PayResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 订单详情
 * */
public class OrderDetailsActivity extends BaseActivity {

    //控件
    ImageButton BackButt;
    ConstraintLayout StatusBarConst;

    ImageView TopImg, StatusImg;

    TextView StatusText;

    TextView ReceiverNameText;
    TextView ReceivePhoneText;
    TextView ReceiveAddressText;

    TextView OrderNumberText;

    TextView CatText;

    TextView OrderTimeText;

    TextView PayTimeText;
    TextView PayTypeText;

    TextView LogisticsText;

    TextView FinalPaymentText;
    TextView TotalPaymentText;

    TextView PayTitleText;
    TextView FinalPayText;

    ConstraintLayout PayConst;
    ConstraintLayout LogisticsConst;

    BottomDialog bottomDialog;
    TextView TypePayButt;

    RecyclerView GoodsRecy;
    OrderDetailsGoodsAdapter goodsAdapter;
    List<OrderDetailsModel.Goods_info> goodsList;

    //变量
    String ProOrderNumberString = "";
    String ProOrderIdString = "";

    String OrderNumberString = "";
    /**
     * Holds the status from the last details response, and stays -1 until one arrives. The pay
     * button branches on it: 0 opens the pay dialog, 1 shows a toast, and any other value, -1
     * included, opens the terminal page.
     */
    int OrderStatusInt = -1;
    String OrderIdString = "";

    /**
     * Both tracking strings come from the details response through "" + value, so a null from the
     * server is stored as the text "null".
     */
    String forwardingCompanyString = "";
    String forwardingNumberString = "";

    /**
     * The value "0" is treated as "no pay password set" and blocks balance payment. onStart
     * reloads it from preferences.
     */
    String payPswdString = "0";
    /**
     * Empty until the password keyboard completes. requestPay sends it whatever payment method is
     * chosen.
     */
    String inputPswdString = "";

    //其他
    Bundle bundle_obj;

    String jsonStr;

    /*
     * 生命周期
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        Intent intent = getIntent();
        bundle_obj = intent.getExtras();
        // The launching intent must carry extras. Either key falls back to an empty string when it
        // is missing, and both are sent to the server as they are.
        ProOrderNumberString = bundle_obj.getString("order_no", "");
        ProOrderIdString = bundle_obj.getString("order_id", "");

        initView();
        //获取订单详情
        loadOrderDetails();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every return to the foreground, not only on creation. After the user comes
        // back from PwdResetActivity, a newly set password is seen before the next balance payment
        // attempt.
        payPswdString = PrefsUtil.getString(OrderDetailsActivity.this, "pay_pswd", "0");
    }

    /**
     * A new instance is created and registered on each WeChat payment in requestPay.
     */
    IWXAPI api;

    /**
     * requestPay fills this before it starts payRunnable. The worker thread reads it when it calls
     * payV2.
     */
    String orderInfo = "";

    /**
     * The handler is created as a field of the activity, so it handles messages on the main thread
     * and can show toasts and dialogs. Message what 1 carries the Alipay pay result map from
     * payRunnable. What 2 carries an authorization result map. Any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            Logger.debug("***************** result.getResult() = " + msg.toString());
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String payResultStr = payResult.getResult();
                    // Only this status decides what the user sees. The result text read just above
                    // plays no part in it.
                    String resultStatus = payResult.getResultStatus();

                    // Only the exact status "9000" counts as success. Any other status, null
                    // included, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastShow("支付成功");
                    } else {
                        toastShow("支付失败");
                    }
                    break;
                }
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // Both conditions must hold: status "9000" and result code "200". A status of
                    // "9000" with any other code still reports that authorization failed.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage(mActivity, "授权成功");
                    } else {
                        showMessage(mActivity, "授权失败");
                    }

                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    /**
     * payV2 blocks until the Alipay flow returns, so it runs on the thread started in requestPay
     * rather than on the main thread. The result map is posted as what 1 so that mHandler shows
     * the toast on the main thread.
     */
    private Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(mActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /*
     * 控件
     * */
    private void initView() {
        //初始化控件
        BackButt = findViewById(R.id.BackButt);
        StatusBarConst = findViewById(R.id.StatusBarConst);
        // The status bar was made translucent in onCreate, so content would draw under it. Padding
        // the top bar by the status bar height keeps the back button below it.
        StatusBarConst.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(OrderDetailsActivity.this), 0, 0);
        BackButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TopImg = findViewById(R.id.TopImg);
        // Raises the top image above siblings that overlap it in the layout.
        TopImg.bringToFront();
        StatusImg = findViewById(R.id.StatusImg);

        StatusText = findViewById(R.id.StatusText);

        ReceiverNameText = findViewById(R.id.ReceiverNameText);
        ReceivePhoneText = findViewById(R.id.ReceivePhoneText);
        ReceiveAddressText = findViewById(R.id.ReceiveAddressText);

        // The goods list is bound to the view with id RefRecy.
        GoodsRecy = findViewById(R.id.RefRecy);
        OrderNumberText = findViewById(R.id.OrderNumberText);
        CatText = findViewById(R.id.CatText);
        CatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                // 将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText("复制订单单编号", OrderNumberString));

                String result = "" + cmb.getPrimaryClip();

                if (!result.isEmpty()) {
                    toastShow("已复制");
                }
            }
        });
        OrderTimeText = findViewById(R.id.OrderTimeText);
        PayTimeText = findViewById(R.id.PayTimeText);
        PayTypeText = findViewById(R.id.PayTypeText);

        LogisticsText = findViewById(R.id.LogisticsText);

        TotalPaymentText = findViewById(R.id.TotalPaymentText);
        FinalPaymentText = findViewById(R.id.FinalPaymentText);

        PayTitleText = findViewById(R.id.PayTitleText);
        FinalPayText = findViewById(R.id.FinalPayText);

        PayConst = findViewById(R.id.PayConst);

        LogisticsConst = findViewById(R.id.LogisticsConst);
        LogisticsConst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking number passes through "" +, so a missing value becomes "null". Both
                // the empty string and "null" count as "no tracking".
                if (!forwardingNumberString.isEmpty() && !forwardingNumberString.equals("null")) {
                    loadLogisticsInfo();
                } else {
                    toastShow("暂无物流信息");
                }
            }
        });

        TypePayButt = findViewById(R.id.TypePayButt);

        TypePayButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label set in loadOrderDetails matches these branches: "立即付款" for status 0
                // and "终端详情" for every other status.
                if (OrderStatusInt == 0) {
                    //支付
                    showPayDialog();
                } else if (OrderStatusInt == 1) {
                    toastShow("订单暂未发货");
                } else {
                    //查看当前订单终端
                    bundle_obj = new Bundle();
                    bundle_obj.putString("order_id", OrderIdString);
                    toClass(OrderMachineActivity.class, bundle_obj);
                }
            }
        });

        goodsList = new ArrayList<>();
        // The cast holds because goodsList is created as an ArrayList just above. The adapter is
        // given this same list, so loadOrderDetails refills it in place and only has to notify the
        // adapter.
        goodsAdapter = new OrderDetailsGoodsAdapter(mActivity, (ArrayList<OrderDetailsModel.Goods_info>) goodsList);
        // The goods list does not scroll vertically on its own.
        GoodsRecy.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        GoodsRecy.setAdapter(goodsAdapter);

        goodsAdapter.setListener(new OrderDetailsGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes goodsList, which showGoodsMenuDialog reads to get the
                // product's son_id or policy_id.
                showGoodsMenuDialog(position);
            }
        });
    }

    /*
     * 弹窗:选择支付方式
     * */
    TextView FinalPayMenuText;
    TextView WPPayButt;////微信
    TextView ZFBPayButt;//支付宝
    TextView BalancePayButt;//余额

    QMUIRoundButton FinalPayButt;

    /**
     * The chosen method is a field and showPayDialog does not reset it. A choice made in an
     * earlier opening of the dialog stays in effect, while all three buttons start out white. It
     * is sent as text to both the discount request and the pay request.
     */
    int PayTypeMenuInt = 0;//支付方式 0默认 1支付宝 2.微信 3.余额

    /**
     * Each call inflates and shows a new bottom sheet. The price label starts at the order total
     * and is replaced with the server's discounted price once a method is picked.
     */
    private void showPayDialog() {

        View ConView = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.layout_pay_menu3, null);

        bottomDialog = new BottomDialog(mActivity, ConView, R.style.BottomDialog);

        FinalPayMenuText = ConView.findViewById(R.id.FinalPayText);

        ImageButton FinalPayBackButt = ConView.findViewById(R.id.FinalPayBackButt);

        WPPayButt = ConView.findViewById(R.id.WPPayButt);

        ZFBPayButt = ConView.findViewById(R.id.ZFBPayButt);

        BalancePayButt = ConView.findViewById(R.id.BalancePayButt);

        FinalPayButt = ConView.findViewById(R.id.FinalPayButt);

        // sumMoney is whatever the last successful loadOrderDetails stored. Before that it is
        // empty, so only "¥ " would show.
        FinalPayMenuText.setText("¥ " + sumMoney);

        FinalPayBackButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
            }
        });

        WPPayButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected method is shown by its translucent background, with the other two
                // set back to white.
                WPPayButt.setBackgroundColor(getResources().getColor(R.color.translucent_big));
                ZFBPayButt.setBackgroundColor(getResources().getColor(R.color.white));
                BalancePayButt.setBackgroundColor(getResources().getColor(R.color.white));

                PayTypeMenuInt = 2;

                // Each tap sends its own discount request and each response rewrites the label. If
                // the user taps quickly between methods, the label shows whichever response
                // arrives last.
                loadDiscountPrice(FinalPayMenuText);
            }
        });

        ZFBPayButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WPPayButt.setBackgroundColor(getResources().getColor(R.color.white));
                ZFBPayButt.setBackgroundColor(getResources().getColor(R.color.translucent_big));
                BalancePayButt.setBackgroundColor(getResources().getColor(R.color.white));

                PayTypeMenuInt = 1;

                loadDiscountPrice(FinalPayMenuText);
            }
        });

        BalancePayButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WPPayButt.setBackgroundColor(getResources().getColor(R.color.white));
                ZFBPayButt.setBackgroundColor(getResources().getColor(R.color.white));
                BalancePayButt.setBackgroundColor(getResources().getColor(R.color.translucent_big));

                PayTypeMenuInt = 3;

                loadDiscountPrice(FinalPayMenuText);
            }
        });

        FinalPayButt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The value 0 means no method has been chosen, whether in this dialog or in an
                // earlier one.
                if (PayTypeMenuInt == 0) {
                    toastShow("请选择支付方式");
                } else {

                    // With balance selected and no pay password set, the method returns early and
                    // the dialog stays open. With one set, the keyboard asks for it and pays. In
                    // every other case the dialog is dismissed after this block.
                    if (PayTypeMenuInt == 3) {
                        if (payPswdString.equals("0")) {
                            toastShow("未设置支付密码");
                            return;
                        }
                        showPasswordDialog();
                    } else {
                        //发起支付
                        requestPay();
                    }

                    // The sheet closes once the password keyboard is shown or the pay request is
                    // sent. It does not wait for the payment result.
                    bottomDialog.dismiss();
                }
            }
        });

        // Back and outside taps cannot close the sheet. Only the back button or a started payment
        // closes it.
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }

    /**
     * Typing is ignored. Forgetting the password closes the keyboard and opens PwdResetActivity,
     * and when the user returns, onStart reloads the password flag.
     */
    private void showPasswordDialog() {

        KeyboardDialog passwordDialog = new KeyboardDialog(mActivity);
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
                // requestPay sends the balance payment with the password kept here.
                inputPswdString = password;
                // PayTypeMenuInt is still 3 here, so requestPay takes the balance branch and sends
                // the entered password.
                requestPay();
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    /*
     * 发起支付
     * @PayTypeMenuInt  0默认 1支付宝 2.微信 3.余额
     * */
    private void requestPay() {

        // The order number comes from the intent, not from the details response. inputPswdString
        // is sent with every method: it stays empty for Alipay or WeChat unless an earlier balance
        // attempt filled it.
        addSubscription(apiStores().loadOrderPay(userId, userToken, PayTypeMenuInt + "", ProOrderNumberString, inputPswdString),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("*************开始支付 msg = " + msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {

                        if (data == null) {
                            Logger.error("*************开始支付 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.get("code");
                        String msg = "" + data.get("msg");

                        // The code is matched as a substring of "" + value. A code of "200"
                        // matches, a missing code becomes "null" and goes to the error branch, and
                        // because "200" is tested first, a code containing both numbers is treated
                        // as success.
                        if (code.contains("200")) {

                            switch (PayTypeMenuInt) {
                                case 1:
                                    //支付宝支付
                                    orderInfo = "" + data.get("data");
                                    Thread thread = new Thread(payRunnable);
                                    thread.start();
                                    break;
                                case 2:
                                    //微信支付
                                    JSONObject jsonObject = data.getJSONObject("data");
                                    // The order number and a reset payFlag are stored in
                                    // WXPayEntryActivity's static fields before the request is
                                    // sent.
                                    WXPayEntryActivity.orderNumber = ProOrderNumberString;
                                    WXPayEntryActivity.payFlag = false;
                                    api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
                                    api.registerApp("YOUR_WX_APP_ID");
                                    PayReq request = new PayReq();
                                    // Each PayReq field is copied as text from the response's data
                                    // object. A missing key becomes "null".
                                    request.appId = "" + jsonObject.get("appid");
                                    request.nonceStr = "" + jsonObject.get("noncestr");
                                    request.packageValue = "" + jsonObject.get("package");
                                    request.partnerId = "" + jsonObject.get("partnerid");
                                    request.prepayId = "" + jsonObject.get("prepayid");
                                    request.sign = "" + jsonObject.get("sign");

                                    // The timestamp is parsed as a decimal and truncated to a
                                    // whole number. For example, "1234.9" becomes 1234 and is sent
                                    // as "1234". A non-numeric value makes the BigDecimal
                                    // constructor throw.
                                    request.timeStamp = new BigDecimal("" + jsonObject.get("timestamp")).setScale(0, BigDecimal.ROUND_DOWN).longValue() + "";
                                    api.sendReq(request);
                                    break;
                                case 3:
                                    //余额支付
                                    toastShow(msg);
                                    // Balance payment completes on the server, so the details are
                                    // reloaded. A paid status then switches the page to its paid
                                    // layout.
                                    loadOrderDetails();
                                    break;
                            }
                        } else if (code.contains("401")) {
                            //token过期，登录
                            toLoginClass();
                        } else {

                            Logger.error("***************开始支付 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /*
     * 获取订单详情
     * */
    String sumMoney = "";

    private void loadOrderDetails() {

        addSubscription(apiStores().loadOrderDetails(ProOrderNumberString, ProOrderIdString),
                new ApiCallback<OrderDetailsModel>() {
                    @Override
                    public void onSuccess(OrderDetailsModel model) {

                        if (model == null) {

                            Logger.error("*************获取订单详情 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();

                        if (code.contains("200")) {

                            // Every value is stored through "" +, so a null from the server shows
                            // as "null" in the price and order number labels.
                            sumMoney = "" + model.getData().getSum_money();
                            OrderNumberString = "" + model.getData().getOrder_no();
                            forwardingNumberString = "" + model.getData().getWl_code();
                            forwardingCompanyString = "" + model.getData().getWl_name();

                            ReceiverNameText.setText(model.getData().getReceive_name());
                            ReceivePhoneText.setText(model.getData().getReceive_phone());
                            ReceiveAddressText.setText(model.getData().getReceive_site());
                            OrderNumberText.setText(OrderNumberString);

                            OrderTimeText.setText("下单时间：" + model.getData().getCreate_time());
                            TotalPaymentText.setText("¥ " + sumMoney);
                            FinalPaymentText.setText("¥ " + model.getData().getPay_money());

                            // This sets the status that the pay button and the layout choice below
                            // both depend on.
                            OrderStatusInt = model.getData().getStatus();
                            OrderIdString = "" + model.getData().getOrder_id();

                            Gson gson = new Gson();
                            jsonStr = gson.toJson(model.getData());

                            // Clears the list before refilling it, so reloading after a balance
                            // payment does not show the goods twice.
                            goodsList.clear();
                            goodsList.addAll(model.getData().getGoods_info());

                            goodsAdapter.notifyDataSetChanged();

                            // Status 0 gets the unpaid layout: failure icon, pay time and
                            // logistics hidden, and the amount due with the pay button. Every
                            // other status gets the paid layout.
                            if (OrderStatusInt == 0) {
                                //未支付
                                StatusImg.setImageResource(R.mipmap.ic_paying_error);
                                StatusText.setText("交易失败");

                                PayTimeText.setVisibility(View.GONE);
                                PayTypeText.setVisibility(View.GONE);

                                LogisticsText.setVisibility(View.GONE);

                                PayTitleText.setText("需付金额：");
                                FinalPayText.setText("¥ " + sumMoney);

                                PayConst.setVisibility(View.VISIBLE);
                                LogisticsConst.setVisibility(View.GONE);

                                TypePayButt.setText("立即付款");
                            } else {
                                //已提交
                                StatusImg.setImageResource(R.mipmap.ic_paying_suc);
                                StatusText.setText("交易成功");

                                PayTimeText.setVisibility(View.VISIBLE);
                                PayTimeText.setText("付款时间：" + model.getData().getPay_time());

                                PayTypeText.setVisibility(View.VISIBLE);

                                // The pay_type numbers match PayTypeMenuInt: 1 Alipay, 2 WeChat, 3
                                // balance. Any other value leaves the text the view already had.
                                switch (model.getData().getPay_type()) {
                                    case 1:
                                        PayTypeText.setText("支付方式：支付宝支付");
                                        break;
                                    case 2:
                                        PayTypeText.setText("支付方式：微信支付");
                                        break;
                                    case 3:
                                        PayTypeText.setText("支付方式：账户余额支付");
                                        break;
                                }

                                LogisticsText.setVisibility(View.VISIBLE);

                                // Status 1 shows "awaiting shipment". Every other non-zero status
                                // shows the courier name and tracking number, which may read
                                // "null" when absent.
                                if (OrderStatusInt != 1) {
                                    String logId = model.getData().getWl_name() + "  " + model.getData().getWl_code();
                                    LogisticsText.setText("快递信息：" + logId);
                                } else {
                                    LogisticsText.setText("快递信息：待发货");
                                }

                                PayTitleText.setText("已付金额：");

                                PayConst.setVisibility(View.GONE);

                                LogisticsConst.setVisibility(View.VISIBLE);

                                TypePayButt.setText("终端详情");
                            }
                        } else if (code.contains("401")) {
                            //跳转登录界面
                            toLoginClass();
                        } else {
                            Logger.error("***************获取订单详情 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        Logger.error("*************获取订单详情 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The dialog is kept in a field so the menu listener can dismiss it. The listener runs only on
     * a tap, which is after build.create has assigned it.
     */
    Dialog dialog;

    /*
     * 对话框:产品操作
     * */
    private void showGoodsMenuDialog(int pos) {

        AlertDialog.Builder build = new AlertDialog.Builder(mActivity);
        View ConView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_public_rv, null);

        TextView TitleText = ConView.findViewById(R.id.TitleText);

        RecyclerView SearchRecy = ConView.findViewById(R.id.RefRecy);
        SearchRecy.setLayoutManager(new LinearLayoutManager(mActivity));

        TitleText.setText("操作选择");

        List<String> menuList = new ArrayList<>();
        menuList.add("查看产品说明");
        menuList.add("查看政策说明");
        menuList.add("取消");

        StringListAdapter mAdapter = new StringListAdapter(mActivity, menuList);
        SearchRecy.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setClickListener(new StringListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Dismissing first means the menu closes whichever item is tapped, "取消" included.
                dialog.dismiss();

                String string = "" + menuList.get(position);

                Bundle bundle = new Bundle();

                // Items are handled by their label text, so these case strings must stay the same
                // as the strings added to menuList.
                switch (string) {
                    case "查看产品说明":
                        // pos is the goods position captured when the dialog was opened. It
                        // indexes the list as it stands when an item is tapped.
                        bundle.putString("son_id", "" + goodsList.get(pos).getSon_id());
                        toClass(OrderProductActivity.class, bundle);
                        break;
                    case "查看政策说明":
                        bundle.putString("policy_id", "" + goodsList.get(pos).getPolicy_id());
                        toClass(OrderPolicyActivity.class, bundle);
                        break;
                    case "取消":
                        break;
                }
            }
        });

        dialog = build.create();
        dialog.setCancelable(true);
        dialog.show();
        // The content view is set after show(), because the dialog builds its own content during
        // show and would replace a view set before it.
        dialog.getWindow().setContentView(ConView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * showMessage and showSimpleAlert both come down to showAlertDialog with no dismiss listener.
     * The result is a plain message box with a single "确定" button that does nothing extra.
     */
    public static void showMessage(Context context, String s) {
        showSimpleAlert(context, s);
    }

    public static void showSimpleAlert(Context context, String message) {
        showAlertDialog(context, message, null);
    }

    public static void showAlertDialog(Context context, String message, DialogInterface.OnDismissListener dismissListener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).setOnDismissListener(dismissListener).show();
    }


    /*
     * 获取物流信息
     * */
    private void loadLogisticsInfo() {

        // The request is only used to check that tracking data is available. On a 200 code,
        // LogisticsActivity opens with the stored tracking number and company, and the response
        // body is otherwise not used.
        addSubscription(apiStores().loadLogisticsInfo(forwardingNumberString),
                new ApiCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject data) {

                        if (data == null) {
                            Logger.error("物流信息 数据获取失败: data = null");
                            return;
                        }
                        String code = "" + data.get("code");
                        String msg = "" + data.get("msg");

                        // Unlike the other requests, a 401 code is not sent to login here. It
                        // falls into the failure toast.
                        if (code.contains("200")) {

                            bundle_obj = new Bundle();
                            bundle_obj.putString("stringNumber", forwardingNumberString);
                            bundle_obj.putString("stringName", forwardingCompanyString);
                            toClass(LogisticsActivity.class, bundle_obj);
                        } else {
                            Logger.error("物流信息 数据返回失败 msg = " + msg);
                            toastShow("获取物流信息失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                        Logger.error("物流信息 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /*
     * 获取订单真实支付价格
     * */
    private void loadDiscountPrice(TextView txtView) {

        // The server works out the price for the chosen method and this order. txtView is the
        // label of the pay dialog that made the request.
        addSubscription(apiStores().loadOrderDiscount(userId, userToken, PayTypeMenuInt + "", ProOrderNumberString),
                new ApiCallback<OrderDiscountModel>() {
                    @Override
                    public void onSuccess(OrderDiscountModel model) {

                        if (model == null) {
                            Logger.error("*************获取订单真实支付价格 数据获取失败: data = null");
                            return;
                        }
                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();

                        if (code.contains("200")) {

                            // On success, the label shows only the discounted price. sumMoney and
                            // the page's own amounts stay unchanged.
                            txtView.setText("¥ " + model.getData().getDiscount_price());
                        } else if (code.contains("401")) {
                            //跳转登录界面
                            toLoginClass();
                        } else {
                            Logger.error("***************获取订单真实支付价格 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request leaves the label at the last price it showed.
                        toastShow(msg);
                        Logger.error("*************获取订单真实支付价格 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
