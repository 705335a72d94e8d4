/*
 * Sets up a screen as an MVP activity. It pads the title bar by the status bar height, finishes on
 * back, and attaches a click listener with an empty body to the DraggingView. createPresenter
 * gives a BuyPresenter this activity as its BuyView, and the getDataSuccess and getDataFail
 * callbacks take no action.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.customize.DraggingView;
import com.hc.posalliance.model.BuyModel;
import com.hc.posalliance.mvp.MvpActivity;
import com.hc.posalliance.presenter.BuyPresenter;
import com.hc.posalliance.view.BuyView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BuyActivity extends MvpActivity<BuyPresenter> implements BuyView {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public DraggingView draggingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        titleBar = findViewById(R.id.title_bar);

        //设置状态栏高度
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        draggingView = findViewById(R.id.dragging_view);
        // Setting any click listener, even one with an empty body, makes the view clickable, so it
        // consumes taps.
        draggingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public BuyPresenter createPresenter() {
        // Passes this activity, which implements BuyView, so the presenter can report back through
        // getDataSuccess and getDataFail.
        return new BuyPresenter(this);
    }

    @Override
    public void getDataSuccess(BuyModel model) {
    }

    @Override
    public void getDataFail(String error) {
    }
}
