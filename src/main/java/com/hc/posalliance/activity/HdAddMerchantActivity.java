/*
 * Shows this month's merchant list with pull-to-refresh and load-more, choosing between two fetch
 * paths by whether policyId is empty. With no policy chosen, a refresh first loads the policy
 * types, then requests each type's merchants one after another into allTraders and shows local
 * 22-item slices of that list. With a policy chosen in the dialog, refresh and load-more ask the
 * server for 22-item pages of that policy only. The listeners and callbacks share the page,
 * appending, index and total fields, which decide whether results replace or extend the traders
 * list the adapter displays.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.model.NewToTypeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.NewTraderAdapter;
import app.adapter.PolicyTypeAdapter;
import com.hc.posalliance.util.TextEditUtil;
import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增商户列表页面
 */
public class HdAddMerchantActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮，标题栏，筛选按钮
    private ImageButton backButton;
    /**
     * Gets top padding equal to the status bar height in initView, because the status bar is made
     * translucent and would otherwise cover the title bar.
     */
    private ConstraintLayout titleLayout;
    private ImageButton filterButton;
    //政策类型选择按钮，文本
    private ConstraintLayout policyLayout;
    private TextView policyText;
    //列表控件
    private RecyclerView recyclerView;
    /**
     * Its refresh and load-more listeners start every request below, and the callbacks call
     * finishRefresh or finishLoadMore to stop its spinners.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Shown only when the policy-type request succeeds with no types, and hidden again when types
     * come back.
     */
    private ConstraintLayout emptyLayout;
    //当前页数，默认第一页
    private int page = 1;
    //是否为加载更多
    private boolean appending = false;
    //代表政策类型的ID
    private String policyId = "";
    //弹出框
    private Dialog dialog;
    //旗下终端适配器
    private NewTraderAdapter merchantAdapter;
    //全部政策下的所有数据，用于本地分页
    private List<NewToTraderModel.Data> allTraders;
    //适配器展示的数据
    private List<NewToTraderModel.Data> traders;
    //用于显示政策类型
    private List<NewToTypeModel.Data> policyTypes;
    /**
     * Year-month string taken once in initView and sent with every request, so it does not change
     * while the activity stays open.
     */
    private String month = "";
    //遍历政策类型时的当前下标和总数
    private int index=0;
    /**
     * Set to the number of policy types when the chain starts; the chain stops once index reaches
     * it.
     */
    private int total=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_add_maintenance_merchant);
        // initView ends with autoRefresh, so the first load begins as soon as the views are wired.
        initView();
    }


    private void initView() {
        this.month= TextEditUtil.getCurrentTime("yyyy-MM");
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.upBackButton);
        TextView titleText = findViewById(R.id.upTitleText);
        titleLayout = findViewById(R.id.titleLayout);
        policyText = findViewById(R.id.return_typeText);
        policyLayout = findViewById(R.id.policy_layout);
        recyclerView = findViewById(R.id.merchant_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        ImageView topImage = findViewById(R.id.topImage);
        emptyLayout = findViewById(R.id.empty_layout);
        filterButton = findViewById(R.id.screeningIBt);
        // Moves the filter button above overlapping siblings in its parent so it draws on top.
        filterButton.bringToFront();

        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        policyLayout.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        allTraders = new ArrayList<>();
        policyTypes = new ArrayList<>();
        traders = new ArrayList<>();

        // The code only changes traders in place and calls notifyDataSetChanged; it never assigns
        // a new list to the field.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        merchantAdapter = new NewTraderAdapter(mActivity, traders);
        recyclerView.setAdapter(merchantAdapter);

        merchantAdapter.setItemClickListener(new NewTraderAdapter.NewTraderClickListener() {
            @Override
            public void onItemClick(int position) {
                // sn码传递给详细页面
                String snCode = traders.get(position).getSn() + "";
                Bundle bundle = new Bundle();
                bundle.putString("snCode", snCode);
                toClass(HdRmDetailsActivity.class, bundle);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                //如果政策类型为空，则加载所有政策类型对应的数据
                if (policyId.isEmpty() == true) {
                    page = 1;
                    loadPolicyTypes();
                } else {
                    //如果政策类型非空，则加载id对应的数据
                    page = 1;
                    // With appending false, loadMerchantDetails clears traders before adding the
                    // new page instead of adding to the old one.
                    appending = false;
                    loadMerchantDetails();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                //如果不指定政策类型，则从已获取的全部数据中分页
                if (policyId.isEmpty()) {
                    // Slices the cached list: with 50 cached items, page 2 adds items 22 to 43 and
                    // page 3 adds the last 6. Past the end, paginate returns an empty list, so
                    // nothing is added but the footer still finishes as successful.
                    page++;
                    traders.addAll(paginate(allTraders, page, 22));
                    merchantAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                } else {
                    // page is raised before the request; the failure paths in loadMerchantDetails
                    // lower it again, so a retry asks for the same page.
                    page++;
                    appending = true;
                    loadMerchantDetails();
                }
            }
        });
        // Starts the refresh animation, which calls the refresh listener above and so runs the
        // first load.
        refreshLayout.autoRefresh();

    }

    /**
     * 分页
     */
    private List<NewToTraderModel.Data> paginate(List<NewToTraderModel.Data> data, Integer page, Integer limit) {
        // Returns a new list of at most limit items. It is empty when data is null or empty, or
        // when the page starts past the end.
        List<NewToTraderModel.Data> reList = new ArrayList<>();

        if (data != null && data.size() > 0) {
            // page从1开始，计算起始偏移
            int offset = 0;
            // Pages count from 1, so page 3 with limit 22 starts at offset 44; page 1 or lower
            // keeps offset 0.
            if (page > 1) offset = (page - 1) * limit;
            // The second bound stops at the end of data. When offset is at or past data.size(),
            // that bound is zero or negative and the loop does not run.
            for (int i = 0; i < limit && i < data.size() - offset; i++) {
                reList.add(data.get(offset + i));
            }
        }

        return reList;
    }

    /**
     * 获取政策类型
     */
    private void loadPolicyTypes() {
        addSubscription(apiStores().loadNewToType(userId, userToken, "1", month, "4"), new ApiCallback<NewToTypeModel>() {
            @Override
            public void onSuccess(NewToTypeModel model) {
                // A null response ends the refresh as failed and leaves the current lists as they
                // were.
                if (model == null) {
                    refreshLayout.finishRefresh(false);
                    Logger.debug("*************\u5546\u6237\u5217\u8868\u5168\u90e8 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                    return;
                }
                String errNo = model.getCode() + "";
                String msg = model.getMsg() + "";
                // The code is turned into a string and matched with contains, so any code whose
                // text includes "200" counts as success.
                if (errNo.contains("200")) {
                    policyTypes.clear();
                    policyTypes.addAll(model.getData());
                    // No policy types: the lists are emptied and the empty view is shown instead
                    // of starting the chain.
                    if (policyTypes.size() == 0) {
                        refreshLayout.finishRefresh(true);
                        toastShow("\u6682\u65e0\u5546\u6237");
                        emptyLayout.setVisibility(View.VISIBLE);
                        allTraders.clear();
                        traders.clear();
                        merchantAdapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        // 根据政策类型循环请求
                        index=0;
                        total=policyTypes.size();
                        allTraders.clear();
                        traders.clear();
                        merchantAdapter.notifyDataSetChanged();

                        // This local variable shadows the field, so the field stays empty and
                        // later refreshes and load-mores keep taking the all-policies path.
                        String policyId = policyTypes.get(index).getPolicy_id()+"";
                        loadMerchantsForPolicy(policyId);
                    }
                } else if (errNo.contains("401")) {
                    refreshLayout.finishRefresh(false);
                    toLoginClass();
                } else {
                    refreshLayout.finishRefresh(false);
                    Logger.debug("***************\u5546\u6237\u5217\u8868\u5168\u90e8 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.debug("*************\u5546\u6237\u5217\u8868\u5168\u90e8 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 按政策Id请求旗下商户
     */
    private void loadMerchantsForPolicy(String policyId) {
        // Asks for up to 9999 rows of page 1 (page was reset by the refresh), so each policy's
        // merchants should arrive in one response and later paging is done locally.
        addSubscription(apiStores().loadNewMerchantDetails(userId, userToken, policyId, "1", month, "4", "" + page, "9999"), new ApiCallback<NewToTraderModel>() {
            @Override
            public void onSuccess(NewToTraderModel model) {
                if (model == null) {
                    refreshLayout.finishRefresh(false);
                    Logger.debug("*************\u6328\u4e2a\u83b7\u53d6\u5168\u90e8\u5546\u6237 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                    return;
                }
                String errNo = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (errNo.contains("200")) {

                    allTraders.addAll(model.getData());

                    // Requests run one at a time: with 3 policy types, each success starts the
                    // next request for index 1 and then 2, and the third success reaches the else
                    // branch.
                    index++;
                    if (index < total) {
                        String policyId = policyTypes.get(index).getPolicy_id()+"";
                        loadMerchantsForPolicy(policyId);
                    }else {
                        // Only after the last policy has answered does the spinner stop and the
                        // first 22 cached merchants appear.
                        refreshLayout.finishRefresh(true);
                        page = 1;
                        traders.addAll(paginate(allTraders, page, 22));
                        merchantAdapter.notifyDataSetChanged();
                    }

                } else if (errNo.contains("401")) {
                    refreshLayout.finishRefresh(false);
                    toLoginClass();
                } else {
                    refreshLayout.finishRefresh(false);
                    Logger.debug("***************\u6328\u4e2a\u83b7\u53d6\u5168\u90e8\u5546\u6237 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.debug("*************\u6328\u4e2a\u83b7\u53d6\u5168\u90e8\u5546\u6237 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 加载政策类型对应的数据
     */
    private void loadMerchantDetails() {
        // Server-side paging for one policy: 22 rows per request at the current page.
        addSubscription(apiStores().loadNewMerchantDetails(userId, userToken, policyId, "1", month, "4", "" + page, "22"), new ApiCallback<NewToTraderModel>() {
            @Override
            public void onSuccess(NewToTraderModel model) {
                // Both finish calls are made because this one method serves refresh as well as
                // load-more.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("*************\u5546\u6237\u5217\u8868\u5355\u653f\u7b56 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                    // A failed load-more gives back the page it took, so the next attempt asks for
                    // the same page again.
                    if (appending) {
                        page--;
                        appending = false;
                    }
                    return;
                }
                String errNo = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (errNo.contains("200")) {
                    // A refresh replaces the list and puts page back to 1; a load-more adds the
                    // new rows after the existing ones.
                    if (!appending) {
                        traders.clear();
                        page = 1;
                    }
                    appending = false;
                    traders.addAll(model.getData());
                    merchantAdapter.notifyDataSetChanged();
                } else if (errNo.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("***************\u5546\u6237\u5217\u8868\u5355\u653f\u7b56 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = " + msg);
                    toastShow(msg);
                    if (appending) {
                        page--;
                        appending = false;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Network failure: both spinners stop as failed, and a load-more's page increment
                // is undone as in the success callback.
                if (appending) {
                    page--;
                    appending = false;
                }
                toastShow(msg);
                Logger.debug("*************\u5546\u6237\u5217\u8868\u653f\u7b56\u4e0b msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.policy_layout:
                // Policy types are only filled by the all-policies refresh path, so the dialog
                // opens only after that path has loaded at least one type.
                if (policyTypes.size() > 0) {
                    showPolicyDialog();
                } else {
                    toastShow("\u6682\u65e0\u66f4\u591a\u653f\u7b56");
                }
                break;

            default:
                break;
        }
    }

    private void showPolicyDialog() {
        // 构建dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_policy_type, null);
        TextView titleText = dialogView.findViewById(R.id.titleText);
        TextView clearText = dialogView.findViewById(R.id.clearText);
        RecyclerView typeList = dialogView.findViewById(R.id.type_list);
        NestedScrollView scrollView = dialogView.findViewById(R.id.scrollView);

        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        titleText.setText("\u7ec8\u7aef\u653f\u7b56");
        // Clearing the filter empties policyId, so the refresh started here goes back to the
        // per-policy chain for all merchants.
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                policyText.setText("\u5168\u90e8");
                policyId = "";
                refreshLayout.autoRefresh();
            }
        });

        // Vertical scrolling is turned off on the list so the enclosing NestedScrollView does all
        // the scrolling.
        typeList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        PolicyTypeAdapter typeAdapter = new PolicyTypeAdapter(mActivity, policyTypes);
        typeList.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
        typeAdapter.setItemClickListener(new PolicyTypeAdapter.TypeClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing a type sets policyId, so the refresh started here, and any later
                // load-more, use server paging for that policy alone.
                dialog.dismiss();
                policyText.setText(policyTypes.get(position).getPolicy_name() + "");
                policyId = policyTypes.get(position).getPolicy_id() + "";
                refreshLayout.autoRefresh();
            }
        });

        // The dialog field is assigned here, before any click inside the dialog can run the
        // listeners that dismiss it.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The content view is set after show() because AlertDialog builds its own content when it
        // is shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


}
