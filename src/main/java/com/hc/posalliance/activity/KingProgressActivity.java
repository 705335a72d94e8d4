/*
 * Shows a pull-to-refresh list of the current user's task-progress entries. onCreate builds the
 * views with a dark status bar and then calls autoRefresh, which fires the listener set in
 * initView and so runs loadData. loadData requests the list for userId and, on code "200",
 * replaces the contents of the list the adapter shares. Any other result logs the message and
 * shows it as a toast.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.KingListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.KingListAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class KingProgressActivity extends BaseActivity {

    public ImageButton backBtn;
    public ConstraintLayout titleBar;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built on this exact list, so it must only be changed in place for
     * notifyDataSetChanged to show new rows.
     */
    public List<KingListModel.Data> dataList;
    public KingListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_king_progress);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        initView();
        // autoRefresh depends on initView having set the refresh listener; without that order, the
        // first load would not start.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backBtn = findViewById(R.id.act_title_base_left_btn);
        TextView tv = findViewById(R.id.act_title_base_title_tv);
        titleBar = findViewById(R.id.act_title_top_cl);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.act_recycler_view_rcy);
        refreshLayout = findViewById(R.id.act_recycler_view_smt);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        dataList = new ArrayList<>();
        adapter = new KingListAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        // Load-more is disabled, so each refresh fetches the whole list again instead of paging.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });
    }

    public final void loadData() {
        addSubscription(apiStores().loadKingList(userId), new ApiCallback<KingListModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(KingListModel kingListModel) {
                // The header is finished as a success even when the body is null or has an error
                // code; only a transport failure in onFailure finishes it as failed.
                refreshLayout.finishRefresh(true);
                if (null == kingListModel ) {
                    Logger.error("装机小能手任务进度 数据获取失败: data = null");
                } else {
                    String code = ""+kingListModel.getCode();
                    String msg = ""+kingListModel.getMsg();
                    // On a non-"200" code the list keeps its previous rows; only the message is
                    // logged and shown.
                    if (code.equals("200")) {
                        dataList.clear();
                        dataList.addAll(kingListModel.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.error("**装机小能手任务进度 数据返回失败 msg = "+msg );
                        toastShow(""+msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("装机小能手任务进度 msg = "+msg);
                toastShow(msg);
            }
        });
    }
}
