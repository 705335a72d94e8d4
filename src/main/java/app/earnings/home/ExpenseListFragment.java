/*
 * Shows the user's expense records as a list with pull-to-refresh and load-more. initView wires
 * the refresh layout and starts a refresh at once. Each gesture sets page and loadMore and calls
 * loadExpenses, whose callback replaces or appends rows and shows or hides the empty panel. When a
 * load-more is rejected or its request fails, the callback steps page back so the same page is
 * asked for again.
 */
package app.earnings.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.ExpenseDetailsModel;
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

import app.adapter.ExpenseDetailsAdapter;

import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：支出
 * 支出：2
 */

public class ExpenseListFragment extends BaseFragment {

    // 列表布局控件
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    // 数据存储
    public List<ExpenseDetailsModel.Data> expenses;
    // 列表适配器
    public ExpenseDetailsAdapter adapter;
    // 空面板
    public ConstraintLayout emptyView;
    /**
     * Page to request next; load-more advances it first, and a load-more that is rejected or fails
     * takes it back.
     */
    public int page = 1;
    /**
     * Set only while a load-more request is in flight; tells the success path to append rather
     * than replace.
     */
    public boolean loadMore = false;

    @Override
    public int setLayout() {
        return R.layout.fragment_expense_list;
    }

    @Override
    public void initView(View rootView) {

        recyclerView = rootView.findViewById(R.id.recycle_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyView = rootView.findViewById(R.id.empty_layout);

        expenses = new ArrayList<>();

        adapter = new ExpenseDetailsAdapter(mActivity, expenses);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // 初始化下拉刷新上拉加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so its result replaces all rows.
                page = 1;
                loadMore = false;
                loadExpenses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 this requests page 2; if that request fails, page returns
                // to 1.
                page++;
                loadMore = true;
                loadExpenses();
            }
        });
        // Starts the first load without a gesture, which runs the refresh listener above.
        refreshLayout.autoRefresh();
    }

    public final void loadExpenses() {
        // Fetches records of type "2" with the user's token, asking for up to 99 records per page.
        addSubscription( apiStores().loadExpenditureDetails(userId, userToken, "2", "" + page, "99"), new ApiCallback<ExpenseDetailsModel>() {
            @Override
            public void onSuccess(ExpenseDetailsModel model) {
                // Stops whichever spinner is running before looking at the response.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.error("*************获取支出明细 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Codes are matched as substrings of their text form, for example any code
                // containing 200 counts as success.
                if (code.contains("200")){
                    // A refresh drops the old rows; a load-more keeps them and appends.
                    if (!loadMore) {
                        expenses.clear();
                        page = 1;
                    }
                    loadMore = false;
                    expenses.addAll(model.getData());
                    // Redraws on every success, even when the page brought no rows.
                    adapter.notifyDataSetChanged();
                    // The empty panel reflects all loaded rows, so an empty extra page does not
                    // show it.
                    if (expenses.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")){
                    // 获取不到用户信息 重新登陆
                    toLoginClass();
                } else {
                    // Undoes the page advance so the next load-more asks for the same page.
                    if (loadMore) {
                        page--;
                        loadMore = false;
                    }
                    Logger.error("***************获取支出明细 数据返回失败 msg = " + msg);
                    toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (loadMore) {
                    page--;
                    loadMore = false;
                }
                Logger.error("*************获取支出明细 请求失败 msg = " + msg);
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }


}
