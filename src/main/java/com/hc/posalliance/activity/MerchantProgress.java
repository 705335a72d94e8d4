/*
 * Shows activity progress for one device and policy. initView reads "policy_id" and "sn" from the
 * launching intent, binds a RecyclerView backed by TaskDetailsAdapter3, and calls
 * loadProgressDetails directly. Pulling down calls it again. Each successful response clears
 * dataList and refills it with the returned rows before notifying the adapter, so the list mirrors
 * the latest successful response. Both ids are read before the first load because the request uses
 * the field values as they are at call time.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TaskDetailsAdapter3;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TaskDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MerchantProgress extends BaseActivity {

    public ImageButton backImageView;
    public ConstraintLayout titleConstraintLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Empty when the extra is missing. The request is still sent with the empty value.
     */
    public String policyId = "";//保单id
    public String serialNumber = "";//机具SN

    // 进度详情数据
    public TaskDetailsAdapter3 detailsAdapter;
    public List<TaskDetailsModel.Data> dataList;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_progress);
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        policyId = getIntent().getExtras().getString("policy_id","");
        serialNumber = getIntent().getExtras().getString("sn","");//机具sn


        //头部控件
        backImageView = findViewById(R.id.back_ImageView);
        TextView titleNameTextView = findViewById(R.id.title_name_TextView);
        titleConstraintLayout = findViewById(R.id.menu_title_ConstraintLayout);
        // Pads the title bar by the status-bar height because translucent() lets the content
        // extend under the status bar.
        titleConstraintLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(MerchantProgress.this), 0, 0);


        //返回
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.my_RecyclerView);
        refreshLayout = findViewById(R.id.my_SmartRefreshLayout);

        //进度详情数据
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        dataList = new ArrayList<>();
        detailsAdapter = new TaskDetailsAdapter3(this,dataList);
        recyclerView.setAdapter(detailsAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新头部
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        // Turns off the overscroll bounce so the list stops at its edges rather than springing
        // back.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadProgressDetails();
            }
        });

        // The first load is a direct call rather than autoRefresh, so the refresh header is not
        // pulled into view for it.
        loadProgressDetails();
    }


    //加载 活动进度详情2
    public final void loadProgressDetails() {
        // The SN is passed first and the policy id second, matching the order of the
        // loadProgressDetails parameters.
        addSubscription(apiStores().loadProgressDetails(serialNumber,policyId), new ApiCallback<TaskDetailsModel>() {
            @Override
            public void onSuccess(TaskDetailsModel model) {
                // The refresh is finished first in both callbacks so the header closes even when
                // the model is null.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.debug("活动进度详情 请求失败 返回数据null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // There is no 401 branch and no empty placeholder here. Any other code only logs
                // and toasts the server message, and the current rows stay on screen.
                if (code.contains("200")) {
                    dataList.clear();
                    dataList.addAll(model.getData());
                    detailsAdapter.notifyDataSetChanged();
                } else {
                    Logger.debug("活动进度详情 请求失败 msg = "+msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.debug("活动进度详情 请求失败 msg = "+msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {}
        });
    }
}
