/*
 * Lists every trade of one terminal. loadDeals fetches them all on each pull-to-refresh and keeps
 * them in allDeals. showDeals copies into deals, the list the adapter was built with, only the
 * trades that pass the four filter fields, then updates the count and the empty label. The filter
 * button sends the terminal's joining month to the screen activity. Its result sets the filters
 * and reruns showDeals on the cached trades without a new request. pageTitle is the hook that a
 * subclass overrides.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.DealToDetailsDayMonthModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.DealDetailsAdapter2;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户交易: the trades of one terminal ("sn"; data/getAllTerminalTransactions). The filter opens
 * MerchantDealScreenActivity (request 101) from the month of "net_time" on, and its deal type,
 * card type and date range narrow the list; a trade opens MerchantDealDetailsActivity.
 */
public class MerchantDealActivity extends BaseActivity {

    public TextView snText;
    public TextView totalText;
    public TextView emptyText;
    public Button screenButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public String sn = "";
    public String netTime = "";

    // Filters from MerchantDealScreenActivity; empty means no filter.
    public String dealType = "";
    public String cardType = "";
    public String startTime = "";
    public String endTime = "";

    /**
     * allDeals keeps the last full server result, and deals is the filtered subset the adapter
     * displays, so filtering never needs a reload.
     */
    public List<DealToDetailsDayMonthModel.Data> allDeals;
    public List<DealToDetailsDayMonthModel.Data> deals;
    public DealDetailsAdapter2 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_deal);
        sn = getIntent().getExtras().getString("sn", "");
        netTime = getIntent().getExtras().getString("net_time", "");
        // pageTitle is called before initView, so an override must not rely on views.
        initToolBarAsDeputy(pageTitle());
        initView();
        // autoRefresh runs the refresh listener set in initView, so the first load goes through
        // loadDeals just like a pull.
        refreshLayout.autoRefresh();
    }

    public String pageTitle() {
        return "商户交易";
    }

    public final void initView() {
        snText = findViewById(R.id.merchant_deal_sn_text);
        totalText = findViewById(R.id.merchant_deal_total_text);
        emptyText = findViewById(R.id.merchant_deal_empty_text);
        screenButton = findViewById(R.id.merchant_deal_screen_button);
        recyclerView = findViewById(R.id.merchant_deal_recycler);
        refreshLayout = findViewById(R.id.merchant_deal_refresh);

        // The serial passes through TextEditUtil.tailToEncrypt before display; loadDeals still
        // sends the raw sn.
        snText.setText("机具编号: " + TextEditUtil.tailToEncrypt(sn));

        screenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen's dates start at the month the terminal joined; a missing or
                // malformed net_time falls back to this month.
                String month = netTime.length() >= 7 ? netTime.substring(0, 7) : "";
                // The pattern check guarantees the substrings below: positions 0 to 4 hold the
                // year and 5 to 7 the month, with no index out of range.
                if (!month.matches("\\d{4}-\\d{2}")) {
                    month = TextEditUtil.getCurrentTime("yyyy-MM");
                }
                Bundle bundle = new Bundle();
                bundle.putString("year", month.substring(0, 4));
                bundle.putString("month", month.substring(5, 7));
                bundle.putString("dateTime", month);
                toClass(MerchantDealScreenActivity.class, bundle, 101);
            }
        });

        allDeals = new ArrayList<>();
        deals = new ArrayList<>();
        adapter = new DealDetailsAdapter2(mActivity, deals);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new DealDetailsAdapter2.OnDealClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index the filtered deals list, not allDeals, and out-of-range
                // positions are ignored.
                if (position < 0 || position >= deals.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The tapped trade goes to the details screen as Gson JSON under jsonData.
                bundle.putString("jsonData", new Gson().toJson(deals.get(position)));
                toClass(MerchantDealDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        // Load-more stays off; loadDeals sends only the serial, with no page.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadDeals();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // Each extra defaults to empty, so a key the screen leaves out clears that filter
            // rather than keeping the old value.
            dealType = bundle.getString("stringType", "");
            cardType = bundle.getString("stringCard", "");
            startTime = bundle.getString("stringTimeKS", "");
            endTime = bundle.getString("stringTimeJS", "");
            // The filters apply to the trades already loaded, and no request is made.
            showDeals();
        }
    }

    /**
     * Copies the trades that pass the filters into the shown list. Dates compare as yyyy-MM-dd
     * text, both ends included.
     */
    public final void showDeals() {
        deals.clear();
        for (DealToDetailsDayMonthModel.Data deal : allDeals) {
            // Types are compared as text, so a null field becomes "null" and fails any non-empty
            // filter.
            if (!dealType.isEmpty() && !dealType.equals("" + deal.getDeal_type())) {
                continue;
            }
            if (!cardType.isEmpty() && !cardType.equals("" + deal.getCard_type())) {
                continue;
            }
            String time = "" + deal.getDeal_time();
            // A trade without deal_time falls back to create_time for the date test.
            if (time.isEmpty() || time.equals("null")) {
                time = "" + deal.getCreate_time();
            }
            // Only the first 10 characters, yyyy-MM-dd, are compared, and zero-padded dates sort
            // correctly as text. A day equal to startTime or endTime gives compareTo 0 and is
            // kept. A shorter time is compared whole.
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            if (!startTime.isEmpty() && day.compareTo(startTime) < 0) {
                continue;
            }
            if (!endTime.isEmpty() && day.compareTo(endTime) > 0) {
                continue;
            }
            deals.add(deal);
        }
        adapter.notifyDataSetChanged();
        // The count shows the filtered trades, not all that were loaded.
        totalText.setText("共" + deals.size() + "笔");
        emptyText.setVisibility(deals.size() > 0 ? View.GONE : View.VISIBLE);
    }

    //查询单个终端所有交易流水
    public final void loadDeals() {
        addSubscription(apiStores().getAllTerminalTransactions(sn), new ApiCallback<DealToDetailsDayMonthModel>() {
            @Override
            public void onSuccess(DealToDetailsDayMonthModel model) {
                // The refresh header is finished before the null check, so it stops even when no
                // model arrives.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************获取终端交易流水 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // Replacing allDeals and calling showDeals keeps the current filters on the
                    // fresh data.
                    allDeals.clear();
                    allDeals.addAll(model.getData());
                    showDeals();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取终端交易流水 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("*************获取终端交易流水 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
