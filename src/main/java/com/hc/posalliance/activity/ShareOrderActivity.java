/*
 * A screen where the user sets up a terminal order for one policy. It picks a transaction rebate
 * ratio and a cash-back amount for each activity step, then gets an order code shown as a QR
 * image. On open, and on each pull-to-refresh, loadRateInfo fetches the maximum ratio and
 * loadActivityUsers fetches the activity steps. Those results bound the choices offered by
 * showRatioDialog and showAmountDialog, which write the picks into selectedRate and into each
 * step's FxMoney. showRebateReminderDialog then summarises the picks and calls loadOrderSnCode,
 * which builds a signed link and hands it to showTerminalCodeDialog.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.QuerySnRate;
import com.hc.posalliance.model.QuerySnRmUser;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.util.MD5Util;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.hc.posalliance.R;

import app.adapter.ActivityStepAdapter2;
import app.adapter.AmountAdapter;
import app.adapter.AmountAdapter2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.permissionx.guolindev.callback.RequestCallback;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.permissionx.guolindev.PermissionX;

/**
 * The field values here hold state shared across refreshes and dialogs: rate and activityList come
 * from the server, while selectedRate and each item's FxMoney are the user's picks that later go
 * into the order request.
 */
public class ShareOrderActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView rebateText;
    public RecyclerView orderList;
    public QMUIRoundButton settingButton;
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;

    /**
     * Both come from the launching intent; policyId is sent with every request and policyName is
     * shown under the QR code.
     */
    public String policyId = "", policyName = "";
    public String level;
    /**
     * rate is the server's upper bound for the ratio picker, and selectedRate stays zero until the
     * user picks a value, so an order made without picking sends "0".
     */
    public BigDecimal rate = new BigDecimal("0"), selectedRate = new BigDecimal("0");
    /**
     * Rebuilt from activityList each time the reminder dialog opens; rebateParams is the
     * step=amount string sent to the order endpoint.
     */
    public String activityDetails = "", rebateParams = "";
    public List<QuerySnRmUser.Data> activityList;
    public ActivityStepAdapter2 activityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order);
        initView();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        policyId = getIntent().getExtras().getString("policy_id");
        policyName = getIntent().getExtras().getString("policy_name");

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.title_back_button);

        TextView headerTitle = findViewById(R.id.bar_title_text);
        titleBar = findViewById(R.id.title_bar_layout);

        rebateText = findViewById(R.id.rate_text);
        orderList = findViewById(R.id.list_recycler);
        settingButton = findViewById(R.id.bottom_action_button);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        scrollView = findViewById(R.id.scrollView);

        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // The status bar is made translucent above, so content draws under it; padding the title
        // bar by the status bar height keeps the title clear of it.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //选择交易返利比例
        rebateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the ratio choices from 0.00005 upward in steps of 0.00005 up to and
                // including rate; for example, rate 0.0003 gives six entries, 0.00005 through
                // 0.00030.
                BigDecimal stepRate = new BigDecimal("0.00005"),
                        stepData = new BigDecimal("0.00"); //步进值
                List<BigDecimal> amountList = new ArrayList<>();
                //首先填充交易返利比例
                while (stepData.add(stepRate).compareTo(rate) < 1) { //正序比较，结果-1代表 stepData + stepRate < rate，0代表相等，1代表大于
                    stepData = stepData.add(stepRate);
                    amountList.add(stepData);
                }

                // If rate is still zero, or below one step because the rate request has not
                // succeeded, the list is empty and only a toast is shown.
                if (amountList.size() > 0) showRatioDialog(amountList); //回调并显示交易返利比例选择弹框
                else toastShow("暂无返利比例");
            }
        });

        //设置返利提醒，生成sn码和终端二维码
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRebateReminderDialog();
            }
        });

        activityList = new ArrayList<>();
        // Vertical scrolling is turned off so the list lays out at full height and the enclosing
        // NestedScrollView does all the scrolling.
        orderList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        activityAdapter = new ActivityStepAdapter2(mActivity, activityList);
        orderList.setAdapter(activityAdapter);
        activityAdapter.setItemClickListener(new ActivityStepAdapter2.ActivityStepClickListener() {
            @Override
            public void onItemClick(int position) {
                // Amount choices run in steps of 5 up to the step's money, inclusive; for example,
                // money 23 gives 5, 10, 15, 20, and money below 5 gives an empty list and the
                // toast.
                BigDecimal maxData = activityList.get(position).getMoney(),
                        stepRate = new BigDecimal("5"),
                        stepData = new BigDecimal("0.00"); //步进值
                List<BigDecimal> amountList = new ArrayList<>();
                //首先填充活动返利金额
                while (stepData.add(stepRate).compareTo(maxData) < 1) { //正序比较，结果-1代表 stepData + stepRate < maxData，0代表相等，1代表大于
                    stepData = stepData.add(stepRate);
                    amountList.add(stepData);
                }
                if (amountList.size() > 0) showAmountDialog(amountList, position); //回调并显示返利金额选择弹框
                else toastShow("暂无活动返利");
            }
        });

        //下拉刷新头部样式
        refreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Both requests go out together, but only loadActivityUsers ends the refresh
                // animation, so the header may close before the rate result arrives.
                loadRateInfo();
                loadActivityUsers();
            }
        });
        // autoRefresh triggers the listener above, so the first data load on open takes the same
        // path as a manual pull.
        refreshLayout.autoRefresh(); //自动刷新
    }

    // * * * * * * * * * * * * * * * * * * * * * * 生成订单部分 * * * * * * * * * * * * * * * * * * * * * *

    public Dialog dialog;

    /**
     * Every dialog on this screen is stored in the shared dialog field, and the button handlers
     * dismiss through that field, so it must point to the dialog currently on screen; each show
     * method reassigns it just before showing.
     */
    @SuppressLint("SetTextI18n")
    public final void showRebateReminderDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity); //加载提示信息弹框
        View alertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_rebate_setting, null);
        TextView dialogTitle = alertView.findViewById(R.id.alert_title_text);
        TextView dialogBack = alertView.findViewById(R.id.sn_number_text);
        TextView infoText = alertView.findViewById(R.id.rate_text);
        TextView reminder = alertView.findViewById(R.id.dialog_info_text);
        TextView leftButton = alertView.findViewById(R.id.left_cancel_button);
        TextView rightButton = alertView.findViewById(R.id.right_confirm_button);

        dialogTitle.setText("设置返利提醒");
        dialogBack.setVisibility(View.GONE);

        // Index 0 assigns rather than appends, so the summary and the parameter string are rebuilt
        // from scratch each time instead of piling onto the last run.
        for (int i = 0; i < activityList.size(); i++) {
            if (i == 0){
                activityDetails = "\n\n 活动" + activityList.get(i).getStep() + "："
                        + activityList.get(i).getDetails() + "。 达标返现：" + activityList.get(i).getFxMoney().intValue() + "元";
                // FxMoney is cut to its integer part for the request; a step "1" with 10.00 and a
                // step "2" with 5.00 give "1=10&2=5".
                rebateParams = activityList.get(i).getStep() + "="
                        + activityList.get(i).getFxMoney().intValue();
            } else {
                activityDetails += ("\n\n 活动" + activityList.get(i).getStep() + "："
                        + activityList.get(i).getDetails() + "。 达标返现：" + activityList.get(i).getFxMoney().intValue() + "元");
                rebateParams += ("&" + activityList.get(i).getStep() + "="
                        + activityList.get(i).getFxMoney().intValue());
            }
        }

        // selectedRate is shown as the raw decimal, for example 0.00035, not in the
        // per-ten-thousand form used on the ratio label.
        String rebate = "当前设置交易返利比例为：" + selectedRate + "\n\n当前设置活动返现信息如下：" + activityDetails;
        infoText.setText("" + rebate);
        reminder.setText("点击确定前往生成订单编码，商户扫码完成终端采购。");

        //左侧取消按钮
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //右侧确定按钮
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The parameter string is passed as it stands at confirm time; selectedRate is
                // read inside loadOrderSnCode.
                loadOrderSnCode(rebateParams);
            }
        });

        dialog = builder.create();
        // Not cancelable, so it closes only through the two buttons, and leaving it always goes
        // through an explicit cancel or confirm.
        dialog.setCancelable(false);
        dialog.show();
        // The custom view is set on the window after show(), since the AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(alertView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    // * * * * * * * * * * * * * * * *  Api接口调用部分  * * * * * * * * * * * * * * * *

    //查询用户对该产品可设置的分润返利范围
    public final void loadRateInfo() {
        // Success, 401 and other codes are told apart by a substring test on the code text: a code
        // containing "200" is success, and one containing "401" sends the user to login.
        addSubscription(apiStores().loadQuerySnRateUser(userId, userToken, policyId),
                new ApiCallback<QuerySnRate>() {
                    @Override
                    public void onSuccess(QuerySnRate model) {
                        // Closes any waiting indicator on every outcome; the refresh header is
                        // left to the activity request.
                        dismissWaiting();
                        if (model == null) {
                            Logger.error("*************查看用户对该产品可设置分润返利范围 数据获取失败: data = null");
                        } else {
                            String dataCode = "" + model.getCode();
                            String dataMsg = "" + model.getMsg();
                            if (dataCode.contains("200")){
                                // Updates only the bound; a ratio already chosen is not checked
                                // again against a new, lower rate.
                                rate = model.getData().getRate();
                                level = "" + model.getData().getLevel();
                            } else if (dataCode.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.error("***************查看用户对该产品可设置分润返利范围 数据返回失败 msg = " + dataMsg);
                                toastShow(dataMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissWaiting();
                        toastShow(msg);
                        Logger.error("*************查看用户对该产品可设置分润返利范围 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //显示商户能够获得的交易返利比例
    public final void showRatioDialog(List<BigDecimal> datas) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity); //加载提示信息弹框
        View alertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_amount_list, null);

        TextView dialogTitle = alertView.findViewById(R.id.alert_title_text);
        RecyclerView amountList = alertView.findViewById(R.id.amount_recycler);
        dialogTitle.setText("返利比例");

        amountList.setLayoutManager(new LinearLayoutManager(mActivity));
        // datas is the list built in the rebate-text click handler, so position in this adapter
        // maps straight to a ratio value.
        AmountAdapter2 adapter = new AmountAdapter2(mActivity, datas);
        amountList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setListener(new AmountAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();

                // The chosen ratio is kept at full precision for the request; only the label is
                // rounded.
                selectedRate = datas.get(position);
                BigDecimal wanData = new BigDecimal("10000");
                // Shows the ratio per ten thousand, cut to one decimal: 0.00035 × 10000 = 3.5,
                // shown as "万 3.5"; ROUND_DOWN drops further digits instead of rounding up.
                BigDecimal fenData = selectedRate.multiply(wanData).setScale(1, BigDecimal.ROUND_DOWN);
                rebateText.setText("万 " + fenData);
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(alertView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //显示活动中的设置返现金额
    public final void showAmountDialog(List<BigDecimal> datas, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity); //加载提示信息弹框
        View alertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_amount_list, null);

        TextView dialogTitle = alertView.findViewById(R.id.alert_title_text);
        RecyclerView amountList = alertView.findViewById(R.id.amount_recycler);
        dialogTitle.setText("返利金额");

        amountList.setLayoutManager(new LinearLayoutManager(mActivity));
        // position here is the activity row that opened the dialog, captured by the inner
        // listener; i is the index in the amount list.
        AmountAdapter adapter = new AmountAdapter(mActivity, datas);
        amountList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setListener(new AmountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                dialog.dismiss();
                BigDecimal amount = datas.get(i);
                // Writes the pick straight into the shared list item, so the reminder summary and
                // request params built later read this value.
                activityList.get(position).setFxMoney(amount);
                activityAdapter.notifyItemChanged(position);
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(alertView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /*
     * 查询用户对该产品可设置活动返利范围
     * */
    public final void loadActivityUsers() {
        addSubscription(apiStores().loadQuerySnRmUser(userId, userToken, policyId),
                new ApiCallback<QuerySnRmUser>() {
                    @Override
                    public void onSuccess(QuerySnRmUser model) {
                        // Ends the pull-to-refresh as a success for any parsed response, including
                        // error codes; only a transport failure ends it as failed.
                        refreshLayout.finishRefresh(true);
                        if (model == null) {
                            Logger.error("*************查询用户对该产品可设置活动返利范围 数据获取失败: data = null");
                        } else {
                            String dataCode = "" + model.getCode();
                            String dataMsg = "" + model.getMsg();
                            if (dataCode.contains("200")){

                                // Clearing and refilling the same list object keeps the adapter's
                                // reference valid, where assigning a new list would leave the
                                // adapter showing stale rows.
                                activityList.clear();
                                activityList.addAll(model.getData());
                                for (int i = 0; i < activityList.size(); i++) {
                                    // Every step's cash-back starts at zero after each load, so
                                    // picks made before a refresh are discarded.
                                    activityList.get(i).setFxMoney(new BigDecimal("0.00"));
                                }
                                activityAdapter.notifyDataSetChanged();
                                // The order button appears only after the first successful
                                // activity load, so it cannot be pressed before activityList is
                                // filled.
                                settingButton.setVisibility(View.VISIBLE);
                            } else if (dataCode.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.error("***************查询用户对该产品可设置活动返利范围 数据返回失败 msg = " + dataMsg);
                                toastShow(dataMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        toastShow(msg);
                        Logger.error("*************查询用户对该产品可设置活动返利范围 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //生成sn码设置数据
    public final void loadOrderSnCode(String params) {
        // selectedRate is sent as its plain BigDecimal string, and params is the step=amount
        // string built in the reminder dialog.
        addSubscription(apiStores().loadCreateOrderSnCode(userId, userToken, policyId, selectedRate + "", params),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject model) {
                        if (model == null) {
                            Logger.error("*************生成终端编码 数据获取失败: data = null");
                        } else {
                            // The raw JSON is read by key; concatenation with "" turns a missing
                            // key into the text "null", which then fails both code checks.
                            String dataCode = "" + model.get("code");
                            String dataMsg = "" + model.get("msg");
                            if (dataCode.contains("200")){
                                toastShow(dataMsg);
                                JSONObject orderObj = model.getJSONObject("data");
                                String hint = "" + orderObj.get("hint");
                                // sn_code is taken from the data object as returned, with no
                                // further decoding here.
                                String encode_sn_code = "" + orderObj.get("sn_code");
                                // The signature is the 32-character output of MD5Util.md5_32 over
                                // the code joined with a fixed suffix, so the code and the sign
                                // travel together in the link.
                                String sign = MD5Util.md5_32(encode_sn_code + "YOUR_SIGN_SALT");
                                // PosApplication.policyUrl is used as a prefix that the code is
                                // appended to directly, and the signature follows as a sign query
                                // parameter.
                                String snLink = PosApplication.policyUrl + encode_sn_code + "&sign=" + sign;
                                showTerminalCodeDialog(snLink);
                            } else if (dataCode.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.error("***************生成终端编码 数据返回失败 msg = " + dataMsg);
                                toastShow(dataMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("*************生成终端编码 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //生成终端二维码
    public final void showTerminalCodeDialog(String snUrl) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity); //加载提示信息弹框
        View alertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_terminal_code, null);
        TextView dialogTitle = alertView.findViewById(R.id.alert_title_text);
        TextView infoText = alertView.findViewById(R.id.dialog_info_text);
        TextView leftButton = alertView.findViewById(R.id.left_cancel_button);
        TextView rightButton = alertView.findViewById(R.id.right_confirm_button);
        ImageView erCodeImg = alertView.findViewById(R.id.qr_code_image);
        ConstraintLayout codeLayout = alertView.findViewById(R.id.code_content_layout);

        dialogTitle.setText("终端编码");
        // Encodes the full link into a 400×400 bitmap, with no logo, for the dialog's image view.
        erCodeImg.setImageBitmap(CodeUtils.createImage(snUrl, 400, 400, null));

        infoText.setText(policyName + "\n\n请扫描二维码快速下单");
        rightButton.setText("保存"); //右侧按钮显示文案

        //左侧取消按钮
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //右侧保存按钮
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Storage read and write permissions are requested first; the image is saved only
                // when all requested permissions are granted, otherwise a toast asks the user to
                // enable them.
                PermissionX.init(ShareOrderActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> permissions, List<String> deniedPermissions) {
                                if (!granted) toastShow("请开启存储相关权限");
                                else {
                                    // Renders codeLayout, the container around the QR image in
                                    // this dialog's view, to a bitmap, and saves it under the name
                                    // "终端编码".
                                    Bitmap generatedBitmap = ImageConverterUtil.createBitmapFromView(codeLayout);
                                    ImageConverterUtil.bitmapToFile(mActivity, generatedBitmap, "终端编码");
                                }
                            }
                        });
            }
        });

        // Reassigning the shared field here lets the cancel and save handlers above dismiss this
        // QR dialog rather than the reminder dialog that came before it.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(alertView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
