/*
 * Shows a product's policy list and its detail images for the son_id passed in the launching
 * intent, and reloads both on pull-to-refresh. An automatic refresh at startup calls loadPolicy.
 * On a 200 response it fills the policy list, shows its section and then calls loadDetails, which
 * fills the image list and ends the refresh. After the details load, a highlight guide over
 * guideImage may appear a second later, gated by stored preferences; tapping it opens
 * PolicyExplainActivity for the first policy. The request callbacks share the policyList,
 * detailsList and sonId fields.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.PolicyAdapter2;
import app.adapter.SizedImageAdapter;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.ProductDetailsModel;
import com.hc.posalliance.model.ProductPolicyModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import app.util.PrefsUtil;
import com.app.hubert.guide.model.HighlightOptions;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.NewbieGuide;

public class ProductDescriptionActivity extends BaseActivity {

    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    public ConstraintLayout policyLayout;
    public RecyclerView policyRecycler, detailsRecycler;
    public SmartRefreshLayout refreshLayout;

    public ImageView guideImage;

    public List<ProductPolicyModel.Data> policyList;
    public PolicyAdapter2 policyAdapter;
    public List<String> detailsList;
    public SizedImageAdapter detailsAdapter;
    /**
     * Key for both requests; onCreate replaces this empty default with the son_id extra before
     * initView starts the first load.
     */
    public String sonId = "";

    public final void initView() {
        titleLayout = findViewById(R.id._clqg_title_rl);
        backButton = findViewById(R.id._clqg_back_ib);

        // Top padding equal to the status bar height keeps the title bar below the translucent
        // status bar set in onCreate.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        policyLayout = findViewById(R.id.cl_policy);
        policyRecycler = findViewById(R.id.rv_policy);
        detailsRecycler = findViewById(R.id._pdc_details_rlv);
        refreshLayout = findViewById(R.id.refresh_module1);
        guideImage = findViewById(R.id.iv_guide);

        policyList = new ArrayList<>();
        policyAdapter = new PolicyAdapter2(mActivity, policyList);
        // Returning false from canScrollVertically stops the policy list from scrolling by itself,
        // so vertical drags go to the enclosing views.
        policyRecycler.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        policyRecycler.setAdapter(policyAdapter);

        detailsList = new ArrayList<>();
        detailsAdapter = new SizedImageAdapter(mActivity, detailsList);
        // One span in a vertical staggered grid gives a single column of images, and its own
        // scrolling is turned off as for the policy list.
        detailsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        detailsRecycler.setAdapter(detailsAdapter);

        refreshLayout.setEnableRefresh(true);
        // Load-more is off because each refresh replaces both lists whole.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh restarts the chain at the policy request with an empty policy
                // name; the details request only follows a successful policy response.
                loadPolicy("");
            }
        });


        // autoRefresh fires the listener above, so the first load takes the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_description);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        sonId = getIntent().getExtras().getString("son_id");
        initView();
    }

    public final void loadDetails() {

        addSubscription(apiStores().loadProductDetails(sonId), new ApiCallback<ProductDetailsModel>() {
            @Override
            public void onSuccess(ProductDetailsModel model) {
                // This call ends the refresh that loadPolicy's success path leaves open. It
                // reports success only when the code text contains 200, so a null model or any
                // other code ends it as failed.
                refreshLayout.finishRefresh(model != null && (model.getCode() + "").contains("200"));
                if (model == null) {
                    Logger.error("获取产品详情图列表 数据获取失败: data = null");
                    return;
                }
                // The code is compared as text: contains("200") accepts 200 and also any other
                // code whose text includes those digits.
                String code = model.getCode() + "";//状态码
                String msg = model.getMsg() + "";//提示语
                if (code.contains("200")) {
                    // Clearing before addAll makes each refresh replace the images instead of
                    // appending to them.
                    detailsList.clear();
                    detailsList.addAll(model.getData().getDetails_img());
                    detailsAdapter.notifyDataSetChanged();

                    // The guide runs only while product_guide is still at its default of true and
                    // start_guide has been stored as true. showGuide's listener sets product_guide
                    // to false once the guide shows, so later loads skip it.
                    boolean isGuide = PrefsUtil.getBoolean(mActivity,
                            "product_guide", true);
                    boolean start_guide = PrefsUtil.getBoolean(mActivity,
                            "start_guide", false);
                    if (isGuide && start_guide) {
                        showGuide();
                    }

                } else {
                    Logger.error("获取产品详情图列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String data) {
                // A failed call ends the refresh as failed and shows the returned text.
                refreshLayout.finishRefresh(false);
                toastShow(data);
                Logger.error("获取产品详情图列表 data = " + data);
            }

            @Override
            public void onFinish() {

            }
        });

    }


    public final void loadPolicy(String tempPolicyName) {
        addSubscription(apiStores().loadProductPolicy(sonId, tempPolicyName), new ApiCallback<ProductPolicyModel>() {
            @Override
            public void onSuccess(ProductPolicyModel model) {
                if (model == null) {
                    refreshLayout.finishRefresh(false);
                    Logger.error("获取产品政策图列表 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode() + "";//状态码
                String msg = model.getMsg() + "";//提示语
                if (code.contains("200")) {
                    // On this path the refresh state is settled by loadDetails. Only the error
                    // branches here call finishRefresh(false) themselves.
                    policyList.clear();
                    policyList.addAll(model.getData());
                    policyAdapter.notifyDataSetChanged();

                    // The policy section is made visible only after a successful policy response.
                    policyLayout.setVisibility(View.VISIBLE);

                    // Details are requested only after policyList is filled, so the guide's click
                    // handler reads current policy data.
                    loadDetails();

                } else {
                    refreshLayout.finishRefresh(false);
                    Logger.error("获取产品政策图列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String data) {
                refreshLayout.finishRefresh(false);
                toastShow(data);
                Logger.error("获取产品政策图列表 data = " + data);
            }

            @Override
            public void onFinish() {
                // The tip dialog is dismissed here on both the success and failure paths;
                // loadDetails leaves its onFinish empty.
                dismissQmuiTipDialog();
            }
        });
    }

    public final void showGuide() {
        // The guide is built 1000 ms after the details load, posted through a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HighlightOptions.Builder controller = new HighlightOptions.Builder();
                controller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the first policy entry and does nothing when policyList is empty.
                        if (policyList.isEmpty()) {
                            return;
                        }
                        String policy_id = policyList.get(0).getPolicy_id() + "";
                        Bundle bundle = new Bundle();
                        bundle.putString("policy_id", policy_id);
                        toClass(PolicyExplainActivity.class, bundle);
                    }
                });
                HighlightOptions description = controller.build();

                GuidePage help = GuidePage.newInstance();
                // The highlight wraps guideImage, and the click listener built above is attached
                // to that highlighted area.
                help.addHighLightWithOptions(guideImage, description);
                help.setLayoutRes(R.layout.layout_help_view2);

                Builder builder = NewbieGuide.with(ProductDescriptionActivity.this);
                builder.setLabel("product_guide");
                // With alwaysShow(true) the library shows the guide whenever show is called, so
                // the product_guide preference alone decides whether it appears again.
                builder.alwaysShow(true);
                builder.setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller sequence) {
                        // Clearing the flag on show as well as on removal means the guide is not
                        // offered again even if the screen closes while it is up.
                        PrefsUtil.put(mActivity, "product_guide", false);
                    }

                    @Override
                    public void onRemoved(Controller sequence) {
                        PrefsUtil.put(mActivity, "product_guide", false);
                    }
                });
                builder.addGuidePage(help);
                builder.show();

            }
        }, 1000L);

    }


}
