/*
 * Shows each product's trading volume for one month at a time. After a product is tapped, it also
 * shows that product's trades for the same month. The month lives in the month Calendar and its
 * yyyy-MM text in date. showMonth rewrites date, clears the product choice and triggers
 * loadProducts. A product tap stores sonId and calls loadProductDeals. Both loaders capture the
 * values they sent and drop responses that no longer match, so quick month or product changes
 * cannot show data from an earlier choice.
 */
package com.hc.posalliance.activity;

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
import com.hc.posalliance.model.DealToDayMonthProductModel;
import com.hc.posalliance.model.DealToDetailsDayMonthModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.DealDetailsAdapter;
import app.adapter.DealProgressAdapter;
import app.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的交易: the month's trading volume of each product (data/getMonthOrDayProductTradingVolume),
 * and the trades of the product tapped (data/getMonthOrDayProductTradingDetails); a trade opens
 * DealDetailsActivity. The arrows step through the months.
 */
public class MyDealActivity extends BaseActivity {

    public TextView monthText;
    public TextView totalText;
    public TextView productText;
    public TextView emptyText;
    public Button prevButton;
    public Button nextButton;
    public RecyclerView productRecycler;
    public RecyclerView dealRecycler;
    public SmartRefreshLayout refreshLayout;

    /**
     * month starts at the current month in initView and is moved only by the arrows, one month at
     * a time.
     */
    public Calendar month;
    public String date = "";
    /**
     * sonId is empty while no product is chosen. showMonth resets it so trades never mix months.
     */
    public String sonId = "";

    public List<DealToDayMonthProductModel.Data> products;
    public DealProgressAdapter productAdapter;
    public List<DealToDetailsDayMonthModel.Data> deals;
    public DealDetailsAdapter dealAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deal);
        initToolBarAsDeputy("我的交易");
        initView();
        showMonth();
    }

    public final void initView() {
        monthText = findViewById(R.id.my_deal_month_text);
        totalText = findViewById(R.id.my_deal_total_text);
        productText = findViewById(R.id.my_deal_product_text);
        emptyText = findViewById(R.id.my_deal_empty_text);
        prevButton = findViewById(R.id.my_deal_prev_button);
        nextButton = findViewById(R.id.my_deal_next_button);
        productRecycler = findViewById(R.id.my_deal_product_recycler);
        dealRecycler = findViewById(R.id.my_deal_deal_recycler);
        refreshLayout = findViewById(R.id.my_deal_refresh);

        month = Calendar.getInstance();
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar carries the year, so stepping back from January gives December of the
                // year before. No lower or upper month limit is applied.
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });

        products = new ArrayList<>();
        // The adapter starts with a zero total; loadProducts replaces it with the month's sum
        // before notifying.
        productAdapter = new DealProgressAdapter(mActivity, products, new BigDecimal("0"));
        productRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        productRecycler.setNestedScrollingEnabled(false);
        productRecycler.setAdapter(productAdapter);
        productAdapter.setListener(new DealProgressAdapter.DealProgressClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0 || position >= products.size()) {
                    return;
                }
                // sonId is stored before loadProductDeals, so that method and its reply check use
                // the tapped product.
                sonId = "" + products.get(position).getSon_id();
                productText.setText(products.get(position).getSon_name() + " 交易明细");
                loadProductDeals();
            }
        });

        deals = new ArrayList<>();
        dealAdapter = new DealDetailsAdapter(mActivity, deals);
        dealRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        dealRecycler.setNestedScrollingEnabled(false);
        dealRecycler.setAdapter(dealAdapter);
        dealAdapter.setItemClickListener(new DealDetailsAdapter.DealItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0 || position >= deals.size()) {
                    return;
                }
                // The tapped trade goes to DealDetailsActivity as Gson JSON under jsonData.
                Bundle bundle = new Bundle();
                bundle.putString("jsonData", new Gson().toJson(deals.get(position)));
                toClass(DealDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh reloads only the product volumes; the trades list is not
                // refetched.
                loadProducts();
            }
        });
    }

    /**
     * Shows the chosen month and reloads it; the trades of the last product are cleared.
     */
    public final void showMonth() {
        // Formatting the Calendar here keeps date and the month label equal to what the next
        // request sends.
        date = TextEditUtil.CalendarToString(month, "yyyy-MM");
        monthText.setText(date);
        sonId = "";
        productText.setText("");
        // The old month's trades are cleared at once, so they are not shown under the new month
        // while the products reload.
        deals.clear();
        dealAdapter.notifyDataSetChanged();
        // When a refresh is already running, loadProducts is called directly so the new month is
        // requested now. Otherwise autoRefresh shows the header and goes through the refresh
        // listener.
        if (refreshLayout.isRefreshing()) {
            loadProducts();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    //月份产品交易量
    public final void loadProducts() {
        // requestDate is fixed at call time. If the arrows change date before the reply comes
        // back, the reply is dropped even before finishRefresh, which leaves the header to the
        // newer request.
        final String requestDate = date;
        addSubscription(apiStores().getMonthOrDayProductTradingVolume(userId, userToken, requestDate), new ApiCallback<DealToDayMonthProductModel>() {
            @Override
            public void onSuccess(DealToDayMonthProductModel model) {
                if (!requestDate.equals(date)) {
                    return;
                }
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************获取产品交易量 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // The code is matched by substring after concatenation, so a numeric 200 and the
                // text "200" both pass.
                if (code.contains("200")) {
                    products.clear();
                    products.addAll(model.getData());
                    // Products with a null sum_volume add nothing: volumes 100.50, null and 20
                    // give a total of 120.50. BigDecimal keeps the sum exact.
                    BigDecimal total = new BigDecimal("0");
                    for (DealToDayMonthProductModel.Data product : products) {
                        if (product.getSum_volume() != null) {
                            total = total.add(product.getSum_volume());
                        }
                    }
                    // The total is set on the adapter before notifyDataSetChanged, so the redrawn
                    // rows see the new month's sum.
                    productAdapter.total = total;
                    productAdapter.notifyDataSetChanged();
                    totalText.setText("交易总额: " + TextEditUtil.judgeThousand(total));
                    // The empty label follows the product list only; the trades list uses its own
                    // toast.
                    emptyText.setVisibility(products.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取产品交易量 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("*************获取产品交易量 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //产品交易明细
    public final void loadProductDeals() {
        final String requestSonId = sonId;
        final String requestDate = date;
        addSubscription(apiStores().getMonthOrDayProductTradingDetails(userId, userToken, requestSonId, requestDate), new ApiCallback<DealToDetailsDayMonthModel>() {
            @Override
            public void onSuccess(DealToDetailsDayMonthModel model) {
                // Both the product and the month must still match, since either change makes the
                // reply out of date, and showMonth also clears sonId.
                if (!requestSonId.equals(sonId) || !requestDate.equals(date)) {
                    return;
                }
                if (model == null) {
                    Logger.error("*************获取产品交易明细 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    deals.clear();
                    deals.addAll(model.getData());
                    dealAdapter.notifyDataSetChanged();
                    // An empty result still clears the old trades, then shows a toast instead of
                    // an empty label.
                    if (deals.size() == 0) {
                        toastShow("暂无交易", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取产品交易明细 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed trades request leaves the previous list as it was and, unlike
                // loadProducts, touches no refresh header.
                Logger.error("*************获取产品交易明细 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
