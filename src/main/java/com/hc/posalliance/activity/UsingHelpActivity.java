/*
 * Shows a pull-to-refresh list of help topics fetched from the server and opens the detail screen
 * for a tapped topic. initView builds the adapter over helpList and ends with autoRefresh, which
 * calls loadHelpData. A successful response refills helpList and notifies the adapter. A tap
 * passes the position, a fixed type name and the JSON text of that item to
 * HelpIssueDetailsActivity.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListTitleAdapter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * @program: posalliance
 * @description: 使用帮助
 **/

public class UsingHelpActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Created once in initView and afterwards only cleared and refilled, so the instance given to
     * the adapter stays the one being updated.
     */
    public JSONArray helpList;
    public ListTitleAdapter adapter;

    public final void initView() {
        backButton = findViewById(R.id.backBtn);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        // 初始化
        helpList = new JSONArray();
        adapter = new ListTitleAdapter(mActivity, helpList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ListTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("typeName", "使用帮助");
                // The clicked item travels as JSON text under the dataJSONO key, taken from the
                // same position the adapter reported.
                bundle.putString("dataJSONO", "" + helpList.getJSONObject(position).toJSONString());

                toClass(HelpIssueDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        // Load-more is off; each refresh replaces the whole list with the data of one response.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadHelpData();
            }
        });
        // autoRefresh shows the header and fires the refresh listener, so the first load starts as
        // soon as the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_help);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
    }

    public final void loadHelpData() {
        addSubscription(apiStores().loadUsingHelp(), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject data) {
                // Finished before the null check, so the spinner stops even when the body is null.
                refreshLayout.finishRefresh(true);

                if (data == null) {
                    Logger.error("*************获取使用帮助 数据获取失败: data = null");
                    return;
                }

                String code = "" + data.get("code");
                String msg = "" + data.get("msg");

                // Any code containing 200 counts as success. There is no 401 branch here, so every
                // other code only logs and shows msg.
                if (code.contains("200")) {
                    helpList.clear();
                    // Cleared first, so the list holds exactly the items of the latest response
                    // rather than accumulating across refreshes.
                    helpList.addAll(data.getJSONArray("data"));
                    adapter.notifyDataSetChanged();

                } else {
                    Logger.error("***************获取使用帮助 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The refresh ends as failed, and helpList is left untouched, so the previous
                // items stay on screen.
                refreshLayout.finishRefresh(false);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************获取使用帮助 data = " + msg);
            }
        });
    }
}
