/*
 * Presents messages on two tabs, each backed by a MessageListFragment in a ViewPager, one created
 * with "0" and one with "1". Tapping a tab header moves the pager, and the pager's page-selected
 * callback restyles the headers, so swipes and taps go through the same styling path. currentTab
 * holds the selected index and is written both by the click handlers and by onPageSelected. The
 * listener is added after setCurrentItem(0), so the first tab's starting look comes from the
 * layout, not from showFirstTab.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragmentActivity;

import app.adapter.FragmentListPagerAdapter;
import app.earnings.home.MessageListFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/*********************************
 * @file MessageListActivity.java
 * @desc 消息列表
 *********************************/

public class MessageListActivity extends BaseFragmentActivity {


    /**
     * Index of the selected page, 0 or 1; the click handlers read it to skip taps on the tab
     * already shown.
     */
    public int currentTab = 0;

    public ConstraintLayout titleBar;
    public ImageButton backButton;

    public TextView tab0Text;
    public View tab0Indicator;
    public ConstraintLayout tab0Container;
    public TextView tab1Text;
    public View tab1Indicator;
    public ConstraintLayout tab1Container;

    public ViewPager viewPager;
    public List<Fragment> fragments;


    /**
     * 绑定布局文件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        //---------------设置状态栏透明--------------
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
    }


    /**
     * 加载布局文件
     */
    public final void initView() {
        backButton = findViewById(R.id.n_b_left);
        TextView titleText = findViewById(R.id.n_t_center);

        titleBar = findViewById(R.id.n_c_title);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tab0Text = findViewById(R.id.ml_t_tab_0);
        tab0Indicator = findViewById(R.id.ml_v_indicator_0);
        tab0Container = findViewById(R.id.ml_c_tab_0_id);

        tab1Text = findViewById(R.id.ml_t_tab_1);
        tab1Indicator = findViewById(R.id.ml_v_indicator_1);
        tab1Container = findViewById(R.id.ml_c_tab_1_id);

        viewPager = findViewById(R.id.ml_v_pager_id);

        fragments = new ArrayList<>();
        // The list order sets the page index, so position 0 is the "0" fragment and position 1 is
        // the "1" fragment.
        fragments.add(MessageListFragment.newInstance("0"));
        fragments.add(MessageListFragment.newInstance("1"));

        // With this behavior only the visible fragment reaches the resumed state, while the other
        // stays at most started.
        FragmentListPagerAdapter adapterP = new FragmentListPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapterP);
        // With only two pages, a limit of 1 keeps both fragments attached while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Only positions 0 and 1 exist, so any other value would leave the headers
                // unchanged.
                switch (currentTab) {
                    case 0:
                        showFirstTab();
                        break;
                    case 1:
                        showSecondTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tab0Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab returns early and does nothing.
                if (currentTab == 0) {
                    return;
                }

                currentTab = 0;
                // Moving the pager fires onPageSelected, which sets currentTab again and applies
                // the header styling.
                viewPager.setCurrentItem(currentTab);
            }
        });

        tab1Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 1) {
                    return;
                }

                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
            }
        });
    }


    /**
     * 选中tab0
     */
    public final void showFirstTab() {
        // Context.getColor(int) needs API level 23 or later.
        tab0Text.setTextColor(getColor(R.color.blue_165AFF));
        tab1Text.setTextColor(getColor(R.color.text_656382));
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab headers do not shift
        // when the selection changes.
        tab0Indicator.setVisibility(View.VISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 选中tab1
     */
    public final void showSecondTab() {
        // Mirror of showFirstTab, with the colors and indicators swapped.
        tab0Text.setTextColor(getColor(R.color.text_656382));
        tab1Text.setTextColor(getColor(R.color.blue_165AFF));
        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.VISIBLE);
    }
}
