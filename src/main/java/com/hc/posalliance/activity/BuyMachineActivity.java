/*
 * Loads a product list from loadBuyMachine into a pull-to-refresh list and may lay a one-time
 * guide over the screen. onCreate runs initView and then starts one refresh; the listener's
 * callback fills dataList and, if two preferences allow, calls showGuide. showGuide waits 1500 ms,
 * then highlights guideTarget with a custom layout, and tapping the highlight opens
 * ProductDescriptionActivity for the first type of the first product. Showing or removing the
 * guide writes machine_guide as false, which stops later loads from showing it again.
 */
package com.hc.posalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import app.adapter.BuyMachineAdapter;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.BuyMachineModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.app.hubert.guide.model.HighlightOptions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import app.util.PrefsUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.NewbieGuide;

public class BuyMachineActivity extends BaseActivity
{
    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView guideTarget;

    public List<BuyMachineModel.Data> dataList;
    public BuyMachineAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_machine);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        // Only here and on a user pull is a load started, so coming back to this screen keeps the
        // list already shown.
        refreshLayout.autoRefresh();
    }

    public final void initView()
    {
        backButton = findViewById(R.id.ib_back);
        titleLayout = findViewById(R.id.ll_title);
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.srl_refresh);

        // the Context overload returns the status bar height
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        dataList = new ArrayList<>();
        adapter = new BuyMachineAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // No paging: each refresh replaces the whole list in place.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout layout)
            {
                addSubscription(apiStores().loadBuyMachine(), new ApiCallback<BuyMachineModel>()
                {
                    @Override
                    public void onSuccess(BuyMachineModel model)
                    {
                        if (model == null)
                        {
                            Logger.error("*************获取公司及公司产品列表 数据获取失败: " + "data = " + model);
                            return;
                        }

                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();
                        if (code.contains("200"))
                        {
                            dataList.clear();
                            dataList.addAll(model.getData());
                            adapter.notifyDataSetChanged();

                            // Both flags must be true: machine_guide defaults to true and turns
                            // false once the guide is shown, while start_guide defaults to false,
                            // so with start_guide unset the guide never appears.
                            boolean isSwitch = PrefsUtil.getBoolean(mActivity, "machine_guide", true);
                            boolean isTrue = PrefsUtil.getBoolean(mActivity, "start_guide", false); // 是否启动引导页,默认false不启动
                            if (isSwitch && isTrue)
                            {
                                showGuide();
                            }
                        } else
                        {
                            // Unlike the purchase list, a 401 code gets no login redirect here;
                            // every non-200 code is logged and shown as a toast.
                            Logger.error("***************获取公司及公司产品列表 数据返回失败" + " msg = " + msg);
                            toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        // Closes the refresh as failed and keeps the old list on screen.
                        refreshLayout.finishRefresh(false);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        Logger.error("*************获取公司及公司产品列表 msg = " + msg);
                    }

                    @Override
                    public void onFinish()
                    {
                        // onSuccess never closes the refresh itself, so this is the only place the
                        // success path stops the spinner.
                        refreshLayout.finishRefresh(true);
                    }
                });
            }
        });
        // Assigned before any load can finish, because onCreate starts the refresh only after
        // initView returns.
        guideTarget = findViewById(R.id.iv_guide);
    }

    public final void showGuide()
    {
        Handler handler = new Handler();
        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                HighlightOptions.Builder builder = new HighlightOptions.Builder();
                builder.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Does nothing unless there is at least one product, and a non-empty type
                        // list on that first product, at the moment of the click.
                        if (dataList.isEmpty() || dataList.get(0).getType_list() == null
                                || dataList.get(0).getType_list().isEmpty())
                        {
                            return;
                        }
                        // Example: if the first product's first type has son_id 7, the bundle
                        // carries son_id "7".
                        String sonId = "" + dataList.get(0).getType_list().get(0).getSon_id();
                        Bundle bundle = new Bundle();
                        bundle.putString("son_id", sonId);
                        toClass(ProductDescriptionActivity.class, bundle);
                    }
                });
                HighlightOptions component = builder.build();

                GuidePage guideHelper = GuidePage.newInstance();
                guideHelper.addHighLightWithOptions(guideTarget, component);
                guideHelper.setLayoutRes(R.layout.layout_custom_guide);

                Builder guideBuilder = NewbieGuide.with(BuyMachineActivity.this);
                guideBuilder.setLabel("machine_guide");
                // alwaysShow lets the library show the page on every call, so the machine_guide
                // preference checked before showGuide is what limits it to one showing.
                guideBuilder.alwaysShow(true);
                guideBuilder.setOnGuideChangedListener(new OnGuideChangedListener()
                {
                    @Override
                    public void onShowed(Controller guideLayer)
                    {
                        // Written on both show and removal, so the guide counts as done as soon as
                        // it appears, even if it is never tapped.
                        PrefsUtil.put(mActivity, "machine_guide", false);
                    }

                    @Override
                    public void onRemoved(Controller guideLayer)
                    {
                        PrefsUtil.put(mActivity, "machine_guide", false);
                    }
                });
                guideBuilder.addGuidePage(guideHelper);

                guideBuilder.show();
            }
        };
        // The guide is built only when the 1500 ms delay ends, and its click handler reads
        // dataList at tap time, so it sees whatever list is current then.
        handler.postDelayed(runnable, 1500);
    }

}
