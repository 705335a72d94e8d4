/*
 * Shows the performance screen through the MvpActivity base. onCreate inflates the layout, makes
 * the status bar translucent with dark icons, then initView pads the top bar by the status-bar
 * height and wires the back button to close the screen.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.mvp.MvpActivity;
import com.hc.posalliance.presenter.StringPresenter;
import com.hc.posalliance.view.StringView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

// 业绩
public class PerformanceActivity extends MvpActivity<StringPresenter> implements StringView {
    public ImageButton backButton;
    public ConstraintLayout topBar;

    public final void initView() {
        backButton = findViewById(R.id.btn_back);
        topBar = findViewById(R.id.top_bar);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);

        topBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
    }

    @Override
    public StringPresenter createPresenter() {
        // The presenter receives this activity as its StringView, which is why the class
        // implements getDataSuccess and getDataFail.
        return new StringPresenter(this);
    }

    @Override
    public void getDataSuccess(JSONObject data) {

    }

    @Override
    public void getDataFail(String msg) {

    }
}
