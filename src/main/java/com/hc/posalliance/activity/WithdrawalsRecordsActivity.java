/*
 * Shows a paged, pull-to-refresh list of withdrawal records. initView wires the list, its adapter
 * over the shared records list, and the refresh and load-more listeners, and onCreate then starts
 * an automatic refresh. Each gesture sets pageNum and isLoadMore before calling requestRecords.
 * Its callback replaces or appends the records, or rolls the page number back on failure, and
 * toggles the empty-state layout.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.WithdrawalsRecordsModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.WithdrawalsRecordsAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsRecordsActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    /**
     * One-based page index sent with each request; it stays advanced only when a load-more
     * succeeds.
     */
    public int pageNum = 1;
    /**
     * True while the in-flight request is a load-more, so the callback appends instead of
     * replacing and knows to undo the page increment on failure.
     */
    public boolean isLoadMore = false;

    /**
     * Backing list shared by reference with the adapter; it is cleared and filled in place, then
     * the adapter is notified.
     */
    public List<WithdrawalsRecordsModel.Data> records;
    public WithdrawalsRecordsAdapter adapter;

    public final void initView() {
        backButton = findViewById(R.id.base_back);
        titleLayout = findViewById(R.id.title_layout);

        // Pushes the title bar below the status bar, which onCreate makes translucent.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton = findViewById(R.id.base_back);
        titleLayout = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.records_rv);
        refreshLayout = findViewById(R.id.records_refresh_view);
        emptyLayout = findViewById(R.id.records_empty_lyt);

        records = new ArrayList<>();
        adapter = new WithdrawalsRecordsAdapter(mActivity, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page one; because isLoadMore is false, the callback
                // clears the old records.
                pageNum = 1;
                isLoadMore = false;
                requestRecords();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request: after page 2 this sets pageNum to 3, and any
                // failure decrements it back to 2 so the next attempt retries that page.
                pageNum += 1;
                isLoadMore = true;
                requestRecords();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_records);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        // Must follow initView, because the automatic refresh fires the refresh listener
        // registered there, which issues the first request.
        refreshLayout.autoRefresh();
    }

    public final void requestRecords() {
        // Sends the user credentials, the current page as a string and a fixed page size of 32.
        addSubscription(apiStores().loadWithdrawalsRecords(userId, userToken, pageNum + "", "32"), new ApiCallback<WithdrawalsRecordsModel>() {
            @Override
            public void onSuccess(WithdrawalsRecordsModel model) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    // A null body counts as a failure: a pending load-more undoes its page
                    // increment.
                    if (isLoadMore) { pageNum -= 1; isLoadMore = false; }
                    Logger.error("*************\u83b7\u53d6\u6d88\u606f\u5217\u8868 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                } else {
                    String code = model.getCode() + "";
                    String msg = model.getMsg() + "";
                    // The code is compared as text, so any code whose string form contains 200 is
                    // treated as success.
                    if (code.contains("200")) {
                        if (!isLoadMore) {
                            records.clear();
                            // For a refresh the old rows are dropped before the new page is
                            // appended.
                            pageNum = 1;
                        }
                        isLoadMore = false;

                        records.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                        // Visibility follows the total list size, so an empty load-more page keeps
                        // earlier rows showing.
                        if (records.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isLoadMore) { pageNum -= 1; isLoadMore = false; }
                        // A code containing 401 shows the server message and then calls
                        // toLoginClass; other codes are logged and shown as a toast.
                        if (code.contains("401")) {
                            toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            toLoginClass();
                        } else {
                            Logger.error("***************\u83b7\u53d6\u6d88\u606f\u5217\u8868 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = " + msg);
                            toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure closes both indicators as unsuccessful and rolls back any
                // pending load-more page before showing the message.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (isLoadMore) { pageNum -= 1; isLoadMore = false; }
                Logger.error("*************\u83b7\u53d6\u6d88\u606f\u5217\u8868 \u8bf7\u6c42\u5931\u8d25 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
