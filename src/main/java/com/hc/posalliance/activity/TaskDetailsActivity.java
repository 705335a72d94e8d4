/*
 * Shows the detail rows for one terminal and policy pair. onCreate reads the sn and policy_id
 * extras, initView wires the list and the pull-to-refresh header, and autoRefresh then fires the
 * refresh listener, which runs loadDetails. A successful response replaces the whole list, so the
 * screen holds only the latest result. There is no paging or load-more.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TaskDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TaskDetailsAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout titleBar, emptyLayout;
    public ImageButton backButton;
    public RecyclerView recyclerView;

    /**
     * Handed to the adapter once in initView; loadDetails clears and refills this same instance
     * before calling notifyDataSetChanged.
     */
    public List<TaskDetailsModel.Data> tasks;
    public TaskDetailsAdapter adapter;

    /**
     * Query keys sent with every details request, read once from the launching intent; each is
     * empty when its extra is absent.
     */
    public String sn = "";
    public String policyId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        sn = getIntent().getExtras().getString("sn", "");
        policyId = getIntent().getExtras().getString("policy_id", "");

        initView();

        // Starts the refresh animation and triggers the OnRefreshListener set in initView, which
        // performs the first load. initView must run before this so the listener and the list
        // already exist.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.imageButton);
        TextView title = findViewById(R.id.textView_title);
        titleBar = findViewById(R.id.title_constraint_layout);
        // keep the title bar below the status bar
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView noDataImage = findViewById(R.id.imageView_noData);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);

        tasks = new ArrayList<>();
        adapter = new TaskDetailsAdapter(mActivity, tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // Refresh only, because the details request carries no page number.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDetails();
            }
        });
    }

    /**
     * Requests details for the current sn and policyId. Both callbacks end the refresh spinner
     * before anything else, so the header is released on every reply. A failed request leaves the
     * previous rows on screen.
     */
    public final void loadDetails() {
        addSubscription(apiStores().loadProgressDetails(sn, policyId), new ApiCallback<TaskDetailsModel>() {

            @Override
            public void onSuccess(TaskDetailsModel model) {
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************活动进度_活动详情 数据获取失败: data = null");
                    return;
                }

                // Concatenation turns a null code or msg into the text "null", so a missing code
                // falls to the error branch instead of throwing. A code whose text contains 200
                // counts as success, and 401 sends the user to login.
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    // Replace rather than append, so each refresh shows only the newest response.
                    tasks.clear();
                    tasks.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    // An empty result shows the placeholder layout on top; the RecyclerView itself
                    // is not hidden here.
                    if (tasks.size() > 0) {
                        emptyLayout.setVisibility(ConstraintLayout.GONE);
                    } else {
                        emptyLayout.setVisibility(ConstraintLayout.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************活动进度_活动详情 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("*************活动进度_活动详情 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
