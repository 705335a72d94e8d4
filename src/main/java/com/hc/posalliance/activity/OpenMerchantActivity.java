/*
 * Shows a paged list of merchant entries loaded from the server and sends a tap on a row to a
 * guided flow, a URI, a WeChat mini program or a type-selection page. onCreate builds the views,
 * then autoRefresh fires the refresh listener, which resets paging and calls loadData; load-more
 * advances the page and calls loadData the same way. The page and loadingMore fields are shared by
 * the two listeners and the request callback: a response replaces the list after a refresh,
 * appends after a load-more, and a failed load-more steps the page back. Row taps read merchants
 * by adapter position, so the list and adapter must stay in step.
 */
package com.hc.posalliance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OpenMerchantAdapter;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OpenMerchantModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 开通商户机具列表
 */
public class OpenMerchantActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout header;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Same list instance the adapter was built with; it is only changed in place with clear and
     * addAll followed by notifyDataSetChanged, so replacing the reference would leave the adapter
     * showing a stale list.
     */
    public List<OpenMerchantModel.Data> merchants;
    public OpenMerchantAdapter adapter;
    /**
     * One-based page number sent with each request; refresh sets it to 1 and load-more increments
     * it before the request goes out.
     */
    public int page = 1;
    /**
     * True while a load-more request is pending; onSuccess reads it to choose append over replace,
     * and the failure paths read it to decide whether to undo the page increment.
     */
    public boolean loadingMore = false;

    /**
     * Null until registerWxApp runs on the first mini-program tap; each later tap replaces it with
     * a new instance.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_merchant);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // initView assigns refreshLayout and installs its listeners, so it must run before
        // autoRefresh, which both needs that field and relies on the refresh listener to start the
        // first load.
        initView();

        // 初始化页面数据
        refreshLayout.autoRefresh();
    }

    /*
     * 初始化视图数据
     * */
    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleLabel = findViewById(R.id.titleLabel);
        header = findViewById(R.id.header);
        // The status bar is made translucent above, so content draws under it; padding the header
        // by the status bar height keeps the back button and title below it.
        header.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        // 数据源
        merchants = new ArrayList<>();

        // 适配器
        adapter = new OpenMerchantAdapter(mActivity, merchants);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 刷新控件
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        ClassicsFooter refreshFooter = new ClassicsFooter(mActivity);
        refreshFooter.setSpinnerStyle(SpinnerStyle.Translate);
        // Translate style moves the footer together with the list content while loading more.
        refreshLayout.setRefreshFooter((RefreshFooter) refreshFooter);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page and clears loadingMore so the
                // response replaces the current rows.
                page = 1;
                loadingMore = false;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails the callbacks decrement it
                // again, e.g. on page 3 a failed request for page 4 leaves page at 3 so the next
                // load-more retries page 4.
                page = page + 1;
                loadingMore = true;
                loadData();
            }
        });

        // 注册点击
        adapter.setRegisterListener(new OpenMerchantAdapter.OnRegisterClickListener() {
            @Override
            public void onRegisterClick(int position) {
                // 开通流程
                String dataJSONO = "" + new Gson().toJson(merchants.get(position).getGuide_content());

                // String concatenation turns a null son name into the text "null" rather than
                // passing null on.
                String sonName = "" + merchants.get(position).getSon_name();

                Bundle bundle = new Bundle();
                bundle.putString("son_name", sonName);
                bundle.putString("dataJSONO", dataJSONO);

                // Opens OpenProcessActivity with the son name and the serialized guide content as
                // extras.
                toClass(OpenProcessActivity.class, bundle);
            }
        });

        // 查看详情点击
        adapter.setDetailListener(new OpenMerchantAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position) {
                // 开通详情
                String type = "" + merchants.get(position).getType();
                // Both values are forced to strings; a null type becomes "null", which matches no
                // case below, so such a tap does nothing.
                String typeContent = "" + merchants.get(position).getType_content();

                // Dispatch on type: "" shows a toast only, "0" opens typeContent as a URI, "1"
                // launches a WeChat mini program named by typeContent, "2" opens OpenTypeActivity;
                // any other value falls through with no action.
                switch (type) {
                    case "": {
                        // 内容无效
                        toastShow("未知类型");
                        break;
                    }
                    case "0": {
                        // 查看内容为地址或App
                        toastShow("前往App注册");

                        // An implicit ACTION_VIEW intent lets the system choose which installed
                        // app handles the URI held in typeContent.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(typeContent));
                        startActivity(intent);

                        break;
                    }
                    case "1": {
                        // 查看内容为微信小程序
                        toastShow("前往微信小程序注册");

                        // 注册app
                        registerWxApp();

                        // 跳转小程序
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        // typeContent is used as the mini program's user name, which identifies
                        // which mini program WeChat opens.
                        req.userName = typeContent; // 小程序原始ID
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        // wxApi was just assigned by registerWxApp above, so it is non-null here.
                        wxApi.sendReq(req);

                        break;
                    }
                    case "2": {
                        // 查看内容为页面
                        Bundle bundle = new Bundle();
                        // OpenTypeActivity reads this son_id from its extras in its own onCreate.
                        bundle.putString("son_id", "" + merchants.get(position).getSon_id());
                        toClass(OpenTypeActivity.class, bundle);

                        break;
                    }
                }
            }
        });
    }

    /*
     * 注册App
     * */
    public final void registerWxApp() {
        // Creates the WeChat API object for this app id and registers the app with WeChat before
        // any request is sent.
        wxApi = WXAPIFactory.createWXAPI(mActivity, "WECHAT_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // WeChat broadcasts this action when it refreshes; the receiver registers the app again so
        // later requests still reach WeChat. Every call of this method adds one more receiver.
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            }
        }, intentFilter);
    }

    /*
     * 加载数据
     * */
    public final void loadData() {
        // Requests the current page with a page size of 15; both values are sent as strings.
        addSubscription(apiStores().loadOpenMerchant("" + page, "15"), new ApiCallback<OpenMerchantModel>() {
            @Override
            public void onSuccess(OpenMerchantModel model) {
                // Both indicators are finished because this callback serves refresh and load-more
                // alike and only one of them is running.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                // On a null model the indicators are already stopped and the list is left
                // unchanged.
                if (model == null) {
                    Logger.error("*************开通商户机具列表 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Success is detected by the code text containing "200", e.g. a code of 200
                // passes.
                if (code.contains("200")) {
                    // 获取数据成功
                    if (!loadingMore) {
                        // For a refresh the old rows are dropped so the first page replaces them
                        // rather than being appended.
                        merchants.clear();

                        page = 1;
                    }

                    // Cleared here so the next response is treated as a refresh unless load-more
                    // sets it again.
                    loadingMore = false;

                    // With a page size of 15, a successful load-more of page 2 adds rows 16 to 30
                    // after the first 15.
                    merchants.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // 获取数据失败
                    Logger.error("***************开通商户机具列表 数据返回失败 msg = " + msg);
                    // Undoes the increment made by the load-more listener so the same page is
                    // requested again next time.
                    if (loadingMore) {
                        page--;
                        loadingMore = false;
                    }
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String message) {
                // Passing false marks the refresh or load-more as failed in the indicators.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (loadingMore) {
                    page--;
                    loadingMore = false;
                }

                Logger.error("*************开通商户机具列表 请求失败 msg = " + message);
                toastShow(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
