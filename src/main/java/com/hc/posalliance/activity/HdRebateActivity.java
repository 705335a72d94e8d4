/*
 * Shows a merchant's rebate records for the serial number passed in as "snCode", fetching them all
 * in one request and paging them on the device. A pull-to-refresh, also fired once at startup,
 * calls loadRecords, which asks for page 1 with a page size of 9999. On a 200 code it replaces
 * allRecords and rebuilds displayedRecords from the first 22 items. Pulling up for more appends
 * the next 22 from allRecords without any network call. The adapter holds displayedRecords itself,
 * so that list is only cleared and refilled, never reassigned, and tapping a row hands that record
 * as JSON to the detail screen.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RebateAdapter;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HdRebateModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 查询商户分润记录 页面
 */
public class HdRebateActivity extends BaseActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ConstraintLayout headerLayout, statusLayout, filterButtonLayout, searchPanel;
    public TextView resetView;
    public EditText searchEdit;
    /**
     * Serial number from the launching intent, sent with each records request.
     */
    public String snCode = "";// 参数
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the local pagination; refresh, reset and each successful load set it to 1,
     * and each load-more raises it by one.
     */
    public int pageIndex = 1;
    /**
     * allRecords caches the full server result and displayedRecords holds the pages shown so far;
     * while pendingRecords has entries, load-more does nothing.
     */
    public List<HdRebateModel.Data> allRecords, pendingRecords, displayedRecords;
    public RebateAdapter adapter;
    public Bundle extrasBundle;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyView, searchResultLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_rebate);
        initView();
    }

    public final void initView() {
        // getExtras() must be non-null, so the caller has to start this screen with a bundle; a
        // missing key yields an empty serial number.
        snCode = getIntent().getExtras().getString("snCode", "");

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = findViewById(R.id.back_button);
        TextView titleView = findViewById(R.id.title_text);
        statusLayout = findViewById(R.id.status_layout);
        resetView = findViewById(R.id.reset_text);
        searchEdit = findViewById(R.id.from_edit);
        searchPanel = findViewById(R.id.panel_layout);
        headerLayout = findViewById(R.id.header_layout);
        filterButtonLayout = findViewById(R.id.filter_button_layout);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh);
        ImageView emptyImage = findViewById(R.id.empty_image);
        emptyView = findViewById(R.id.empty_layout);
        searchResultLayout = findViewById(R.id.result_layout);

        //设置状态栏高度的padding
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 搜索按钮
        filterButtonLayout.setOnClickListener(this);

        // 重置搜索
        resetView.setOnClickListener(this);

        // 初始化数据
        // 记录
        displayedRecords = new ArrayList<>();
        allRecords = new ArrayList<>();
        pendingRecords = new ArrayList<>();
        // 适配器
        adapter = new RebateAdapter(mActivity, displayedRecords);

        // 创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);


        // 设置适配器
        recyclerView.setAdapter(adapter);


        // 跳转到详情页
        adapter.setListener(new RebateAdapter.RebateClickListener() {
            @Override
            public void onItemClick(int position) {
                Gson gson = new Gson();
                // position indexes displayedRecords, the list the adapter shows; the detail screen
                // reads this JSON by keys such as "sn" and "status", so the field names Gson
                // writes for a record must match them.
                String objectString = gson.toJson(displayedRecords.get(position));
                extrasBundle = new Bundle();
                extrasBundle.putString("objectString", objectString);
                toClass(HdRebateDetailsActivity.class, extrasBundle);
            }
        });

        // 刷新与加载更多
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate); // 设置样式
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Reset before loading so the request asks the server for page 1.
                pageIndex = 1;
                loadRecords();
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (pendingRecords.size() > 0) {
                    return;
                }

                // Paging is local: with 50 cached records, the first load-more moves to page 2 and
                // appends items 22 to 43; pages past the end append nothing, yet the footer is
                // still finished as successful.
                pageIndex = pageIndex + 1;
                displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
        // 执行刷新
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Switches to the search layout; only visibility changes here.
            case R.id.filter_button_layout:
                statusLayout.setVisibility(View.GONE);
                filterButtonLayout.setVisibility(View.GONE);
                searchPanel.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.VISIBLE);
                break;

            // Leaves search mode and rebuilds the first 22 items from the cached allRecords
            // without a new request.
            case R.id.reset_text:
                searchEdit.setText("");
                statusLayout.setVisibility(View.VISIBLE);
                filterButtonLayout.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                pendingRecords.clear();
                displayedRecords.clear();
                pageIndex = 1;
                displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 请求 查询商户分润记录 数据
     */
    public final void loadRecords() {
        // Page size 9999 makes the whole set arrive in one response; pageIndex is 1 here when
        // called from refresh.
        addSubscription(apiStores().loadQueryMerRmRecord(userId, userToken, snCode, "" + this.pageIndex, "9999"), new ApiCallback<HdRebateModel>() {
            @Override
            public void onSuccess(HdRebateModel model) {
                // Ends the refresh animation first so it stops even when the body is null or the
                // code is not 200.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************查询商户分润记录 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Any code whose text contains "200" counts as success.
                if (code.contains("200")) {

                    // The server list replaces the cache entirely, and the view returns to page 1.
                    allRecords.clear();
                    allRecords.addAll(model.getData());

                    pageIndex = 1;
                    displayedRecords.clear();
                    displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                    adapter.notifyDataSetChanged();

                    // The empty placeholder changes only after a successful load; on failure the
                    // previous records and placeholder stay as they were.
                    if (displayedRecords.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Logger.error("***************查询商户分润记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("*************查询商户分润记录 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 传统分页
     *
     * @param list      数据
     * @param pageIndex 页码
     * @param pageSize  每页数量
     * @return 分页结果
     */
    public final List<HdRebateModel.Data> paginate(List<HdRebateModel.Data> list, Integer pageIndex, Integer pageSize) {
        List<HdRebateModel.Data> paginatedList = new ArrayList<>();
        // A null or empty list yields a new empty list rather than null.
        if (list == null || list.size() <= 0) return paginatedList;

        // Page 1 or lower starts at 0; for a list of 50, page 3 and size 22, startIndex is 44 and
        // the loop adds only i = 0 to 5 because 50 - 44 = 6, returning items 44 to 49.
        int startIndex = 0;
        if (pageIndex > 1) {
            startIndex = (pageIndex - 1) * pageSize;
        }
        for (int i = 0; i < pageSize; i++) {
            // Bounds check: once startIndex reaches or passes the list size the difference is zero
            // or negative, so the page comes back empty.
            if (i < list.size() - startIndex) {
                HdRebateModel.Data item = list.get(startIndex + i);
                paginatedList.add(item);
            }
        }

        return paginatedList;
    }
}
