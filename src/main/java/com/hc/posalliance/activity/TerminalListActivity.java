/*
 * Shows two terminal lists as swipeable pages under a two-tab header. A ViewPager holds two
 * TerminalListFragment instances created with "0" and "1". Tapping a tab moves the pager, and each
 * page change restyles the header. The field currentTab is shared by the click handlers and the
 * page listener to keep both in step.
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
import app.earnings.home.TerminalListFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class TerminalListActivity extends BaseFragmentActivity {
    public TextView firstTabLabel, secondTabLabel;
    public View firstTabIndicator, secondTabIndicator;
    public ConstraintLayout firstTabContainer, secondTabContainer;

    public ViewPager viewPager;
    public List<Fragment> fragments;
    /**
     * Index of the selected page, 0 or 1. Both the tab clicks and onPageSelected write it.
     */
    public int currentTab = 0;

    public ImageButton backButton;
    public ConstraintLayout titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();

    }

    public final void initView() {
        backButton = findViewById(R.id.back);
        TextView titleLabel = findViewById(R.id.title_label);
        titleBar = findViewById(R.id.layout_title);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);//设置沉浸导航栏的View，否则会和顶部重合。
        //backButton
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //tabs
        firstTabLabel = findViewById(R.id.tv_first_label);
        firstTabIndicator = findViewById(R.id.view_first_tag_bottom);
        firstTabContainer = findViewById(R.id.layout_first_container);
        secondTabLabel = findViewById(R.id.tv_second_label);
        secondTabIndicator = findViewById(R.id.view_second_tag_bottom);
        secondTabContainer = findViewById(R.id.layout_second_container);

        viewPager = findViewById(R.id.view_pager);
        fragments = new ArrayList<>();
        fragments.add(TerminalListFragment.newInstance("0"));
        fragments.add(TerminalListFragment.newInstance("1"));

        // With this behavior, only the visible fragment is resumed; the other is kept at most
        // started.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count, 2, so both pages stay alive and switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This runs before the listener is added, so onPageSelected does not fire for the first
        // page and showFirstTab is not called here.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Only positions 0 and 1 are handled; any other position leaves the header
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
        firstTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing. Otherwise setCurrentItem
                // fires onPageSelected, which restyles the header.
                if (currentTab == 0) return;
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
            }
        });
        secondTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab == 1) return;
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
            }
        });
    }

    /**
     * The chosen tab gets the theme color and a visible underline. INVISIBLE keeps the other
     * underline's space so the header does not shift.
     */
    public final void showFirstTab() {
        firstTabLabel.setTextColor(getColor(R.color.app_theme));
        secondTabLabel.setTextColor(getColor(R.color.main_text));
        firstTabIndicator.setVisibility(View.VISIBLE);
        secondTabIndicator.setVisibility(View.INVISIBLE);
    }

    public final void showSecondTab() {
        firstTabLabel.setTextColor(getColor(R.color.main_text));
        secondTabLabel.setTextColor(getColor(R.color.app_theme));
        firstTabIndicator.setVisibility(View.INVISIBLE);
        secondTabIndicator.setVisibility(View.VISIBLE);
    }

}
