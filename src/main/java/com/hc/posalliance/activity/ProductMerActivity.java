/*
 * Shows a paged list of merchant items for one policy, using the policy name, id, count and start
 * time passed in the launching intent's extras. The refresh and load-more listeners set the shared
 * pageNum and isLoadMore fields and then call loadProductMerList. That callback uses the two
 * fields to decide whether to replace or append to dataList, and winds pageNum back if a load-more
 * fails. Tapping a row opens showOperationDialog, which launches either the deal screen or the
 * progress screen for that row's serial number.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.posalliance.R;
import app.adapter.ProductMerAdapter;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.ProductMerModel;
import com.hc.posalliance.retrofit.ApiCallback;
import app.util.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 产品商户列表
 */

public class ProductMerActivity extends BaseActivity {

    public ImageButton backButton;
    public TextView titleView;
    public ConstraintLayout headerLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ProductMerAdapter adapter;

    //商户列表数据源
    public List<ProductMerModel.Data> dataList;
    /**
     * All four are read once from the intent extras in initView; a missing key becomes an empty
     * string rather than null.
     */
    public String policyName, policyId, count, startTime;
    /**
     * Held as a field so the click listeners inside showOperationDialog can dismiss the dialog
     * that was built after they were attached.
     */
    public Dialog dialog;

    /**
     * 1-based page index sent with each request; the page size is fixed at 20 in
     * loadProductMerList.
     */
    public int pageNum = 1;
    /**
     * Tells the shared response callback whether the current request was a pull-up (append) or a
     * pull-down (replace), since both go through the same method.
     */
    public boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);

        initView();
    }


    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        policyName = getIntent().getExtras().getString("policy_name", "");
        policyId = getIntent().getExtras().getString("policy_id", "");
        count = getIntent().getExtras().getString("count", "");
        startTime = getIntent().getExtras().getString("startTime", "");

        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_view);
        headerLayout = findViewById(R.id.header_layout);

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        // Two spaces separate name and count, e.g. policy "A" with count "12" gives "A  12台".
        titleView.setText(policyName + "  " + count + "台");
        // Top padding equal to the status bar height keeps the header below the translucent status
        // bar set above.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //商户列表
        dataList = new ArrayList<>();
        // The adapter holds this same list instance, so later clear/addAll calls on dataList
        // followed by notifyDataSetChanged are what refresh the rows.
        adapter = new ProductMerAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ProductMerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Appending "" turns a null field into the text "null" instead of passing null on
                // to the dialog and the next screen's extras.
                String sn = dataList.get(position).getSn() + "";
                String netTime = dataList.get(position).getNet_time() + "";
                String policyId = dataList.get(position).getPolicy_id() + "";

                showOperationDialog(policyId, sn, netTime);
            }
        });

        //下拉刷新 上拉加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                //刷新初始页数为第一页
                pageNum = 1;
                isLoadMore = false;

                loadProductMerList();
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                //加载更多  自增
                pageNum = pageNum + 1;
                isLoadMore = true;

                loadProductMerList();
            }
        });

        // Triggers the refresh listener once, so the first page is loaded through the same path as
        // a manual pull-down.
        refreshLayout.autoRefresh();
    }


    /**************************************区分 加载和刷新*****************************************************************/
    public final void loadProductMerList() {
        // Sends the policy id, start time, page number and a page size of 20, plus two fixed
        // arguments.
        addSubscription(apiStores().loadProductMer(userId, userToken, policyId, "1", startTime, "4", pageNum + "", "20"),
                new ApiCallback<ProductMerModel>() {
                    @Override
                    public void onSuccess(ProductMerModel model) {
                        // Both finish calls run on every response, so whichever indicator is
                        // spinning (header or footer) is stopped whether or not the data is
                        // usable.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);

                        if (model == null) {
                            Logger.error("产品商户列表 数据获取失败: data = null");
                            return;
                        }

                        String code = model.getCode() + "";
                        String msg = model.getMsg() + "";
                        // Any code string containing "200" counts as success, "401" sends the user
                        // to login, and anything else is shown as an error toast.
                        if (code.contains("200")) {
                            if (!isLoadMore) {//刷新
                                //设置请求页面为第一页
                                pageNum = 1;

                                //清空一下数据源
                                dataList.clear();
                            }
                            // Reset so the next response is treated as a refresh unless a new
                            // load-more sets the flag again.
                            isLoadMore = false;

                            // A refresh clears first and so replaces the rows; a load-more only
                            // appends the new page.
                            dataList.addAll(model.getData());
                            adapter.notifyDataSetChanged();
                        } else if (code.contains("401")) {
                            toLoginClass();
                        } else {
                            Logger.error("产品商户列表 数据返回失败 msg = " + msg);
                            if (isLoadMore) {
                                // Rolls back the increment made in onLoadMore, so the next pull-up
                                // asks for the same page again: from page 1, a pull-up requests 2,
                                // an error resets to 1, and the next pull-up requests 2 again.
                                pageNum = pageNum - 1;
                            }
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Same rollback as in onSuccess, for network or parse failures.
                        if (isLoadMore) {
                            pageNum = pageNum - 1;
                        }
                        Logger.error("产品商户列表 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void showOperationDialog(String policyId, String sn, String netTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_version, null);
        TextView titleView = dialogView.findViewById(R.id.title_view);
        ConstraintLayout dealLayout = dialogView.findViewById(R.id.versionchecklib_deal);
        ConstraintLayout progressLayout = dialogView.findViewById(R.id.versionchecklib_progress);
        ConstraintLayout cancelLayout = dialogView.findViewById(R.id.versionchecklib_cancel);

        titleView.setText("操作选择");

        dealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses first so the dialog does not stay over the screen that is
                // about to open.
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("sn", sn + "");
                bundle.putString("net_time", netTime + "");
                bundle.putString("policy_id", policyId + "");
                Intent intent = new Intent(mActivity, MerchantDealActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("policy_id", policyId + "");
                bundle.putString("sn", sn + "");
                Intent intent = new Intent(mActivity, MerchantProgress.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The field is assigned here, before show, so it is set by the time any option can be
        // tapped.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is applied to the window after show, replacing the content the
        // AlertDialog installs for itself when it is first shown.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
