/*
 * Shows the core trading volume for one coreId and queryType as a refreshable list. newInstance
 * puts both values into the arguments, onCreate copies them into fields, and initView binds the
 * RecyclerView to the deals list and starts an automatic pull-to-refresh. Each refresh calls
 * loadCoreDeals. Its callback replaces the contents of deals, notifies the adapter, and switches
 * between the list and the empty layout. Load-more is disabled, so every request brings the whole
 * result at once.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CoreDealAdapter;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.CoreDealModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 查询该挂靠核心服务商总交易量
 */
public class CoreDealFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    /**
     * This list is handed to the adapter in initView. After that it is only cleared and refilled
     * in place, and each refill is followed by notifyDataSetChanged.
     */
    public List<CoreDealModel.Data> deals;
    public CoreDealAdapter adapter;

    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;

    public String coreId ="";
    public String queryType ="";

    @Override
    public int setLayout() {
        return R.layout.fragment_core_deal;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This needs the arguments set by newInstance. A missing key falls back to an empty
        // string, which is then sent to the query unchanged.
        coreId = getArguments().getString("core_id","");
        queryType = getArguments().getString("queryType","");
    }

    @Override
    public void initView(View view) {

        ImageView backImg =(ImageView) view.findViewById(R.id.title_back);
        emptyLayout = (ConstraintLayout) view.findViewById(R.id.layout_no_serial);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.ref_layout);

        //adapter 数据关联
        deals = new ArrayList<>();
        adapter = new CoreDealAdapter(mActivity,deals);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        //初始化刷新头部空间
        refreshLayout.setEnableRefresh(true);

        //初始化刷新底部控件
        refreshLayout.setEnableLoadMore(false);

        //初始化刷新控件（头部）
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true));

        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadCoreDeals();
            }
        });
        // This fires the refresh listener straight away, so the first load runs without a user
        // gesture.
        refreshLayout.autoRefresh();
    }

    public static Fragment newInstance(String core_id,String queryType) {
        Fragment fragment = new CoreDealFragment();
        Bundle bundle = new Bundle();
        bundle.putString("core_id",core_id);
        bundle.putString("queryType",queryType);
        fragment.setArguments(bundle);
        return fragment;

    }

    //加载网络数据  查询该挂靠核心服务商总交易量
    public final void loadCoreDeals(){
        // The request uses the coreId and queryType read in onCreate. The callback ends the
        // refresh animation on both the success path and the failure path.
        addSubscription(apiStores().loadQueryCoreDeal(coreId,queryType),new ApiCallback<CoreDealModel>() {
            @Override
            public void onSuccess(CoreDealModel model) {
                // The refresh is marked successful even when the model is null or the code is not
                // a success code. Only onFailure shows the failed header state.
                refreshLayout.finishRefresh(true);
                if(model == null){
                    Logger.error("*************查询该挂靠核心服务商总交易量 数据获取失败: data = null");
                    return;
                }

                // Adding an empty string turns a null code into the text "null", which fails the
                // 200 check instead of throwing.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";

                if(code.contains("200")){
                    // Clearing before adding makes a refresh replace the old rows rather than
                    // append to them. For example, two refreshes that each return 3 rows still
                    // show 3.
                    deals.clear();
                    deals.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    if (deals.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }else {
                    Logger.error("***************查询该挂靠核心服务商总交易量 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a failed request the previous rows stay on screen and only a message is
                // shown.
                refreshLayout.finishRefresh(false);
                Logger.error("*************查询该挂靠核心服务商总交易量 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
