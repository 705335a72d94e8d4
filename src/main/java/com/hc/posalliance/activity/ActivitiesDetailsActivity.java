/*
 * Shows a list of detail images whose data arrives as a JSON array string in the json_array extra.
 * initView reads that string once, builds a single-column grid that does not scroll on its own,
 * and wires a pull-to-refresh header whose callback calls showDetails. onCreate then calls
 * autoRefresh, so the first display goes through the same refresh path. The adapter holds dataList
 * by reference, so showDetails clears and refills that same list and then calls
 * notifyDataSetChanged to update the screen.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.adapter.ActivitiesDetailsAdapter;

public class ActivitiesDetailsActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout headerLayout;
    public RecyclerView detailsList;
    public SmartRefreshLayout refreshLayout;


    public String json;
    public JSONArray dataList;
    public ActivitiesDetailsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_details);
        initView();
        refreshLayout.autoRefresh(); // 手动刷新一下
    }


    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The empty default covers only a missing key. getExtras() itself must be non-null here,
        // so this screen expects to be started with extras.
        json = getIntent().getExtras().getString("json_array", "");
        backButton = findViewById(R.id.button_back);
        TextView titleText = findViewById(R.id.text_title);
        headerLayout = findViewById(R.id.layout_header);
        detailsList = findViewById(R.id.recycler_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 界面返回事件
                finish();
            }
        });

        dataList = new JSONArray();
        adapter = new ActivitiesDetailsAdapter(mActivity, dataList);
        // 禁止 竖向 滑动
        detailsList.setLayoutManager(new GridLayoutManager(mActivity, 1, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        detailsList.setNestedScrollingEnabled(false);
        detailsList.setHasFixedSize(true);
        detailsList.setFocusable(false);
        // Up to 600 off-screen item views are kept bound instead of being recycled, so scrolling
        // back does not rebind them.
        detailsList.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        detailsList.setRecycledViewPool(pool);
        detailsList.setAdapter(adapter);

        // 设置刷新控件
        refreshLayout.setEnableRefresh(true);
        // Load-more is disabled because all items come from the single string passed in. There is
        // no further page to fetch.
        refreshLayout.setEnableLoadMore(false);
        // 设置刷新头
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        // 刷新 操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新接口请求
                showDetails();
            }
        });


    }


    // 显示刷新的数据
    public final void showDetails() {

        // The same stored string is parsed on every refresh. A pull to refresh therefore shows the
        // same data again and fetches nothing new.
        JSONArray dpArray = JSON.parseArray(json);
        // A null result or an empty array such as [] counts as failure. The header shows a failed
        // refresh and a toast appears, while the previous list stays as it was.
        if (dpArray != null && dpArray.size() > 0) {
            refreshLayout.finishRefresh(true);

            // 清除数据
            dataList.clear();
            // 添加数据
            dataList.addAll(dpArray);
            // 刷新适配器
            adapter.notifyDataSetChanged();

        } else {
            refreshLayout.finishRefresh(false);
            toastShow("活动详情图获取失败");
        }

    }
}
