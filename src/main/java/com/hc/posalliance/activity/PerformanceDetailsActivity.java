/*
 * Shows every row of one policy group as a paged list, fetched fifteen at a time from one of two
 * endpoints chosen by the page genre. onCreate reads the extras, initView wires the adapter and
 * the refresh layout, and autoRefresh then fires the refresh listener, which loads page 1 through
 * loadPage. A pull-to-refresh resets the page to 1, and a load-more raises it by one before the
 * request and sets loadMore. Each callback then replaces or appends rows, or takes the page back
 * with rollBackPage. Both lists go to one MerchantDealAdapter, but only the list that matches the
 * genre is ever filled.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.NewToOtherModel;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.MerchantDealAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩详情: every row of one policy group that PolicyAdapter shows only five of. Page genres "3"
 * and "4" list merchants (data/newMerchantDetails), the others activated machines
 * (data/newActivateMachineDetails); the extras are those of the tapped group.
 */
public class PerformanceDetailsActivity extends BaseActivity {

    public TextView titleText;
    public TextView countText;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Both lists are filled in place with clear and addAll and then redrawn with
     * notifyDataSetChanged. traderList holds merchant rows and otherList holds machine rows.
     */
    public List<NewToOtherModel.Data> otherList;
    public List<NewToTraderModel.Data> traderList;
    public MerchantDealAdapter adapter;

    public String policyName;
    public String policyId;
    public String count;
    public String dataType;
    public String dateTime;
    public String pageGenre;
    /**
     * pageNum is the 1-based page sent to the server. loadMore records whether the request in
     * flight came from a load-more, so a failed request can undo that increment.
     */
    public int pageNum = 1;
    public boolean loadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_details);
        // Missing keys become empty strings, so pageGenre is never null. An empty genre takes the
        // machines branch in loadPage.
        Bundle extras = getIntent().getExtras();
        policyName = extras.getString("policy_name", "");
        policyId = extras.getString("policy_id", "");
        count = extras.getString("count", "");
        dataType = extras.getString("data_type", "");
        dateTime = extras.getString("date_time", "");
        pageGenre = extras.getString("page_genre", "");
        initToolBarAsDeputy("业绩详情");
        initView();
        // Nothing is requested until this call, which runs the refresh listener and loads page 1.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        titleText = findViewById(R.id.performance_details_title_text);
        countText = findViewById(R.id.performance_details_count_text);
        recyclerView = findViewById(R.id.performance_details_recycler);
        refreshLayout = findViewById(R.id.performance_details_refresh);

        titleText.setText(policyName);
        // The count is shown exactly as it was passed: "12" becomes "( 12 )台".
        countText.setText("( " + count + " )台");

        // The adapter gets both lists together with the genre and the data type. Only one of the
        // lists gains rows, depending on the branch that loadPage takes.
        Bundle bundle = new Bundle();
        bundle.putString("page_genre", pageGenre);
        bundle.putString("data_type", dataType);
        otherList = new ArrayList<>();
        traderList = new ArrayList<>();
        adapter = new MerchantDealAdapter(mActivity, otherList, traderList, bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh always starts over from page 1. When it succeeds, the callback clears
                // the list before adding the rows.
                pageNum = 1;
                loadMore = false;
                loadPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is raised before the request. After page 2 a load-more asks for page 3,
                // and if that fails rollBackPage sets the page back to 2.
                pageNum++;
                loadMore = true;
                loadPage();
            }
        });
    }

    /**
     * Genre "3" or "4" loads merchants. Any other value, including "", loads machines.
     */
    public final void loadPage() {
        if (pageGenre.equals("3") || pageGenre.equals("4")) {
            loadMerchants();
        } else {
            loadMachines();
        }
    }

    /**
     * Only a load-more is undone. A failed refresh leaves pageNum at 1 and loadMore false.
     */
    private void rollBackPage() {
        if (loadMore) {
            pageNum--;
            loadMore = false;
        }
    }

    //商户新增_商户列表
    public final void loadMerchants() {
        // The page number is sent as a string, and the page size is fixed at "15".
        addSubscription(apiStores().loadNewMerchantDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, "" + pageNum, "15"), new ApiCallback<NewToTraderModel>() {
            @Override
            public void onSuccess(NewToTraderModel model) {
                // Both finish calls run whichever gesture started the request, so whichever
                // spinner is active stops.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("获取商户新增_商户列表 数据获取失败: data = null");
                    rollBackPage();
                    return;
                }
                // The code is joined to "" so that null becomes "null". That matches neither
                // branch and ends in the toast.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // The rollback runs for every code without "200", 401 included, before the
                // branches below.
                if (!code.contains("200")) {
                    rollBackPage();
                }
                if (code.contains("200")) {
                    // A refresh result replaces the list, while a load-more result is added after
                    // the rows already there.
                    if (!loadMore) {
                        traderList.clear();
                        pageNum = 1;
                    }
                    loadMore = false;
                    traderList.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("获取商户新增_商户列表 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Passing false marks the gesture as failed. The page is then rolled back as in
                // the null case.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.debug("获取商户新增_商户列表 msg = " + msg);
                rollBackPage();
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //机具新增_激活硬件
    public final void loadMachines() {
        // The page handling matches loadMerchants, but this calls the machines endpoint and fills
        // otherList.
        addSubscription(apiStores().loadNewOtherDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, "" + pageNum, "15"), new ApiCallback<NewToOtherModel>() {
            @Override
            public void onSuccess(NewToOtherModel model) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("获取机具新增_激活硬件 数据获取失败: data = null");
                    rollBackPage();
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (!code.contains("200")) {
                    rollBackPage();
                }
                if (code.contains("200")) {
                    if (!loadMore) {
                        otherList.clear();
                        pageNum = 1;
                    }
                    loadMore = false;
                    otherList.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("获取机具新增_激活硬件 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.debug("获取机具新增_激活硬件 msg = " + msg);
                rollBackPage();
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
