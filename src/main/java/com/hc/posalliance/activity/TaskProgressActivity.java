/*
 * Shows a paged list of terminals and their activity progress, filtered by status, sn and policy.
 * Pull-to-refresh resets to page 1 and replaces the list, while pulling up requests the next page
 * and appends it. The page and isLoadMore fields carry the request state into the shared callback.
 * That callback clears the list only on a refresh and steps page back when a load-more fails. The
 * filter icon opens TaskFiltrateActivity, whose result updates the filter fields and triggers a
 * new refresh. Tapping a row opens TaskDetailsActivity with that row's sn and policy_id.
 */
package com.hc.posalliance.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.hc.posalliance.model.TaskProgressModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.TaskProgressAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskProgressActivity extends BaseActivity {

    public ConstraintLayout titleBar, emptyLayout;
    public ImageButton backButton;
    public ImageView filterButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<TaskProgressModel.Data> progressList;
    public TaskProgressAdapter adapter;

    /**
     * page is the page most recently requested, and isLoadMore tells the callback whether that
     * reply should append or replace. The listeners set both just before calling loadProgressList.
     */
    public int page = 1;
    public boolean isLoadMore = false;
    /**
     * Filter values. status "0" is the all choice from the filter screen, and an empty sn or
     * policyId leaves that field out of the request.
     */
    public String status = "0", sn = "", policyId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_progress);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();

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

        filterButton = findViewById(R.id.imageView_filter);

        filterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 101 is the value onActivityResult checks before reading the filter
                // result.
                toClass(TaskFiltrateActivity.class, 101);
            }
        });

        progressList = new ArrayList<>();
        adapter = new TaskProgressAdapter(mActivity, progressList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new TaskProgressAdapter.OnTaskClickListener() {

            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Concatenation turns a null sn or policy_id into the text "null" instead of
                // leaving the extra missing.
                bundle.putString("sn", "" + progressList.get(position).getSn());
                bundle.putString("policy_id", "" + progressList.get(position).getPolicy_id());
                toClass(TaskDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, including the one triggered after filters
                // change.
                page = 1;
                isLoadMore = false;
                loadProgressList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, and the callback undoes the step if that
                // page fails to load.
                page++;
                isLoadMore = true;
                loadProgressList();
            }
        });
    }

    /**
     * Builds the query from the current page and filters at 15 rows per page. sn and policy_id are
     * sent only when non-empty; status is always sent.
     */
    public final void loadProgressList() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", userToken);
        params.put("page", "" + page);
        params.put("rows", "15");
        params.put("status", status);
        if (!sn.isEmpty()) { params.put("sn", sn); }
        if (!policyId.isEmpty()) { params.put("policy_id", policyId); }

        addSubscription(apiStores().loadProgressList(params), new ApiCallback<TaskProgressModel>() {

            @Override
            public void onSuccess(TaskProgressModel model) {
                // Both finish calls run on every reply, because the callback does not track which
                // gesture started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.error("*************活动进度_机具列表 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    // Refresh replies replace the list and load-more replies are appended.
                    // Example: pages 1 and 2 are shown. A load-more for page 3 adds its rows after
                    // them, while a refresh clears everything and shows only page 1.
                    if (!isLoadMore) {
                        progressList.clear();
                        page = 1;
                    }
                    // Cleared so a later refresh reply is not mistaken for an append.
                    isLoadMore = false;
                    progressList.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    // Visibility depends on the total number of rows shown, not on this page
                    // alone. An empty later page therefore keeps the earlier rows visible.
                    if (progressList.size() > 0) {
                        recyclerView.setVisibility(RecyclerView.VISIBLE);
                        emptyLayout.setVisibility(ConstraintLayout.GONE);
                    } else {
                        recyclerView.setVisibility(RecyclerView.GONE);
                        emptyLayout.setVisibility(ConstraintLayout.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    // Rolls the counter back so the next pull-up asks for the same page again. For
                    // example, page moved from 2 to 3 and the reply was an error, so page returns
                    // to 2 and the next load-more retries 3.
                    if (isLoadMore) {
                        page--;
                        isLoadMore = false;
                    }
                    Logger.error("***************活动进度_机具列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Same rollback as in the error branch, for a request that got no usable reply.
                if (isLoadMore) {
                    page--;
                    isLoadMore = false;
                }
                Logger.error("*************活动进度_机具列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the filter screen without confirming yields RESULT_CANCELED, so the
        // current filters stay unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Missing extras become empty strings. That drops sn and policy_id from the next
                // request, although status would then be sent empty.
                sn = "" + bundle.getString("sn", "");
                status = "" + bundle.getString("status", "");
                policyId = "" + bundle.getString("policy_id", "");

                // Goes through the refresh listener, so page resets to 1 and the list is replaced
                // with the filtered results.
                refreshLayout.autoRefresh();
            }

        }
    }
}
