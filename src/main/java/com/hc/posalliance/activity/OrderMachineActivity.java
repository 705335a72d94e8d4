/*
 * Lists the terminal machines tied to one order. onCreate reads the order id from the launching
 * intent, builds the views, then asks the server for that order's machines. initView creates the
 * empty list and adapter that the request callback later refills, so it must run before
 * loadOrderMachineList. The id is read before both because the request is built from it.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OrderMachineModel;
import com.hc.posalliance.retrofit.ApiCallback;

import app.adapter.OrderMachineAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

// 订单对应的终端机列表
public class OrderMachineActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout topBar;
    public RecyclerView recyclerView;

    public List<OrderMachineModel.Data> orderList;
    public OrderMachineAdapter adapter;

    public String orderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_machine);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // getExtras() is used without a check, so the activity must be started with an extras
        // bundle; a missing "order_id" key leaves the id as an empty string, and that empty id is
        // still sent.
        orderId = getIntent().getExtras().getString("order_id", "");

        initView();
        loadOrderMachineList();
    }

    public final void initView() {
        backButton = findViewById(R.id.btn_back);
        topBar = findViewById(R.id.top_bar);
        recyclerView = findViewById(R.id.recycler_view);

        // Padding by the status-bar height keeps the back button and title below the translucent
        // status bar set up in onCreate.
        topBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderList = new ArrayList<>();
        adapter = new OrderMachineAdapter(mActivity, orderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    // 获取终端号列表
    public final void loadOrderMachineList() {
        addSubscription(apiStores().loadOrderMachine(orderId), new ApiCallback<OrderMachineModel>() {
            @Override
            public void onSuccess(OrderMachineModel model) {
                if (model==null){
                    Logger.debug("*************获取终端列表 数据获取失败: data = null");
                }else {
                    Logger.debug("*************获取终端列表 data = " + model.getMsg());
                    // Code and msg become text by concatenation, so a null code turns into "null"
                    // and fails the check below; any code whose text contains "200", such as 200,
                    // counts as success.
                    String code = model.getCode() + "";
                    String msg = model.getMsg() + "";
                    if (code.contains("200")) {
                        // The list handed to the adapter in initView is emptied and refilled in
                        // place before notifying, so a repeated load replaces the rows instead of
                        // appending to them.
                        orderList.clear();
                        orderList.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.debug("***************获取终端列表 数据返回失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18),0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取终端列表 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18),0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
