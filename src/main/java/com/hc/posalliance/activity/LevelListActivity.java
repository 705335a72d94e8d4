/*
 * Lists task records of one type under a title chosen by the caller. onCreate reads the title and
 * type extras and calls initView, which builds the list and the refresh header. onCreate then
 * calls autoRefresh, whose listener calls loadSchedule. loadSchedule fetches records for userId
 * and type and replaces the contents of the items array the adapter was built with. A 401 code
 * sends the user to the login screen instead.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.Logger;
import app.adapter.JsonRecordAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class LevelListActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public TextView titleView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public JsonRecordAdapter adapter;
    public JSONArray items;
    public String title = "", type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Joining with an empty string turns a missing extra into the text null rather than a null
        // reference. The type value is later sent both to the server and to the adapter.
        title = getIntent().getExtras().getString("title") + "";
        type = getIntent().getExtras().getString("type") + "";
        initView();
        // This must run after initView, because the refresh layout and its listener are only set
        // up there. It triggers the first loadSchedule.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title_view);
        rootLayout = findViewById(R.id.title_bar);
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView.setText(title + "");
        recyclerView = findViewById(R.id.index_list);
        refreshLayout = findViewById(R.id.index_refresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        items = new JSONArray();
        // The adapter is built with this items array and the type, so refilling items in place and
        // notifying is enough to show new data.
        adapter = new JsonRecordAdapter(mActivity, items, type);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新 任务列表
                loadSchedule();
            }
        });
    }

    public final void loadSchedule() {
        addSubscription(apiStores().loadTwoSchedule(userId, type), new ApiCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                // The refresh indicator is stopped before the response is checked, so it ends even
                // when data is null.
                refreshLayout.finishRefresh(true);
                if (data == null) {
                    Logger.error("*************任务记录 数据获取失败: data = null");
                    return;
                }

                String code = data.get("code") + "";
                String msg = data.get("msg") + "";

                // Codes are matched as text. A code containing 200 replaces the list, 401 goes to
                // the login screen, and anything else keeps the old list and shows the message.
                if (code.contains("200")) {
                    items.clear();
                    // Clearing first means the new data replaces the previous records rather than
                    // being appended to them.
                    JSONArray array = data.getJSONArray("data");
                    items.addAll(array);
                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************任务记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                refreshLayout.finishRefresh(false);
                //任务记录 请求失败
                Logger.error("*************任务记录 请求失败 msg = " + errorMsg);
                toastShow(errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
