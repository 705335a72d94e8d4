/*
 * Shows the signed-in user's core facilitators in a list under a pull-to-refresh header. initView
 * binds the views, builds the adapter over the shared facilitators list and wires the refresh
 * listener. onCreate then starts an automatic refresh, which calls loadCoreFacilitators. That
 * request's callback refills facilitators in place, notifies the adapter and switches between the
 * list container and the empty container. Tapping a row opens CoreDealActivity with that row's id
 * and name.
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

import app.adapter.FacilitatorAdapter;
import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.CoreFacilitatorModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 我的挂靠 - 核心服务商
 */
public class CoreFacilitatorActivity extends BaseActivity {
    //Header
    public ConstraintLayout headerLayout;                                  //头
    public ImageButton backButton;                                         //返回
    public TextView titleText;                                             //标题
    //Content
    public TextView countText;                                             //核心服务商用户数
    public ConstraintLayout contentLayout;                                 //核心服务商容器
    public ConstraintLayout emptyLayout;                                   //核心服务商空数据容器
    public RecyclerView recyclerView;                                      //核心服务商列表
    public SmartRefreshLayout refreshLayout;

    /**
     * Created once in initView and handed to the adapter; later loads clear and refill this same
     * list instead of replacing it, so the adapter always reads the current data.
     */
    public List<CoreFacilitatorModel.Data> facilitators;                   //服务商集
    public FacilitatorAdapter adapter;                                     //服务商适配器

    /**
     * 初始化
     */
    public final void initView() {
        //Header
        backButton = findViewById(R.id.return_img);
        titleText = findViewById(R.id.title_text);
        headerLayout = findViewById(R.id.constraintLayout2);
        titleText.setText("挂靠数据");
        //头高度
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //Content
        countText = findViewById(R.id.bzs_number_text);
        contentLayout = findViewById(R.id.bz_layout);
        emptyLayout = findViewById(R.id.bz_empty);
        recyclerView = findViewById(R.id.bz_recycler);
        refreshLayout = findViewById(R.id.smartRefreshLayout);

        facilitators = new ArrayList<>();
        adapter = new FacilitatorAdapter(mActivity, facilitators);
        // Returning false from canScrollVertically stops the RecyclerView from scrolling
        // vertically by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FacilitatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Both values are concatenated onto an empty string, so a null id or name reaches
                // CoreDealActivity as the text null rather than as a missing extra.
                bundle.putString("core_id", "" + facilitators.get(position).getUser_id());          //ID 用户ID
                bundle.putString("core_name", "" + facilitators.get(position).getUser_name());      //Name 用户姓名
                toFragmentClass(CoreDealActivity.class, bundle);
            }
        });
        //刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        // Every pull-down, and the autoRefresh call in onCreate, reloads the whole list through
        // loadCoreFacilitators.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCoreFacilitators();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bz_core);

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        QMUIStatusBarHelper.translucent(this);

        // initView has to run first because it assigns refreshLayout and installs the refresh
        // listener, so autoRefresh exists and reaches loadCoreFacilitators.
        initView();
        refreshLayout.autoRefresh();
    }

    /**
     * 查询核心服务商数据
     */
    public final void loadCoreFacilitators() {
        // Sends the stored userId and userToken. Each callback closes the refresh header first,
        // passing true when a response arrives and false on a transport failure.
        addSubscription(apiStores().loadCoreFacilitator(userId, userToken),
                new ApiCallback<CoreFacilitatorModel>() {
                    @Override
                    public void onSuccess(CoreFacilitatorModel data) {
                        //关闭刷新
                        refreshLayout.finishRefresh(true);
                        if(data == null) {
                            Logger.debug("*************查询我的挂靠核心服务商 数据获取失败: data = null");
                        } else {
                            String code = data.getCode() +"";
                            String msg = data.getMsg() +"";
                            // The code is matched as text with contains, so any code whose string
                            // includes 200 counts as success. A code including 401 sends the user
                            // to login, and any other code shows msg as a toast 18 dp above the
                            // bottom.
                            if(code.contains("200")) {
                                //设置内容
                                countText.setText("核心服务商（ " + data.getData().size() + "人 ）");
                                //加载数据
                                facilitators.clear();
                                facilitators.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                // An empty result hides the list container and shows the empty
                                // container; a non-empty result does the reverse.
                                if(facilitators.size() > 0) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    contentLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else if(code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.debug("***************查询我的挂靠核心服务商 数据返回失败 msg = " + msg);
                                toastShow(msg,Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        //关闭刷新
                        refreshLayout.finishRefresh(false);
                        toastShow(msg,Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        Logger.debug("*************查询我的挂靠核心服务商 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
