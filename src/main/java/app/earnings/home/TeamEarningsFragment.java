/*
 * Shows a paged list of new agents for one period and data type, both passed in through
 * newInstance's arguments and read back in onCreate. initView builds the list, wires
 * pull-to-refresh to reload page 1 and load-more to ask for the next page, then starts a refresh.
 * loadAgents sends the current page with a page size of 15, and its callback replaces or extends
 * the agents list that the adapter also holds. page and loadMore are the state the two listeners
 * and the callback share: a failed load-more steps page back so the next attempt asks for the same
 * page.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.NewAgentModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.AgentAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增代理商: the agents who joined in the period of EarningsDetailsActivity (data/newAgent with
 * its type and date), paged.
 */
public class TeamEarningsFragment extends BaseFragment {

    public TextView titleView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<NewAgentModel.Agent_list> agents;
    public AgentAdapter adapter;

    /**
     * Empty until onCreate reads the arguments; sent as the date of the request and shown as the
     * title.
     */
    public String dateTime = "";
    public String dataType = "";
    /**
     * The page last requested, starting at 1; load-more raises it before the request is sent.
     */
    public int page = 1;
    /**
     * True while a load-more request is pending; the callback uses it to choose between appending
     * and replacing, and its success, error-code and failure branches clear it.
     */
    public boolean loadMore = false;

    @Override
    public int setLayout() {
        return R.layout.fragment_team_earnings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; without them
        // getArguments returns null and this line throws.
        dateTime = getArguments().getString("date_time", "");
        dataType = getArguments().getString("data_type", "");
    }

    public static Fragment newInstance(String dateTime, String dataType) {
        Fragment fragment = new TeamEarningsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date_time", dateTime);
        bundle.putString("data_type", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.team_earnings_title_text);
        emptyView = view.findViewById(R.id.team_earnings_empty_text);
        recyclerView = view.findViewById(R.id.team_earnings_recycler);
        refreshLayout = view.findViewById(R.id.team_earnings_refresh);

        titleView.setText(dateTime);

        agents = new ArrayList<>();
        // The adapter gets the same list object, so the callback's clear and addAll change what it
        // shows once notifyDataSetChanged runs.
        adapter = new AgentAdapter(mContext, agents, dataType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadMore = false;
                loadAgents();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page += 1;
                loadMore = true;
                loadAgents();
            }
        });
        // autoRefresh runs the refresh listener, so the first request goes out with page 1 and
        // replaces the empty list.
        refreshLayout.autoRefresh();
    }

    //新增代理商
    public final void loadAgents() {
        // page is the field's value at call time, already advanced by the load-more listener; page
        // and the size 15 are sent as strings.
        addSubscription(apiStores().loadNewAgent(userId, userToken, dataType, dateTime, "" + page, "15"), new ApiCallback<NewAgentModel>() {
            @Override
            public void onSuccess(NewAgentModel model) {
                // Both spinners are stopped on every answer that reaches onSuccess, including a
                // null body and error codes.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("*************获取新增代理商 数据获取失败: data = null");
                    // A null body after load-more undoes the page step: a request for page 3 that
                    // returns null sets page back to 2, so the next load-more asks for 3 again.
                    if (loadMore) {
                        page -= 1;
                        loadMore = false;
                    }
                    return;
                }
                // code is matched with contains, so any code whose text includes 200 or 401 takes
                // that branch.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A refresh replaces the list by clearing it and resetting page to 1; a
                    // load-more keeps the rows and appends the new page.
                    if (!loadMore) {
                        agents.clear();
                        page = 1;
                    }
                    loadMore = false;
                    // A missing agent list leaves the rows as they were but still updates the list
                    // and the empty view.
                    if (model.getAgent_list() != null) {
                        agents.addAll(model.getAgent_list());
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(agents.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (code.contains("401")) {
                    // The 401 branch opens the login screen and leaves page and loadMore as they
                    // are.
                    toLoginClass();
                } else {
                    Logger.debug("***************获取新增代理商 数据返回失败 msg = " + msg);
                    if (loadMore) {
                        page -= 1;
                        loadMore = false;
                    }
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // false tells the refresh layout that the load failed, which it shows in its
                // header or footer.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.debug("*************获取新增代理商 msg = " + msg);
                if (loadMore) {
                    page -= 1;
                    loadMore = false;
                }
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
