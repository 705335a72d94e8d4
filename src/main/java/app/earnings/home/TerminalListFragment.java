/*
 * Shows a pull-to-refresh list of terminal registration types for the type_id passed through
 * newInstance. onCreate reads type_id, and initView wires the list and the refresh header. onStart
 * calls autoRefresh, so the list reloads each time the fragment starts, and the refresh listener
 * then calls requestTerminalTypes. A successful reply replaces dataList, which the adapter shares,
 * and toggles the empty layout; code 401 sends the user to login, and other failures show the
 * empty layout and a toast.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.TerminalListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TerminalListAdapter;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TerminalListFragment extends BaseFragment {
    public List<TerminalListModel.Data> dataList;
    public TerminalListAdapter adapter;
    /**
     * page and loading follow the refresh and load-more scheme of a paged list, but load-more is
     * disabled here. Only the refresh path and a successful reply set them, always to 1 and false.
     */
    public int page;
    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public boolean loading = false;
    public String typeId = "";

    @Override
    public int setLayout() {
        return R.layout.fragment_self_widget;
    }


    @Override
    public void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyLayout = view.findViewById(R.id.cl_empty);

        // This is the same instance the adapter holds; replies clear and refill it in place.
        dataList = new ArrayList<>();

        // The adapter receives the user credentials and typeId in a Bundle. typeId must already
        // have been read in onCreate when this runs, or the empty default is passed.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_token", userToken);
        bundle.putString("type_id", typeId);

        adapter = new TerminalListAdapter(mActivity, dataList, bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // With load-more off, the request carries no page number and every successful reply
        // replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loading = false;
                requestTerminalTypes();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("type_id", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // refreshLayout is assigned in initView, so this relies on initView having run before
        // onStart.
        refreshLayout.autoRefresh();
    }

    public static Fragment newInstance(String type_id) {
        Fragment fragment = new TerminalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    public final void requestTerminalTypes() {

        addSubscription(apiStores().loadTerminalRegisterType(userId, userToken, typeId), new ApiCallback<TerminalListModel>() {

            @Override
            public void onSuccess(TerminalListModel model) {
                // The spinner is stopped first, before any early return, so a null model still
                // ends the refresh.
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    Logger.error("*************获取登记终端类型 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();

                if (code.contains("200")) {

                    // loading is only ever set to false in this class, so every success clears the
                    // list before adding the new rows.
                    if (!loading) {
                        dataList.clear();
                        page = 1;
                    }

                    loading = false;
                    // getData() is added without a null check, so the reply must carry a data
                    // list, even if it is empty.
                    dataList.addAll(model.getData());

                    if (dataList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    // Code 401 leaves the list and the empty state as they were and goes to the
                    // login screen.
                    toLoginClass();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    Logger.error("***************获取登记终端类型 数据返回失败 msg = "
                            + msg);
                    // The toast is placed at the bottom, lifted by 18dp converted to pixels for
                    // the screen density.
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }

            }


            @Override
            public void onFailure(String msg) {
                // A failed request shows the empty layout without clearing the rows already in
                // dataList.
                emptyLayout.setVisibility(View.VISIBLE);

                refreshLayout.finishRefresh(false);
                Logger.error("*************获取登记终端类型 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }


            @Override
            public void onFinish() {
            }

        });


    }

}
