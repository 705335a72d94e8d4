/*
 * Lists the user's merchant products for the date_time passed in the launching intent, and opens
 * ProductMerActivity for a tapped row. onCreate calls initView, which binds the views and wires
 * the adapter click listener and the pull-to-refresh listener. It then triggers an automatic
 * refresh that runs loadProducts. loadProducts replaces productList on a 200 response and toggles
 * the empty layout, sends the user to login on 401, and shows the message otherwise.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductListAdapter;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.ProductListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的产品
 */

public class ProductListActivity extends BaseActivity {


    public ImageButton backButton;
    public TextView titleText;
    public ConstraintLayout titleLayout;
    public ConstraintLayout emptyLayout;
    public RecyclerView merRecycler;
    public SmartRefreshLayout refreshLayout;
    public List<ProductListModel.Data> productList;
    public ProductListAdapter productAdapter;

    /**
     * Date from the date_time extra, empty when the key is absent. It is sent with every product
     * request and passed on to ProductMerActivity as startTime.
     */
    public String dateTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The intent must carry extras; the empty-string default applies only when the date_time
        // key is missing from them.
        this.dateTime = getIntent().getExtras().getString("date_time", "");

        backButton = findViewById(R.id._clqg_back_ib);
        titleText = findViewById(R.id._clqg_title_tv);
        titleLayout = findViewById(R.id._clqg_title_rl);
        ImageView settingImage = findViewById(R.id.iv_setting);
        // 产品空布局
        emptyLayout = findViewById(R.id.empty_cl);

        merRecycler = findViewById(R.id.rv_policy);
        refreshLayout = findViewById(R.id.refresh_module1);

        titleText.setText("我的商户");
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(view -> {
            finish();
        });

        productList = new ArrayList<>();
        productAdapter = new ProductListAdapter(mActivity, productList);
        merRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        merRecycler.setAdapter(productAdapter);

        productAdapter.setListener(new ProductListAdapter.OnProductClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is used as an index into productList, the list the adapter
                // was built with. The policy id, name and count go on as string extras.
                String policy_id = productList.get(position).getPolicy_id() + "";//政策ID
                String policy_name = productList.get(position).getPolicy_name();//政策名称
                String count = productList.get(position).getCount() + "";
                Bundle bundle = new Bundle();
                bundle.putString("policy_name", policy_name);
                bundle.putString("policy_id", policy_id);
                bundle.putString("count", count);
                bundle.putString("startTime", dateTime);
                Intent intent = new Intent(mActivity, ProductMerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadProducts();
            }
        });

        // autoRefresh calls onRefresh, so the first load runs loadProducts the same way a manual
        // pull does.
        refreshLayout.autoRefresh();

    }


    public final void loadProducts() {

        addSubscription(apiStores().loadMyMerProduct(userId, userToken, "1", dateTime, "4"), new ApiCallback<ProductListModel>() {
            @Override
            public void onSuccess(ProductListModel model) {
                // Every response that reaches onSuccess reports the refresh as successful,
                // including a null model or a non-200 code; only onFailure ends it as failed.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("我的商户_新 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";//状态码
                String msg = model.getMsg() + "";//提示语

                // Codes are matched as text, with 200 checked before 401. For example "401" does
                // not contain "200" but does contain "401", so it leads to the login screen.
                if (code.contains("200")) {
                    productList.clear();
                    productList.addAll(model.getData());
                    productAdapter.notifyDataSetChanged();
                    // An empty data list shows the empty layout over the cleared recycler, and any
                    // non-empty list hides it.
                    if (productList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // A 401 leaves the current list untouched and hands off to the login screen.
                    toLoginClass();
                } else {

                    Logger.error("我的商户_新 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String data) {
                Logger.error("我的商户_新 请求失败 msg = " + data);
                // A failed call ends the refresh as failed and shows the returned text.
                refreshLayout.finishRefresh(false);
                toastShow(data);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
