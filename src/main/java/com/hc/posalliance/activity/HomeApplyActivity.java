/*
 * Shows a three-column grid of policy entries loaded from loadHomePolicy, with a button that opens
 * BuyMachineActivity. onCreate loads the list once directly, and pull-to-refresh reloads it. Each
 * successful response replaces the contents of dataList in place and notifies the adapter. The
 * refresh header is finished in the callback's onFinish rather than in onSuccess or onFailure.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.HomePolicyAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeApplyActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public TextView applyButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<HomePolicyModel.Data> dataList;
    public HomePolicyAdapter policyAdapter;


    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = findViewById(R.id.button_back);
        TextView title = findViewById(R.id.text_title);
        rootLayout = findViewById(R.id.layout_root);
        recyclerView = findViewById(R.id.recycler_view);
        TextView buttonHistory = findViewById(R.id.button_history);
        applyButton = findViewById(R.id.button_apply);
        ConstraintLayout buttonCommission = findViewById(R.id.button_commission);
        refreshLayout = findViewById(R.id.refresh_layout);


        // The status bar is translucent, so the root is padded by its height to keep content below
        // it.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(BuyMachineActivity.class);
            }
        });


        // Three columns with vertical scrolling turned off, so the grid lays out every item at
        // full height.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Created before the adapter and only ever cleared and refilled, so the adapter keeps the
        // same list.
        dataList = new ArrayList<>();
        policyAdapter = new HomePolicyAdapter(mActivity, dataList);
        recyclerView.setAdapter(policyAdapter);


        refreshLayout.setEnableRefresh(true);
        // Load-more is off because one request returns the whole policy list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新

                queryHomePolicy();//首页政策
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_apply);
        initView();
        // Unlike a screen that calls autoRefresh, this one starts the first load directly, so the
        // refresh header stays hidden during it.
        queryHomePolicy();//首页政策
    }

    /****************************** 以下是 网络请求 ****************************/


    public final void queryHomePolicy() {
        // The request takes no user id or token, so it does not depend on the logged-in user.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {

            @Override
            public void onSuccess(HomePolicyModel model) {
                if (model == null) {
                    Logger.error("获取首页政策 数据获取失败: data = null");
                    return;
                }
                // Concatenating with an empty string turns a null code or message into "null"
                // instead of throwing.
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Any code that does not contain 200, including a 401, is only logged and shown as
                // a toast; there is no login redirect here.
                if (code.contains("200")) {
                    dataList.clear();
                    dataList.addAll(model.getData());
                    policyAdapter.notifyDataSetChanged();

                } else {
                    Logger.error("获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
                // Stops the refresh header from onFinish, so neither onSuccess nor onFailure needs
                // to do it.
                refreshLayout.finishRefresh();
            }
        });

    }


}
