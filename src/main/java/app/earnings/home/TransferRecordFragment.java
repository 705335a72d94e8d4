/*
 * Shows a paged, pull-to-refresh list of transfer records for the type_id given to newInstance,
 * and opens a detail screen for a tapped record. Pulling down resets page to 1 and loading to
 * false; pulling up increments page and sets loading. Both call requestTransferRecords, which asks
 * for 32 rows of the current page. On success, a refresh replaces dataList and a load-more appends
 * to it, while a failed load-more rolls page back so the next pull-up asks for the same page
 * again. The first load comes from autoRefresh at the end of initView.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.TransferDetailsActivity;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.TransferRecordModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TransferRecordAdapter;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordFragment extends BaseFragment {
    public List<TransferRecordModel.Data> dataList;
    public TransferRecordAdapter adapter;
    /**
     * 1-based page number sent to the server; only load-more increments it, and a failed load-more
     * restores it.
     */
    public int page = 1;
    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * True while a load-more request is outstanding. It tells the reply handler to append rather
     * than replace, and whether page has to be rolled back.
     */
    public boolean loading = false;
    /**
     * Filled with the credentials and typeId in initView, then replaced by the item-click handler
     * with a Bundle that holds only the tapped record.
     */
    public Bundle params;
    public String typeId = "";

    @Override
    public int setLayout() {
        return R.layout.fragment_transfer_record;
    }


    @Override
    public void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyLayout = view.findViewById(R.id.cl_empty);

        dataList = new ArrayList<>();

        params = new Bundle();
        params.putString("user_id", userId);
        params.putString("user_token", userToken);
        params.putString("type_id", typeId);

        adapter = new TransferRecordAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new TransferRecordAdapter.TransferRecordClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped record is serialized to JSON with Gson under sn_list, so the detail
                // screen receives a serialized copy rather than the object.
                params = new Bundle();
                Gson gson = new Gson();
                params.putString("sn_list", gson.toJson(dataList.get(position)));
                toClass(TransferDetailsActivity.class, params);
            }
        });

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
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loading = false;
                requestTransferRecords();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 loaded, pulling up requests page 4, and a failure brings
                // page back to 3.
                page++;
                loading = true;
                requestTransferRecords();
            }
        });

        // Starts the first load. The refresh listener is registered above, so it is in place when
        // this call arrives.
        refreshLayout.autoRefresh();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("type_id", "");
    }


    public static Fragment newInstance(String type_id) {
        Fragment fragment = new TransferRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    public final void requestTransferRecords() {

        // The page number and the fixed page size of 32 are sent to the server as strings.
        addSubscription(apiStores().loadTransferRecord(userId, userToken, typeId, "" + page, "32"), new ApiCallback<TransferRecordModel>() {

            @Override
            public void onSuccess(TransferRecordModel model) {
                // Both indicators are finished up front, so neither spinner is left running on any
                // of the reply paths.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if (model == null) {
                    // A null reply during a load-more undoes the page++, so the same page is
                    // requested again.
                    if (loading) {
                        page--;
                        loading = false;
                    }
                    Logger.error("*************获取划拨记录 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    // a refresh (not a load-more) starts the list over
                    if (!loading) {
                        dataList.clear();
                        page = 1;
                    }

                    loading = false;
                    // Example: a refresh returning 32 rows followed by a load-more returning 10
                    // leaves 42 rows; an empty load-more page adds nothing and keeps the rows
                    // already shown.
                    dataList.addAll(model.getData());

                    if (dataList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    // Code 401 goes to the login screen without touching page or loading.
                    toLoginClass();
                } else {
                    // This is the same rollback as the null-reply and network-failure paths, so a
                    // failed pull-up retries the same page.
                    if (loading) {
                        page--;
                        loading = false;
                    }
                    // On an error code the empty layout is shown even when earlier pages are still
                    // in dataList.
                    emptyLayout.setVisibility(View.VISIBLE);
                    Logger.error("***************获取划拨记录 数据返回失败 msg = "
                            + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }

            }


            @Override
            public void onFailure(String msg) {
                // A network failure shows the empty layout but keeps the rows already in dataList.
                emptyLayout.setVisibility(View.VISIBLE);

                if (loading) {
                    page--;
                    loading = false;
                }

                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.error("*************获取划拨记录 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }


            @Override
            public void onFinish() {
            }

        });


    }

}
