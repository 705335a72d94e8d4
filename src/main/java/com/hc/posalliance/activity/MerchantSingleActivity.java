/*
 * Shows a paged, pull-to-refresh list of records for one policy, using the policy id, count, data
 * type, date and page genre passed in the launching intent. onCreate reads those extras, initView
 * wires the views and refresh layout, and autoRefresh then starts the first load. Refresh and
 * load-more both choose a loader by pageGenre: "3" and "4" fill traderList through
 * loadMerchantDetails, and any other value fills otherList through loadOtherDetails. Both lists
 * belong to one MerchantAdapter, and pageNum and refreshing are shared between the listeners and
 * the network callbacks, which use them to decide whether to replace or append and when to roll a
 * page back.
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
import com.hc.posalliance.model.NewToOtherModel;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.MerchantAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/*********************************
 * @file MerchantSingleActivity.java
 * @desc 商户全量和增量/商户列表(类型)
 *********************************/

public class MerchantSingleActivity extends BaseActivity {

    public ConstraintLayout rootLayout;
    public ImageButton backButton;
    public TextView nameText;
    public TextView titleText;
    public TextView subtitleText;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public List<NewToOtherModel.Data> otherList;
    public List<NewToTraderModel.Data> traderList;
    public MerchantAdapter adapter;
    public String policyName;
    public String policyId;
    public String count;
    public String dataType;
    public String dateTime;
    public String pageGenre;
    /**
     * 1-based page index sent with each request as a string, with a fixed page size of 15;
     * load-more raises it before the request and failures lower it again.
     */
    public int pageNum = 1;
    /**
     * True only while a load-more request is pending; the callbacks read it to decide between
     * appending and replacing, and whether to undo the pageNum increment.
     */
    public boolean refreshing = false;


    /**
     * 绑定布局文件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_single);

        //---------------设置状态栏透明--------------
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //------------属性初始化--------------
        policyName = getIntent().getExtras().getString("policy_name", "");
        policyId = getIntent().getExtras().getString("policy_id", "");
        count = getIntent().getExtras().getString("count", "");
        dataType = getIntent().getExtras().getString("data_type", "");
        dateTime = getIntent().getExtras().getString("date_time", "");
        pageGenre = getIntent().getExtras().getString("page_genre", "");

        initView();
        // Fires the OnRefreshListener registered in initView, so initView must run first; it
        // performs the first page-1 load.
        refreshLayout.autoRefresh();
    }


    /**
     * 加载布局文件
     */
    public final void initView() {
        backButton = findViewById(R.id.n_b_left);
        nameText = findViewById(R.id.n_t_center);
        nameText.setText("" + policyName);

        rootLayout = findViewById(R.id.n_c_title);
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = findViewById(R.id.ms_t_title);
        titleText.setText(policyName);

        subtitleText = findViewById(R.id.ms_t_subtitle);
        // For a count of "12" the subtitle reads "( 12 )台".
        subtitleText.setText("( " + count + " )台");

        recyclerView = findViewById(R.id.ms_r_merchant_id);
        refreshLayout = findViewById(R.id.ms_s_refresh_id);

        ConstraintLayout activateLayout = findViewById(R.id.ms_c_activate_id);
        // Hands the page genre and data type to the adapter in a bundle built here.
        Bundle bundle = new Bundle();
        bundle.putString("page_genre", pageGenre);
        bundle.putString("data_type", dataType);

        otherList = new ArrayList<>();
        traderList = new ArrayList<>();
        // The loaders clear and fill these same two list objects and then call
        // notifyDataSetChanged, so the lists must not be replaced after this point.
        adapter = new MerchantAdapter(mActivity, otherList, traderList, bundle);

        // The list does not scroll vertically by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and marks the request as a replace rather
                // than an append.
                pageNum = 1;
                refreshing = false;
                // Genres "3" and "4" take the same merchant path; every other value, including the
                // empty default, takes the other-device path.
                if (pageGenre.equals("3")) {
                    loadMerchantDetails(traderList, adapter);
                } else if (pageGenre.equals("4")) {
                    loadMerchantDetails(traderList, adapter);
                } else {
                    loadOtherDetails(otherList, adapter);
                }


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, the callback
                // steps it back so the same page is asked for again.
                pageNum++;
                refreshing = true;
                if (pageGenre.equals("3")) {
                    loadMerchantDetails(traderList, adapter);
                } else if (pageGenre.equals("4")) {
                    loadMerchantDetails(traderList, adapter);
                } else {
                    loadOtherDetails(otherList, adapter);
                }

            }
        });
    }



    /**
     * 加载其他机具数据
     */
    public final void loadOtherDetails(List<NewToOtherModel.Data> list, MerchantAdapter adapter) {
        // Sends policy, type, date and genre with the current page and a page size of 15; page 2,
        // for example, goes out as "2".
        addSubscription(apiStores().loadNewOtherDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, "" + pageNum, "15"), new ApiCallback<NewToOtherModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(NewToOtherModel model) {
                // One callback serves both refresh and load-more, so both indicators are closed
                // whichever started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // With no model the indicators are already stopped and the list is left as it was.
                if (model == null) {
                    Logger.debug("获取机具新增_激活硬件 数据获取失败: data = null");
                    return;
                }

                // Concatenating with "" turns a null code into the text "null", and the branches
                // below then test for a substring rather than an exact match.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A refresh replaces the list and a load-more appends to it: after a refresh
                    // returns 15 rows, a successful page 2 brings the list to 30.
                    if (!refreshing) {
                        list.clear();
                        pageNum = 1;
                    }
                    refreshing = false;
                    list.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("获取机具新增_激活硬件 数据返回失败 msg = " + msg);
                    // Undoes the increment from onLoadMore: if page 3 fails, pageNum goes back to
                    // 2, so the next load-more asks for page 3 again.
                    if (refreshing) {
                        pageNum--;
                        refreshing = false;
                    }
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Passing false closes the indicators and marks the load as failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("获取机具新增_激活硬件 msg = " + msg);
                // Same rollback as for an error code, so the page counter matches the rows already
                // shown.
                if (refreshing) {
                    pageNum--;
                    refreshing = false;
                }
            }
        });
    }


    /**
     * 加载商户数据
     *
     * @param list    商户数据 实体
     * @param adapter 视图适配器
     */
    public final void loadMerchantDetails(List<NewToTraderModel.Data> list, MerchantAdapter adapter) {
        // Same flow as loadOtherDetails, but it calls the merchant endpoint and fills the
        // NewToTraderModel list.
        addSubscription(apiStores().loadNewMerchantDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, "" + pageNum, "15"), new ApiCallback<NewToTraderModel>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(NewToTraderModel model) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("获取商户新增_商户列表 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // Replace on refresh and append on load-more, the same rule as in
                    // loadOtherDetails.
                    if (!refreshing) {
                        pageNum = 1;
                        list.clear();
                    }
                    refreshing = false;
                    list.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("获取商户新增_商户列表 数据返回失败 msg = " + msg);
                    // A failed load-more steps pageNum back so the same page is requested next
                    // time.
                    if (refreshing) {
                        pageNum--;
                        refreshing = false;
                    }
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("获取商户新增_商户列表 msg = " + msg);
                // A request failure rolls back the page just as an error code does.
                if (refreshing) {
                    pageNum--;
                    refreshing = false;
                }
            }
        });
    }

}
