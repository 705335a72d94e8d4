/*
 * Lets the user pick a cashback amount for each activity step of one terminal, named by the snCode
 * extra, and turns the picks into a signed QR code. Pull-to-refresh starts on its own when the
 * screen opens. It loads the steps into dataList and resets every picked amount to zero. Tapping a
 * row offers amounts in steps of 5 and writes the pick back into that row. The submit button sums
 * up the picks in a confirmation dialog, and confirming sends them as a step=amount string whose
 * returned data is signed and drawn as a QR code. All three dialogs share the single dialog field.
 */
package com.hc.posalliance.activity;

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
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.SnRmModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.MD5Util;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.AmountAdapter;
import app.adapter.RewardStepAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import app.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HdRmDetailsActivity extends BaseActivity implements View.OnClickListener {

    public ConstraintLayout rootLayout;
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public QMUIRoundButton submitButton;
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;

    /**
     * Holds the most recently created dialog; each show method overwrites it, and every dismiss
     * call in the listeners acts on whatever it refers to at that moment.
     */
    public Dialog dialog;
    public String snCode = "";

    /**
     * Shared by the adapter and all click handlers; it is cleared and refilled in place, never
     * replaced, so the adapter always reads the same list object.
     */
    public List<SnRmModel.Data> dataList;
    public RewardStepAdapter adapter;


    public final void initView() {
        // A missing key falls back to an empty string, which is then sent as it is in both the
        // query and the code request.
        snCode = getIntent().getExtras().getString("snCode", "");
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.button_back);
        TextView title = findViewById(R.id.text_title);
        rootLayout = findViewById(R.id.layout_root);
        recyclerView = findViewById(R.id.recycler_view);
        submitButton = findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        scrollView = findViewById(R.id.scrollView);
        // Gives focus to the scroll view when the screen opens.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // The status bar is made translucent above, so the root is pushed down by its height to
        // keep content from drawing underneath it.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        dataList = new ArrayList<>();
        // Vertical scrolling is turned off so the list lays out all rows inside the
        // NestedScrollView, which does the scrolling instead.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new RewardStepAdapter(mActivity, dataList);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new RewardStepAdapter.RewardClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's money is the upper bound: money 12 yields 5, 10, 15 and money 10
                // yields 5, 10. Money 0 still yields the single entry 5, because the loop body
                // runs before the test.
                BigDecimal maxRatio = dataList.get(position).getMoney();
                // offer every multiple of 5 up to and including the first one that is not below the maximum
                BigDecimal stepRatio = new BigDecimal("5");
                // Starting from 0.00 gives every entry a scale of 2, so the options are 5.00,
                // 10.00 and so on.
                BigDecimal currentRatio = new BigDecimal("0.00");
                List<BigDecimal> list = new ArrayList<>();
                do {
                    currentRatio = currentRatio.add(stepRatio);
                    list.add(currentRatio);
                } while (currentRatio.compareTo(maxRatio) < 0);

                if (list.size() > 0) {
                    showRatioDialog(list, position);
                } else {
                    toastShow("暂无返利比例");
                }

            }
        });

        refreshLayout.setEnableRefresh(true);
        // Load-more is off because one response carries the whole step list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                queryRebateRatio();
            }
        });
        // Starts the first load by firing the refresh listener, which calls queryRebateRatio.
        refreshLayout.autoRefresh();


    }


    @Override
    public void onClick(View view) {
        // The submit button only becomes visible after a successful load, so dataList holds server
        // data here.
        if (view.getId() == R.id.button_submit) {
            String msg = "";
            String step_info = "";
            // Each step adds a paragraph to the message and a pair to step_info: steps "1" and "2"
            // picked at 5.00 and 10.00 give "1=5&2=10". intValue drops any fraction, and an empty
            // list leaves both strings empty.
            for (int i = 0; i < dataList.size(); i++) {
                if (i == 0) {
                    msg = "\n\n" + " 活动" + dataList.get(i).getStep() + ": " + dataList.get(i).getDetails() + "。 达标返现: " + dataList.get(i).getFxMoney().intValue() + "元";
                    step_info = dataList.get(i).getStep() + "=" + dataList.get(i).getFxMoney().intValue();
                } else {
                    msg = msg + "\n\n" + " 活动" + dataList.get(i).getStep() + ": " + dataList.get(i).getDetails() + "。 达标返现: " + dataList.get(i).getFxMoney().intValue() + "元";
                    step_info = step_info + "&" + dataList.get(i).getStep() + "=" + dataList.get(i).getFxMoney().intValue();
                }
            }
            // The closing notice is appended after all step paragraphs before the confirmation
            // dialog opens.
            showRateReminderDialog(msg + "\n\n编码生成时，已达标或已结束的活动项将默认设置为0元返现，请知晓！", step_info);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_details);
        initView();
    }


    /***************************************** 以下为 网络请求数据  *****************************************/

    public final void requestTerminalCode(String step_info) {
        Logger.error("*************活动返利 生成终端编码 userId = " + userId + " snCode = " + snCode + " step_info = " + step_info);

        // Sends the user credentials, the terminal's snCode and the step=amount string built in
        // onClick.
        addSubscription(apiStores().loadCreateSnCodeFX(userId, userToken, snCode, step_info), new ApiCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject model) {
                if (model == null) {
                    Logger.error("*************生成终端编码 数据获取失败: data = null");
                    return;
                }
                // Concatenating with an empty string turns a missing field into "null", and the
                // code is then matched by substring rather than by equality.
                String code = "" + model.get("code");
                String msg = "" + model.get("msg");

                if (code.contains("200")) {
                    toastShow(msg);
                    String data = "" + model.get("data");
                    // A fixed suffix is appended to the returned data before MD5 hashing, so the
                    // sign covers exactly the data string placed in the URL.
                    String str = data + "SIGN_SALT_PLACEHOLDER";
                    String md5 = MD5Util.md5_32(str);
                    // The QR payload is the unbind URL, then the raw data, then "&sign=" and the
                    // 32-character hash.
                    String result = PosApplication.unbindUrl + data + "&sign=" + md5;
                    showQrCodeDialog(result);
                } else if (code.contains("401")) {
                    // A 401 code sends the user to the login screen instead of showing the
                    // message.
                    toLoginClass();
                } else {
                    Logger.error("***************生成终端编码 数据返回失败 msg = " + msg);
                    toastShow(msg);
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


    public final void queryRebateRatio() {
        addSubscription(apiStores().loadQuerySnRm(userId, userToken, snCode), new ApiCallback<SnRmModel>() {

            @Override
            public void onSuccess(SnRmModel model) {
                // The refresh is finished before the null check, so the header stops even when no
                // model arrives.
                refreshLayout.finishRefresh(true);//完成刷新
                if (model == null) {
                    Logger.error("*************查询终端返现比例 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    // Clearing and refilling keeps the list object the adapter holds.
                    dataList.clear();
                    dataList.addAll(model.getData());
                    for (int i = 0; i < dataList.size(); i++) {
                        // Every amount starts at 0.00, so picks from before a refresh are dropped
                        // and any step the user never taps is sent as 0.
                        dataList.get(i).setFxMoney(new BigDecimal("0.00"));
                    }
                    adapter.notifyDataSetChanged();
                    submitButton.setVisibility(View.VISIBLE);

                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************查询终端返现比例 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Marks the refresh as failed so the header shows a failed state rather than a
                // successful one.
                refreshLayout.finishRefresh(false);//完成刷新
                toastShow(msg);
                Logger.error("*************查询终端返现比例 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });

    }


    /********************  对话框  *******************/
    public final void showRatioDialog(List<BigDecimal> list, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View dialogView = inflater.inflate(R.layout.dialog_percentage, null);


        TextView title = dialogView.findViewById(R.id.title);
        RecyclerView amountList = dialogView.findViewById(R.id.amount_list);
        title.setText("返利比例");


        amountList.setLayoutManager(new LinearLayoutManager(mActivity));

        AmountAdapter amountAdapter = new AmountAdapter(mActivity, list);
        amountList.setAdapter(amountAdapter);
        amountAdapter.notifyDataSetChanged();

        amountAdapter.setListener(new AmountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Dismisses through the shared field, which at this point refers to this ratio
                // dialog.
                dialog.dismiss();

                BigDecimal result = list.get(index);
                // Stores the chosen amount on the tapped step and redraws only that row, so other
                // rows keep their picks.
                dataList.get(position).setFxMoney(result);
                adapter.notifyItemChanged(position);


            }
        });


        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set after show() because AlertDialog installs its own layout while it
        // is first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    public final void showRateReminderDialog(String message, String step_info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View dialogView = inflater.inflate(R.layout.custom_dialog_layout_two, null);

        TextView title = dialogView.findViewById(R.id.title);
        TextView messageStep1 = dialogView.findViewById(R.id.message_step1);
        TextView messageStep2 = dialogView.findViewById(R.id.message_step2);
        TextView cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView ok = dialogView.findViewById(R.id.btn_ok);

        title.setText("设置返利提醒");
        messageStep1.setText("当前设置终端为: " + snCode);


        messageStep2.setText("当前设置活动返现信息如下: " + message);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the confirmation before the request, so the QR dialog opened on success
                // becomes the new value of the shared field.
                dialog.dismiss();
                //生成终端编码
                requestTerminalCode(step_info);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        // Not cancelable, so the dialog only closes through its cancel or confirm button.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    public final void showQrCodeDialog(String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View dialogView = inflater.inflate(R.layout.dialog_qr_code_app, null);

        TextView title = dialogView.findViewById(R.id.title);
        TextView cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView ok = dialogView.findViewById(R.id.btn_ok);
        ImageView qrCode = dialogView.findViewById(R.id.iv_qr_code_app);


        title.setText("终端编码");
        // The URL is encoded into a 400 by 400 pixel bitmap.
        Bitmap bitmap = CodeUtils.createImage(result, 400, 400, null);
        qrCode.setImageBitmap(bitmap);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);


    }


}
