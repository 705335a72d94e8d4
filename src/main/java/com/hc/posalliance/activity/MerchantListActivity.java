/*
 * Lists merchants for a time string passed in under "date_time". initView wires the back button, a
 * RecyclerView backed by PolicyListAdapter and a pull-to-refresh layout. It then calls
 * autoRefresh, whose listener runs loadMerchantTypes. A successful response replaces the contents
 * of dataList in place and calls notifyDataSetChanged to update the list. The adapter also
 * receives a Bundle carrying the same query values as the request, plus the user id and token.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PolicyListAdapter;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.NewToTypeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MerchantListActivity extends BaseActivity {

    public ImageButton backImageView;
    public ConstraintLayout titleConstraintLayout;

    public TextView titleNameTextView;
    public SmartRefreshLayout myRefreshLayout;
    public RecyclerView myRecyclerView;
    public ConstraintLayout emptyConstraintLayout;//空布局
    public PolicyListAdapter policyListAdapter;
    /**
     * This list is passed to policyListAdapter at construction and refilled in place by
     * loadMerchantTypes, so the same object stays in use for the life of the screen.
     */
    public List<NewToTypeModel.Data> dataList;
    public String date_time = "";//传递的时间字符串

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_merchant_list);
        QMUIStatusBarHelper.translucent(MerchantListActivity.this);
        QMUIStatusBarHelper.setStatusBarDarkMode(MerchantListActivity.this);
        // Falls back to an empty string if the extra is absent. The value is passed unchanged both
        // to the adapter's Bundle and to the API call.
        date_time = getIntent().getExtras().getString("date_time","");
        initView();
    }

    public final void initView() {
        backImageView = findViewById(R.id.back_ImageView);
        titleConstraintLayout = findViewById(R.id.menu_title_ConstraintLayout);
        titleNameTextView = findViewById(R.id.title_name_TextView);
        titleNameTextView.setText("我的商户");
        titleConstraintLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(MerchantListActivity.this), 0, 0);


        //返回
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myRecyclerView = findViewById(R.id.my_RecyclerView);
        myRefreshLayout = findViewById(R.id.my_SmartRefreshLayout);
        emptyConstraintLayout = findViewById(R.id.empty_ConstraintLayout);//空布局

        dataList = new ArrayList<>();
        // The Bundle carries the same parameters that loadMerchantTypes sends (data_type "1",
        // page_genre "4", date_time), so the adapter has the query context alongside the rows.
        Bundle bundle = new Bundle();
        bundle.putString("user_id",userId);
        bundle.putString("user_token",userToken);
        bundle.putString("data_type","1");
        bundle.putString("date_time",date_time);
        bundle.putString("page_genre", "4");

        //适配器
        policyListAdapter = new PolicyListAdapter(mActivity,dataList, bundle);

        myRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        myRecyclerView.setAdapter(policyListAdapter);
        myRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled. The request takes no page parameter, so there is
        // nothing to load more from.
        myRefreshLayout.setEnableLoadMore(false);
        //下拉刷新头部
        ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
        refreshHeader.setEnableLastTime(true);
        myRefreshLayout.setRefreshHeader(refreshHeader);
        myRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMerchantTypes();
            }
        });

        // Starts the refresh header and, through the listener above, the first load. That is why
        // no separate initial call to loadMerchantTypes appears.
        myRefreshLayout.autoRefresh();
    }

    //加载 获取收益类型列表   商户列表
    public final void loadMerchantTypes() {

        addSubscription(apiStores().loadNewToType(userId,userToken,"1",date_time,"4"), new ApiCallback<NewToTypeModel>() {
            @Override
            public void onSuccess(NewToTypeModel model) {
                // The refresh is finished before any checks so that a null model or an error code
                // cannot leave the header spinning.
                myRefreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.debug("*************获取收益类型列表 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                // The code is tested with contains on its text form. A code containing 401 instead
                // sends the user to toLoginClass, and any other code shows the server message.
                if (code.contains("200")) {

                    // The list is cleared before adding, so repeated pulls replace the rows
                    // instead of appending duplicates.
                    dataList.clear();
                    dataList.addAll(model.getData());
                    policyListAdapter.notifyDataSetChanged();

                    //空布局
                    if(dataList.size() > 0) {
                        emptyConstraintLayout.setVisibility(View.GONE);
                    }else {
                        emptyConstraintLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("***************获取收益类型列表 数据返回失败 msg = "+msg);
                    toastShow(msg,80,0, QMUIDisplayHelper.dpToPx(18),0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Passing false marks the refresh as failed. The message from the callback is then
                // shown in a toast and logged.
                myRefreshLayout.finishRefresh(false);
                toastShow(msg,80,0, QMUIDisplayHelper.dpToPx(18),0);
                Logger.debug("*************获取收益类型列表 msg = "+msg);
            }

            @Override
            public void onFinish() {}
        });
    }
}
