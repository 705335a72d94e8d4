/*
 * Shows the explanation page for one product policy and drives the purchase and share flows from
 * it. onCreate reads the policy_id extra, builds the views in initView, then loadPolicyInfo fills
 * the non-scrolling image list and picks up the hint, product notice and policy name. The buy
 * button leads through the service notice dialog, the gift list request, the bottom gift dialog
 * and the purchase dialog, ending on the confirm-order page or an add-to-cart request. The share
 * button checks the server before opening the share-order page. The cart badge is reloaded in
 * every onStart, and the shared currentDialog field links each dialog to the callbacks that later
 * dismiss it.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.model.PolicyGiftModel;
import com.hc.posalliance.model.QuerySnRmUser;
import com.hc.posalliance.retrofit.ApiCallback;

import app.adapter.ImageListAdapter2;
import app.adapter.PolicyGiftAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.NewbieGuide;

// 产品政策说明界面

public class PolicyExplainActivity extends BaseActivity {

    /**
     * Holds whichever centered dialog was shown last: service notice, product notice or purchase.
     * Click handlers and the addToCart callback dismiss whatever this field points to when they
     * run, so each show method overwrites it before the dialog can be clicked.
     */
    public Dialog currentDialog;
    /**
     * Created anew on each showGiftDialog call; the gift adapter's click handler dismisses it.
     * That works because gift clicks can only come from the recycler inside this dialog.
     */
    public BottomDialog giftDialog;

    public ConstraintLayout titleLayout;
    public ImageButton backButton;

    public TextView tipText;
    public TextView badgeView;
    /**
     * Local copy of the cart total behind the badge: set from the server in loadCartCount and
     * incremented by one after each successful addToCart.
     */
    public int cartCount = 0;
    public ImageView cartButton;
    public ImageView buyButton;

    public RecyclerView imageRecycler;
    /**
     * The same array instance is handed to imageAdapter, so loadPolicyInfo clears and refills it
     * in place instead of replacing it; a new array would leave the adapter showing the old one.
     */
    public JSONArray imageArray;
    public ImageListAdapter2 imageAdapter;

    public PolicyGiftAdapter giftAdapter;
    /**
     * Shared with giftAdapter in the same way: loadGiftListData refills this list and the dialog's
     * recycler shows its contents.
     */
    public List<PolicyGiftModel.Data> giftList;

    /**
     * Read from the policy_id intent extra and sent with the explanation, gift list and
     * share-check requests; it is also forwarded to ShareOrderActivity.
     */
    public String policyId = "";
    /**
     * Holds the policy's "hint" field, not its "notice" field. It becomes item 2 of the service
     * notice dialog, or stays empty when the server sends no hint.
     */
    public String notice = "";
    /**
     * Filled from policy_name in loadPolicyInfo and passed on to the share-order page.
     */
    public String policyName = "";

    public LinearLayout bottomLayout;
    public ImageView guideView;
    public ImageView shareButton;

    /**
     * Looks up and wires every view on the page and creates both adapters. It must run before
     * loadPolicyInfo, whose callback writes into imageArray and imageAdapter.
     */
    public final void initView() {

        // 标题区域
        titleLayout = findViewById(R.id.title_layout);
        backButton = findViewById(R.id.back_button);

        // 设置沉浸式状态栏
        int height = QMUIStatusBarHelper.getStatusbarHeight(this);
        // The status bar is made translucent in onCreate, so the title bar is pushed down by the
        // status bar height to keep its content out from under it.
        titleLayout.setPadding(0, height, 0, 0);

        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tipText = findViewById(R.id.tip_text);

        // 悬浮购物车按钮
        badgeView = findViewById(R.id.badge_view);
        cartButton = findViewById(R.id.cart_button);
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart, buy and share buttons all use the same guard: an empty userId or
                // userToken counts as logged out, shows a toast and calls needLogin instead of
                // going on.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请先登录账号");
                    needLogin();
                } else {
                    toClass(BuyListActivity.class);
                }
            }
        });

        // 悬浮购买按钮
        buyButton = findViewById(R.id.buy_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请先登录账号");
                    needLogin();
                } else {
                    // Passes the hint loaded by loadPolicyInfo. Before that response arrives,
                    // notice is still "", so the dialog shows only its first rule.
                    showServiceNotice(notice);
                }
            }
        });

        // 图片列表
        imageRecycler = findViewById(R.id.image_recycler);

        // 底部悬浮按钮容器
        bottomLayout = findViewById(R.id.bottom_layout);
        // Raises the floating button container above its siblings so the image list cannot draw
        // over it.
        bottomLayout.bringToFront();

        // 引导高亮控件
        guideView = findViewById(R.id.guide_view);

        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请先登录账号");
                    needLogin();
                } else {
                    // Sharing is not opened directly; the server is asked first whether this user
                    // may share-order this policy.
                    checkShareableOrder();
                }
            }
        });

        // 图片文件数组定义
        imageArray = new JSONArray();
        // The adapter keeps a reference to imageArray itself, which is why the array is only ever
        // cleared and refilled.
        imageAdapter = new ImageListAdapter2(mActivity, imageArray);
        // One column with vertical scrolling turned off, so the list lays out every image at full
        // height and the surrounding layout does the scrolling.
        imageRecycler.setLayoutManager(new GridLayoutManager(mActivity, 1, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imageRecycler.setNestedScrollingEnabled(false);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setFocusable(false);
        // With scrolling disabled, every row is laid out at once. The large cache keeps up to 600
        // off-screen row views so they are not rebound.
        imageRecycler.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        imageRecycler.setRecycledViewPool(pool);
        imageRecycler.setAdapter(imageAdapter);

        // 赠品列表对话框
        giftList = new ArrayList<>();
        // The cast holds because giftList was just created as an ArrayList.
        giftAdapter = new PolicyGiftAdapter(mActivity, (ArrayList<PolicyGiftModel.Data>) giftList);
        giftAdapter.setItemClickListener(new PolicyGiftAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(String goodsId, String goodsMoney, String goodsJson) {

                // The gift dialog is closed before the purchase dialog opens, so the two are never
                // stacked.
                giftDialog.dismiss();

                // 显示商品购物对话框
                showPurchaseDialog(goodsId, goodsMoney, goodsJson);
            }
        });

        // 跑马灯提示
        tipText.setText("点击屏幕右侧箭头可以选择申领数量，点击小车子可以查看您的订购清单！");
        // A marquee only scrolls when the text is single-line and the view is selected; the focus
        // flags are set as well.
        tipText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tipText.setSingleLine(true);
        tipText.setSelected(true);
        tipText.setFocusable(true);
        tipText.setFocusableInTouchMode(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must finish before
        // loadPolicyInfo, whose callback fills the adapter.
        setContentView(R.layout.activity_policy_explain);

        // 设置状态栏
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //获取政策ID
        policyId = getIntent().getExtras().getString("policy_id");

        // 初始化界面
        initView();

        // 加载政策说明
        loadPolicyInfo();
    }


    @Override
    public void onStart() {
        // Runs on every start, including a return from BuyListActivity, so the badge follows cart
        // changes made on other pages. Logged-out users get no request, and the badge keeps
        // whatever state the layout gives it.
        super.onStart();
        // 加载订购清单数量
        if (!userId.isEmpty() && !userToken.isEmpty()) {
            loadCartCount();
        }
    }


    // 展示赠品对话框
    public final void showGiftDialog() {

        // 加载对话框布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_product_gift, null);

        // 定义底部对话框
        giftDialog = new BottomDialog(mActivity, view, R.style.ActionSheetDialogStyle);
        // The dialog view and its recycler are rebuilt on every call, but they reuse the one
        // giftAdapter, so the list just loaded by loadGiftListData appears without extra copying.
        RecyclerView giftRecycler = view.findViewById(R.id.gift_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        giftRecycler.setLayoutManager(linearLayoutManager);
        giftRecycler.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();

        //取消
        Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog.dismiss();
            }
        });

        //显示对话框
        giftDialog.setCancelable(false);
        // With cancelling turned off, only the cancel button or a gift click can close the sheet.
        giftDialog.show();
    }

    /**
     * 获取订购清单数量
     */
    public final void loadCartCount() {
        // Fetches the cart total for the logged-in user and updates cartCount and the badge.
        addSubscription(apiStores().loadCarNum(userId, userToken), new ApiCallback<JSONObject> () {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("获取订购清单数量 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                // This is a substring test on the code's string form, so "200" passes, and so does
                // any longer code that contains 200.
                if (code.contains("200")) {
                    JSONObject object = data.getJSONObject("data");
                    double number = object.getDouble("number");
                    // The number arrives as a double and is formatted with no decimals before
                    // parsing; for example 3.0 becomes "3" and cartCount becomes 3.
                    String content = new DecimalFormat("0").format(number) + "";
                    cartCount = Integer.parseInt(content);
                    // 刷新订购清单数量角标
                    if (number > 0) {
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText("" + cartCount);
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                } else  {
                    Logger.error("**获取订购清单数量 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("获取产品的政策说明 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 载入政策说明
     */
    public final void loadPolicyInfo() {

        // 显示进度对话框
        showQmuiTipDialog();

        // Loads the policy's detail images, hint, notice and name. The progress dialog shown just
        // before this is closed first in both onSuccess and onFailure.
        addSubscription(apiStores().loadPolicyExplain(policyId), new ApiCallback<JSONObject> () {
            @Override
            public void onSuccess(JSONObject data) {
                dismissQmuiTipDialog();
                if (data == null) {
                    Logger.error("获取产品的政策说明 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    JSONObject object = data.getJSONObject("data");
                    // Clearing the array before adding xq_img keeps the page to a single set of
                    // images.
                    imageArray.clear();
                    JSONArray array = object.getJSONArray("xq_img");
                    imageArray.addAll(array);
                    imageAdapter.notifyDataSetChanged();
                    // 读取温馨提示
                    notice = object.get("hint") == null ? "" : object.get("hint") + "";
                    //读取产品通知及政策全称
                    String notice = object.get("notice") + "";
                    // The local notice declared above hides the field of the same name. The field
                    // keeps the hint, while this local holds the product notice that decides which
                    // branch runs next.
                    policyName = object.get("policy_name") + "";
                    // Concatenation turns a missing notice into the text "null", so both "" and
                    // "null" count as no notice. In that case the guide may start right away;
                    // otherwise the notice dialog is shown first.
                    if (!notice.isEmpty() && !notice.equals("null")) {
                        // 展示产品通知对话框
                        showProductNotice(notice);
                    } else {
                        // 获取指导会话变量
                        boolean policyGuide =  PrefsUtil.getBoolean(mActivity, "policy_guide", true);
                        // policy_guide defaults to true and start_guide defaults to false, so the
                        // guide runs only after start_guide has been stored as true and before
                        // policy_guide has been set false by startGuide's listener.
                        boolean startGuide =  PrefsUtil.getBoolean(mActivity, "start_guide", false);
                        Logger.debug("** policyGuide = " + policyGuide + ", startGuide = " + startGuide);
                        if (policyGuide && startGuide) {
                            // 启动控件引导
                            startGuide();
                        }
                    }
                } else  {
                    Logger.error("**获取产品的政策说明 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissQmuiTipDialog();
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("获取产品的政策说明 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取产品礼包台数
     */
    public final void loadGiftListData() {

        // 显示进度对话框
        showQmuiTipDialog();

        // Requests the gift options for this policy and shows them in the gift dialog. A non-empty
        // list opens the dialog; an empty list shows the toast for a product that is no longer
        // listed.
        addSubscription(apiStores().loadPolicyGift(policyId), new ApiCallback<PolicyGiftModel> () {
            @Override
            public void onSuccess(PolicyGiftModel data) {

                if (data == null) {
                    Logger.error("获取产品礼包台数列表 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")) {
                    giftList.clear();
                    giftList.addAll(data.getData());
                    if (giftList.size() > 0) {
                        // 显示赠品对话框
                        showGiftDialog();
                    } else {
                        toastShow("该产品已下架", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 1);
                    }
                } else  {
                    Logger.error("**获取产品礼包台数列表 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissQmuiTipDialog();
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("获取产品礼包台数列表 msg = " + msg);
            }

            @Override
            public void onFinish() {
                // The progress dialog is closed here rather than in onSuccess, so every return
                // path in onSuccess, including the early null return, still has it dismissed.
                dismissQmuiTipDialog();
            }
        });
    }

    // 产品分享下单
    public final void checkShareableOrder() {
        // 查询用户对该产品可设置活动返利范围
        addSubscription(apiStores().loadQuerySnRmUser(userId, userToken, policyId), new ApiCallback<QuerySnRmUser>() {
            @Override
            public void onSuccess(QuerySnRmUser data) {
                if (data == null) {
                    Logger.error("查询用户对该产品可设置活动返利范围 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                // Code 200 opens the share-order page with policy_id and policy_name, 401 sends
                // the user to login, and any other code shows a fixed message.
                if (code.contains("200")) {
                    // 跳转到分享下单页面
                    Bundle bundle = new Bundle();
                    bundle.putString("policy_id", "" + policyId);
                    bundle.putString("policy_name", "" + policyName);
                    toClass(ShareOrderActivity.class, bundle);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    toastShow("该产品暂不能分享下单!  ");
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("查询用户对该产品可设置活动返利范围 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    //显示服务商须知对话框
    public final void showServiceNotice(String tips) {

        // Shows the service notice rules that the user must accept before buying. Confirming loads
        // the gift list; cancelling just closes the dialog.
        final TextView titleText, noticeText, okButton, cancelButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_purchase_rule, null);
        titleText = view.findViewById(R.id.title_text);
        titleText.setText("服务商须知");
        noticeText = view.findViewById(R.id.notice_text);
        okButton = view.findViewById(R.id.confirm_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        // An empty hint gives one rule. A hint "X" gives two lines, with "2、X" on the second.
        if (tips.isEmpty()) {
            noticeText.setText("1、加入订购清单及立即采购表示您已仔细阅读并认可招商政策各项要求");
        } else {
            noticeText.setText("1、加入订购清单及立即采购表示您已仔细阅读并认可招商政策各项要求\n2、" + tips);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting the rules is what starts the gift request, which in turn opens the
                // gift dialog.
                currentDialog.dismiss();
                // 加载礼包台数列表
                loadGiftListData();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
            }
        });
        currentDialog =builder.create();
        currentDialog.setCancelable(false);
        currentDialog.show();
        // The inflated layout is put into the dialog's window after show(), replacing the
        // builder's own content, and the window is centered.
        currentDialog.getWindow().setContentView(view);
        currentDialog.getWindow().setGravity(Gravity.CENTER);
    }

    //显示产品通知对话框
    public final void showProductNotice(String companyNotice) {

        // Shows the server's product notice in a scrollable text view. Its confirm button closes
        // this page, while its cancel button stays on the page and may start the guide.
        final TextView titleText, contentText, okButton, cancelButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_product_notice, null);
        titleText = view.findViewById(R.id.notice_title_text);
        titleText.setText("产品通知");
        contentText = view.findViewById(R.id.content_text);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        okButton = view.findViewById(R.id.notice_confirm_button);
        cancelButton = view.findViewById(R.id.notice_cancel_button);
        contentText.setText(companyNotice + "");
        currentDialog =builder.create();
        currentDialog.setCancelable(false);
        currentDialog.show();
        currentDialog.getWindow().setContentView(view);
        currentDialog.getWindow().setGravity(Gravity.CENTER);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
                // Confirming the notice leaves the policy page entirely.
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After cancelling, the same two preference checks as in loadPolicyInfo decide
                // whether the guide starts.
                currentDialog.dismiss();
                // 获取指导会话变量
                boolean policyGuide =  PrefsUtil.getBoolean(mActivity, "policy_guide", true);
                boolean startGuide =  PrefsUtil.getBoolean(mActivity, "start_guide", false);
                Logger.debug("** policyGuide = " + policyGuide + ", startGuide = " + startGuide);
                if (policyGuide && startGuide) {
                    // 启动控件引导
                    startGuide();
                }
            }
        });
    }

    //显示加入订购清单对话框
    public final void showPurchaseDialog(final String goodsId, final String goodsMoney, final String goodsJson) {

        // Offers the two ways to take the chosen gift: buy now, which goes to the confirm-order
        // page, or add to cart, which sends a request and stays on this page.
        final TextView buyButton, cartButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_purchase_checkbox, null);
        buyButton = view.findViewById(R.id.purchase_buy_button);
        cartButton = view.findViewById(R.id.purchase_cart_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog.dismiss();
                // 构造立即采购的订单数据
                JSONArray arrays = JSON.parseArray(goodsJson);
                JSONObject dataObject = new JSONObject();
                dataObject.put("type", "1");
                dataObject.put("goods_id", goodsId);
                dataObject.put("goods_money", goodsMoney);
                dataObject.put("json_array", arrays);

                //构造参数
                Bundle bundle = new Bundle();
                bundle.putString("objectData", "" + dataObject.toJSONString());
                //跳转到确认订单页面
                toClass(ConfirmOrderActivity.class, bundle);
            }
        });
        // This dialog is not closed here; addToCart's onFinish dismisses currentDialog once the
        // request ends.
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加入订购清单
                addToCart(goodsId);
            }
        });
        currentDialog = builder.create();
        currentDialog.show();
        currentDialog.getWindow().setContentView(view);
        currentDialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * 加入订购清单
     */
    public final void addToCart(String goodsId) {
        // Adds the goods to the user's cart. On success it shows the server message and adds one
        // to the local count instead of reloading the total; code 401 sends the user to login.
        addSubscription(apiStores().loadAddCar(userId, userToken, goodsId), new ApiCallback<JSONObject> () {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("加入订购清单 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    // For example, a badge showing 3 becomes 4 without another loadCartCount
                    // request.
                    cartCount += 1;
                    // 刷新订购清单数量角标
                    if (cartCount > 0) {
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText("" + cartCount);
                    } else {
                        badgeView.setVisibility(View.VISIBLE);
                    }
                } else if(code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("**加入订购清单 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("加入订购清单 msg = " + msg);
            }

            @Override
            public void onFinish() {
                // This dismisses whatever currentDialog points to when the request ends, which is
                // the purchase dialog as long as no other dialog has been shown since.
                currentDialog.dismiss();
            }
        });
    }

    /**
     * Shows a one-page highlight over guideView after a one-second delay. Tapping the highlight
     * opens the service notice dialog, the same step as the buy button.
     */
    public final void startGuide() {
        // 延迟1秒启动控件引导
        Handler handler = new Handler();
        // The Handler is created on the calling thread, so the guide is built there once the 1000
        // ms delay has passed.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // 高亮选项
                HighlightOptions.Builder builder = new HighlightOptions.Builder();
                // 设置监听
                builder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 展示服务商须知对话框
                        showServiceNotice(notice);
                    }
                });
                // 生成高亮选项
                HighlightOptions highlightOptions = builder.build();
                // 下面是定义相关引导层
                GuidePage guidePage = GuidePage.newInstance();
                // The highlight and its click listener are tied to guideView, and
                // view_guide_points supplies the overlay drawn around it.
                guidePage.addHighLightWithOptions(guideView, highlightOptions);
                guidePage.setLayoutRes(R.layout.view_guide_points);
                // 定义引导构建器
                Builder guideBuilder = NewbieGuide.with(PolicyExplainActivity.this);
                guideBuilder.setLabel("policy_guide");
                // alwaysShow(true) is set on the builder, so whether the guide appears depends on
                // the policy_guide preference checked by the callers.
                guideBuilder.alwaysShow(true);
                // 加入一个监听
                guideBuilder.setOnGuideChangedListener(new OnGuideChangedListener() {
                    // Both showing and removing the guide store policy_guide as false, so the
                    // callers' check fails from then on and the guide is not started again.
                    @Override
                    public void onShowed(Controller model) {
                        // 设置不再引导
                        PrefsUtil.put(mActivity, "policy_guide", false);
                    }
                    @Override
                    public void onRemoved(Controller model) {
                        // 设置不再引导
                        PrefsUtil.put(mActivity, "policy_guide", false);
                    }
                });
                // 加入引导页并显示
                guideBuilder.addGuidePage(guidePage);
                guideBuilder.show();
            }
        }, 1000);    // 延时1秒
    }
}
