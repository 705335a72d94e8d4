/*
 * Hosts two record pages in a ViewPager under two text tabs, with TransferRecordFragment instances
 * built for types "1" and "2" in that order. A tap on a tab only moves the pager. Every page
 * change, from a tap or a swipe, comes back through onPageSelected to showTab, which stores
 * currentTab and recolors both tabs. initView must run after setContentView, because it looks up
 * the views.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragmentActivity;

import app.adapter.FragmentListPagerAdapter;
import app.earnings.home.TransferRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 划拨记录: two pages of TransferRecordFragment, the transfers (type 1) and the call-backs (type 2)
 * of the user's terminals.
 */
public class TransferRecordActivity extends BaseFragmentActivity {

    public TextView tab0Text;
    public TextView tab1Text;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    /**
     * Index of the selected page, 0 or 1. Only showTab writes it, and the tab taps read it to skip
     * moving to the page already shown.
     */
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        initToolBarAsDeputy("划拨记录");
        initView();
    }

    public final void initView() {
        tab0Text = findViewById(R.id.transfer_record_tab_0);
        tab1Text = findViewById(R.id.transfer_record_tab_1);
        viewPager = findViewById(R.id.transfer_record_pager);

        fragments = new ArrayList<>();
        fragments.add(TransferRecordFragment.newInstance("1"));
        fragments.add(TransferRecordFragment.newInstance("2"));
        // Only the page on screen is resumed; the other fragment's lifecycle is held at started.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive, so switching back does not
        // rebuild the other page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // Called directly because the page listener is attached only afterwards, so selecting page
        // 0 here never reaches showTab.
        showTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tab0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 0) {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        tab1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 1) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    public final void showTab(int position) {
        currentTab = position;
        // Example: position 1 gives tab0 the gray color and tab1 the blue one.
        tab0Text.setTextColor(getColor(position == 0 ? R.color.blue_165AFF : R.color.text_656382));
        tab1Text.setTextColor(getColor(position == 1 ? R.color.blue_165AFF : R.color.text_656382));
    }
}
