/*
 * Lists the agents under the current user for a date_time taken from the launching intent, with
 * pull-to-refresh and paged load-more. pageIndex and loadingMore are shared state. The refresh
 * listener resets them to page 1, the load-more listener advances the page, and loadAgentList
 * reads both to decide whether to replace or append results. After a failed load-more, the page
 * number is stepped back so the next attempt asks for the same page again. Tapping an agent opens
 * CoreDealActivity with that agent's id and name.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.AgentListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.AgentListAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

public class MyAgentActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView titleText, countText;

    public ConstraintLayout contentLayout, emptyLayout;

    public RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same instance the adapter was given.
     */
    public List<AgentListModel.Agent_list> agentList;
    public AgentListAdapter adapter;

    public SmartRefreshLayout refreshLayout;

    /**
     * Page requested by the next loadAgentList call. Pages start at 1.
     */
    public int pageIndex = 1;
    /**
     * True while the request in flight should append a further page. False when the request is for
     * a first page that replaces the list.
     */
    public boolean loadingMore = false;

    /**
     * Filter sent with every request. It becomes empty when the intent extras have no date_time
     * entry.
     */
    public String dateTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_agent);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // Reads date_time from the launching intent's extras before initView and the first load,
        // which both depend on it.
        dateTime = (getIntent().getExtras()).getString("date_time", "");

        initView();

        // starts the first load through the refresh listener
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        titleBar = findViewById(R.id.title_bar);
        titleText = findViewById(R.id.title_text);
        titleText.setText("我的代理商");
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countText = findViewById(R.id.count_text);

        contentLayout = findViewById(R.id.content_layout);
        emptyLayout = findViewById(R.id.empty_layout);

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        agentList = new ArrayList<AgentListModel.Agent_list>();
        // The adapter is bound to agentList itself, so later clear and addAll calls on that list
        // are what change the rows on screen.
        adapter = new AgentListAdapter(mActivity, agentList);
        // With vertical scrolling turned off, the list does not scroll by itself, and drags are
        // left to the enclosing views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new AgentListAdapter.AgentItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Ids and names are passed as strings through concatenation, so a null value
                // arrives as the text "null".
                bundle.putString("core_id", "" + agentList.get(position).getUser_id());
                bundle.putString("core_name", "" + agentList.get(position).getUser_name());
                toFragmentClass(CoreDealActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(MyAgentActivity.this);
        // The header shows the time of the last refresh.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(MyAgentActivity.this);
        // Translate style moves the footer together with the content while loading more.
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and marks the load as a replace.
                pageIndex = 1;
                loadingMore = false;
                loadAgentList();
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, and the failure paths undo it,
                // e.g. page 3 goes back to 2.
                pageIndex += 1;
                loadingMore = true;
                loadAgentList();
            }
        });
    }

    /**
     * Requests page pageIndex with a page size of 18 for userId, userToken and dateTime.
     */
    public final void loadAgentList() {
        addSubscription(apiStores().loadAgentList(userId,
                userToken,
                dateTime,
                pageIndex+"",
                "18"),
                new ApiCallback<AgentListModel>() {
                    @Override
                    public void onSuccess(AgentListModel model) {
                        // Both indicators are stopped whichever gesture started the load, and true
                        // reports success to the refresh layout.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);

                        // The do-while(false) lets the null case break straight to the end of the
                        // handler.
                        do {
                            if (model == null) {
                                Logger.error("*************获取代理商新增数据 数据获取失败: data = null");
                                if (loadingMore) {
                                    pageIndex -= 1;
                                    loadingMore = false;
                                }
                                break;
                            }
                            String code = "" + model.getCode();
                            String msg = "" + model.getMsg();
                            if (code.contains("200")) {
                                // A first page sets the count header, clears the old rows and pins
                                // pageIndex to 1 before the new rows are added.
                                if (!loadingMore) {
                                    countText.setText("代理商成员（ "+model.getData().getAgent_count()+"人 ）");
                                    agentList.clear();
                                    pageIndex = 1;
                                }
                                loadingMore = false;
                                // Rows are appended, so on load-more page 2 follows page 1. For
                                // example, with 18 rows shown and 5 more returned, the list then
                                // holds 23.
                                agentList.addAll(model.getData().getAgent_list());
                                adapter.notifyDataSetChanged();
                                // The empty view shows only when the whole list has no rows, so an
                                // empty extra page keeps the content visible.
                                if (agentList.size() > 0) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    contentLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (code.contains("401")) {// 重新登惯
                                toLoginClass();
                            } else {
                                Logger.error("***************获取代理商新增数据 数据返回失败 msg = " + msg);
                                // Steps the page back so the next load-more asks for the same page
                                // again.
                                if (loadingMore) {
                                    pageIndex -= 1;
                                    loadingMore = false;
                                }
                                toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                            }
                        } while (false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Passing false marks the refresh or load-more as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Same rollback as for an error code, so a request failure during
                        // load-more leaves pageIndex on the last page that loaded.
                        if (loadingMore) {
                            pageIndex -= 1;
                            loadingMore = false;
                        }
                        toastShow(msg,Gravity.BOTTOM,0,QMUIDisplayHelper.dpToPx(18),0);
                        Logger.error("*************获取代理商新增数据 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
