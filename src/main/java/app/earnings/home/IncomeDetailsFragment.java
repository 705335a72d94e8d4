/*
 * Shows income records grouped by the value of their "y_m" field, in a pull-to-refresh list that
 * grows in pages of 32 groups. A refresh resets page to 1 and calls requestIncomeDetails. Its
 * onSuccess turns the response model back into JSON and hands it to groupByDate, which rebuilds
 * dataArray (every group) and refills listArray (what the adapter shows) through paginate. Loading
 * more sends no request: it advances page and appends the next slice of the dataArray already
 * built. The adapter holds this same listArray instance, so both arrays are changed in place
 * rather than replaced.
 */
package app.earnings.home;

import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.IncomeDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.DateGroupAdapter;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.util.Logger;

import java.util.HashSet;
import java.util.LinkedHashSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 收益明细
 */
public class IncomeDetailsFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public DateGroupAdapter adapter;

    /**
     * 1-based page of groups; the refresh listener and onSuccess reset it to 1, and the load-more
     * listener advances it.
     */
    public int page = 1;
    /**
     * Read in onSuccess: when false, a successful response clears dataArray and resets page before
     * regrouping.
     */
    public boolean loadMore = false;
    /**
     * Every date group built by groupByDate, each an object with dataTime and dataList keys.
     */
    public JSONArray dataArray;
    /**
     * The groups now on screen; this exact instance is the adapter's data, so it is cleared and
     * refilled rather than reassigned.
     */
    public JSONArray listArray;

    /**
     * Gson rendering of the last successful response; groupByDate parses it, so it must be set
     * before that call.
     */
    public String jsonData = "";

    @Override
    public int setLayout() {
        return R.layout.fragment_income_details;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.emptyView);
        dataArray = new JSONArray();
        listArray = new JSONArray();
        adapter = new DateGroupAdapter(mActivity, listArray);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadMore = false;
                requestIncomeDetails();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Paging is local: page 2 appends groups 32 to 63 of dataArray. Once dataArray is
                // used up, paginate returns an empty array and the footer still finishes as
                // successful.
                page += 1;
                listArray.addAll(paginate(dataArray, page, 32));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });
        // Fires the refresh listener, so the first request goes out as soon as the view is set up.
        refreshLayout.autoRefresh();
    }

    /**
     * 按日期归组
     */
    public final void groupByDate() {
        dataArray.clear();
        // Parses the JSON that onSuccess built from the model with Gson. A missing "data" array
        // is treated as an empty one.
        JSONObject data = JSON.parseObject(jsonData);
        JSONArray dataList = data.getJSONArray("data");
        if (dataList == null) {
            dataList = new JSONArray();
        }
        if (dataList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        int size = dataList.size();
        // The LinkedHashSet keeps each y_m value once, in the order first seen: entries with y_m
        // A, B, A yield group A, then group B.
        HashSet<String> dateSet = new LinkedHashSet<>();// 去重操作
        for (int i = 0; i < size; i++) {
            JSONObject object = dataList.getJSONObject(i);
            dateSet.add(object.getString("y_m"));
        }

        // Each group scans the full list again, so the cost is groups times entries. An entry
        // joins a group when its in_time text contains the group's y_m text; the entry's own y_m
        // field is not compared.
        for (String time : dateSet) {
            JSONArray dateArray = new JSONArray();
            dateArray.clear();
            for (int i = 0; i < size; i++) {
                JSONObject object = dataList.getJSONObject(i);
                String date = object.getString("in_time");
                if (date.contains(time)) {
                    dateArray.add(object);
                }
            }

            JSONObject obj = new JSONObject();
            obj.put("dataTime", time);
            obj.put("dataList", dateArray);
            dataArray.add(obj);
        }

        // Only the current page is shown after regrouping; with page reset to 1 before a refresh,
        // this is groups 0 to 31.
        listArray.clear();
        listArray.addAll(paginate(dataArray, page, 32));
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
    }


    /**
     * Returns the page-th slice of pageSize items as a new array, and page 1 or lower starts at
     * index 0. With 70 items and pageSize 32, page 3 starts at 64 and copies 6 items. Page 4
     * starts at 96, so the bound 70 - 96 is negative and nothing is copied. A null or empty list
     * gives an empty array.
     */
    public final JSONArray paginate(JSONArray list, Integer page, Integer pageSize) {
        JSONArray subList = new JSONArray();
        if (list == null || list.size() <= 0)
            return subList;

        int fromIndex = 0;
        if (page > 1) {
            fromIndex = (page - 1) * pageSize;
        }
        for (int i = 0; i < pageSize; i++) {
            if (i < list.size() - fromIndex) {
                subList.add(list.getJSONObject(fromIndex + i));
            } else {
                break;
            }
        }
        return subList;
    }


    /**
     * 请求收益明细
     */
    public final void requestIncomeDetails() {
        // page is sent as text beside the fixed arguments "1" and "999"; the only caller, the
        // refresh listener, sets it to 1 just before this call.
        addSubscription(apiStores().loadIncomeDetails(userId, userToken, "1", page + "", "999"), new ApiCallback<IncomeDetailsModel>() {
            @Override
            public void onSuccess(IncomeDetailsModel model) {
                // Both indicators stop before the model is checked, so a null model only logs and
                // leaves the list as it was.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("*************获取用户信息 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // The code is compared as text with contains, so any code whose digits include 200
                // counts as success. Any code containing 401 calls toLoginClass, and any other
                // code shows msg and keeps the current list.
                if (code.contains("200")) {
                    Gson gson = new Gson();
                    jsonData = gson.toJson(model);
                    if (!loadMore) {
                        dataArray.clear();
                        page = 1;
                    }
                    loadMore = false;
                    groupByDate();
                } else if (code.contains("401")) { // Token 失效
                    toLoginClass();
                } else {
                    Logger.debug("***************获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // 请求失败
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.debug("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
