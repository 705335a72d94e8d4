/*
 * Shows a pull-to-refresh list of personal or team earnings records for one time value that the
 * caller supplies. onCreate reads the date_time and data_type extras before initView, because the
 * title and the adapter depend on dataType. It then calls autoRefresh, which fires the refresh
 * listener and so loadAchievements. A 200 reply replaces the list contents and redraws it, and a
 * 401 code sends the user to the login screen.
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
import com.hc.posalliance.model.EarningsListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.adapter.EarningsAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 业绩数据详情
 */
public class EarningsActivity extends BaseActivity {

    public ConstraintLayout title_layout;
    public ImageButton back_imgbtn;
    public TextView title_textview;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public List<EarningsListModel.Data> items;
    public EarningsAdapter adapter;

    /**
     * Defaults to empty when the date_time extra is absent, and is passed unchanged to the
     * request.
     */
    public String dateTime = "";  //数据的时间
    /**
     * Defaults to "1" (personal) when the data_type extra is absent. The value is also handed to
     * the adapter and the request.
     */
    public String dataType = "";  //数据的类别，1为个人，否则为团队

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        Bundle extras = getIntent().getExtras();
        dateTime = extras.getString("date_time", "");
        dataType = extras.getString("data_type", "1");

        initView();

        // Starts the header animation and the onRefresh listener set in initView, so the first
        // load happens without a pull.
        refreshLayout.autoRefresh();

    }

    public final void initView() {
        title_layout = findViewById(R.id.title_layout);
        back_imgbtn = findViewById(R.id.back_ibtn);
        title_textview = findViewById(R.id.title_textview);

        title_layout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);  //顶部留出状态栏高度
        back_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (dataType.equals("1")) {
            title_textview.setText("个人数据");
        } else {
            title_textview.setText("团队数据");
        }

        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);

        items = new ArrayList<>();
        // The cast holds because items was created as an ArrayList just above.
        adapter = new EarningsAdapter(mActivity, (ArrayList<EarningsListModel.Data>) items, dataType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        // Only a pull-to-refresh loads data, and each load replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAchievements();
            }
        });
    }

    //获取用户个人/团队业绩
    public final void loadAchievements() {

        addSubscription(apiStores().loadAchievementsRecent(userId, userToken, dataType, dateTime),
                new ApiCallback<EarningsListModel>() {
                    @Override
                    public void onSuccess(EarningsListModel data) {
                        // The refresh is marked successful for any reply, even an error code;
                        // onFailure marks it failed. Either way the header stops spinning.
                        refreshLayout.finishRefresh(true);

                        if (data == null) {
                            Logger.error("*************获取用户信息 数据获取失败: data = null");
                            return;
                        }

                        String code = data.getCode() + "";
                        String msg = data.getMsg() + "";
                        // Codes are matched with contains, so any code text that includes 200 or
                        // 401 qualifies, and 200 is checked first.
                        if (code.contains("200")) {
                            items.clear();
                            items.addAll(data.getData());

                            adapter.notifyDataSetChanged();

                        } else if (code.contains("401")) {  //登录失效，跳转登录
                            toLoginClass();

                        } else {
                            Logger.error("***************获取用户信息 数据返回失败 msg = " + msg);
                            toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
