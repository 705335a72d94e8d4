/*
 * Lists the team's agents, 32 per page, under a pull-to-refresh layout. autoRefresh loads page 1,
 * a load-more raises the page before the request, and restorePage undoes that raise on any
 * failure. A successful load replaces or appends rows and shows the empty text when no agent is
 * left in the list. Tapping a row puts the agent's id, tier and name into a result intent with
 * RESULT_OK and closes the screen.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TeamAgentModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.TeamAgentAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择代理商: the team's agents, paged. Tapping one returns it to the caller (request 101 in
 * TransferActivity, BonusScreeningActivity and RevenueScreenActivity) as receive_id, receive_level
 * (the agent tier the list shows) and receive_name.
 */
public class TransferAgentActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView emptyText;

    /**
     * page is the 1-based page requested. loadMore marks whether the request in flight came from a
     * load-more.
     */
    public int page = 1;
    public boolean loadMore = false;

    public List<TeamAgentModel.Data> agents;
    public TeamAgentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_agent);
        initToolBarAsDeputy("选择代理商");
        initView();
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        recyclerView = findViewById(R.id.transfer_agent_recycler);
        refreshLayout = findViewById(R.id.transfer_agent_refresh);
        emptyText = findViewById(R.id.transfer_agent_empty_text);

        agents = new ArrayList<>();
        adapter = new TeamAgentAdapter(mActivity, agents);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TeamAgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position outside the current list is ignored.
                if (position < 0 || position >= agents.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Each value is joined to "" so it is stored as a string. A null field becomes
                // "null".
                bundle.putString("receive_id", "" + agents.get(position).getUser_id());
                bundle.putString("receive_level", "" + agents.get(position).getDist());
                bundle.putString("receive_name", "" + agents.get(position).getUser_name());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh starts from page 1, and a successful response then clears the list.
                page = 1;
                loadMore = false;
                loadAgents();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is raised before the request. If the request fails, restorePage lowers
                // it again.
                page += 1;
                loadMore = true;
                loadAgents();
            }
        });
    }

    /**
     * Undoes only a load-more. After a failed refresh, page stays at 1.
     */
    private void restorePage() {
        if (loadMore) {
            page -= 1;
            loadMore = false;
        }
    }

    //团队代理商列表
    public final void loadAgents() {
        // The page is sent as a string with a fixed page size of "32".
        addSubscription(apiStores().loadTeamAgentList(userId, userToken, page + "", "32"), new ApiCallback<TeamAgentModel>() {
            @Override
            public void onSuccess(TeamAgentModel model) {
                // Both finish calls run, so the spinner stops whichever gesture started the
                // request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.error("*************获取团队代理商 数据获取失败: data = null");
                    restorePage();
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A refresh result replaces the list, and a load-more result is added after
                    // the rows already shown.
                    if (!loadMore) {
                        agents.clear();
                        page = 1;
                    }
                    loadMore = false;
                    agents.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    // The empty text is updated only on success. A failed request leaves it as it
                    // was.
                    emptyText.setVisibility(agents.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (code.contains("401")) {
                    // Here the page is rolled back inside each failing branch, before the login
                    // screen opens or the toast appears.
                    restorePage();
                    toLoginClass();
                } else {
                    restorePage();
                    Logger.error("***************获取团队代理商 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                restorePage();
                Logger.error("*************获取团队代理商 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
