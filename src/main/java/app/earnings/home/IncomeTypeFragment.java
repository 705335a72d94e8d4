/*
 * Shows one non-scrolling list of income-type items for a date, a data type and a page genre
 * passed as fragment arguments. newInstance stores the three values and onCreate copies them into
 * fields. initView then uses them for the title, for the bundle handed to PolicyAdapter and,
 * through pull-to-refresh, for the request in loadIncomeTypes. Each successful response replaces
 * the whole list; there is no paging.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.NewToTypeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.PolicyAdapter;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 收益类型
 */
public class IncomeTypeFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    /**
     * The adapter's backing list; loadIncomeTypes clears and refills this same instance so the
     * adapter sees the change.
     */
    public List<NewToTypeModel.Data> dataList;
    public PolicyAdapter adapter;

    /**
     * Copied from the arguments in onCreate; it is empty when the key is absent.
     */
    public String dateTime = "";
    public String dataType = "";
    public String pageGenre = "";


    public ConstraintLayout emptyView;

    @Override
    public int setLayout() {
        return R.layout.fragment_income_type;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        titleView = view.findViewById(R.id.titleView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.emptyView);

        // dateTime is already set here because onCreate runs before the fragment's view is
        // created.
        titleView.setText(dateTime);

        dataList = new ArrayList<>();
        // Passes the user credentials and the three request values to PolicyAdapter, under the
        // same keys the arguments use.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_token", userToken);
        bundle.putString("data_type", dataType);
        bundle.putString("date_time", dateTime);
        bundle.putString("page_genre", pageGenre);
        adapter = new PolicyAdapter(mContext, dataList, bundle);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll its items by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // Load more stays off because the request takes no page number and each response replaces
        // the whole list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mContext);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadIncomeTypes();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or be given arguments in some other way.
        dateTime = getArguments().getString("date_time", "");
        dataType = getArguments().getString("data_type", "");
        pageGenre = getArguments().getString("page_genre", "");
    }

    public static Fragment newInstance(String dateTime, String dataType, String pageGenre) {
        Fragment fragment = new IncomeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date_time", dateTime);
        bundle.putString("data_type", dataType);
        bundle.putString("page_genre", pageGenre);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取收益类型列表
     */
    public final void loadIncomeTypes() {
        // The request depends only on the fields set in onCreate, so repeated refreshes ask for
        // the same data.
        addSubscription(apiStores().loadNewToType(userId, userToken, dataType, dateTime, pageGenre), new ApiCallback<NewToTypeModel>() {
            @Override
            public void onSuccess(NewToTypeModel model) {
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.debug("*************获取收益类型列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // The old items are dropped before the new ones are added, so a refresh never
                    // duplicates entries; emptyView then follows the new size.
                    dataList.clear();
                    dataList.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    if (dataList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                } else if (code.contains("401")) { // Token 失效
                    toLoginClass();
                } else {
                    Logger.debug("***************获取收益类型列表 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************获取收益类型列表 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
