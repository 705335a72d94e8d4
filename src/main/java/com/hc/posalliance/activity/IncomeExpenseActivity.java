/*
 * Shows the income and expense lists as two swipeable pages under a two-tab header. initView wires
 * the views first, then the tab clicks and the pager swipes both feed one shared index,
 * currentIndex. A tab click only moves the pager. The pager's onPageSelected callback then
 * recolours the tabs through selectIncomeTab or selectExpenseTab, so the header styling follows
 * the page whether the change came from a click or a swipe.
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
import app.earnings.home.ExpenseListFragment;
import app.earnings.home.IncomeDetailsFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益-收支
 */
public class IncomeExpenseActivity extends BaseFragmentActivity {

    public ConstraintLayout headerLayout;
    public ImageButton backButton;

    public TextView incomeTabText;
    public View incomeIndicator;
    public ConstraintLayout incomeTabLayout;

    public TextView expenseTabText;
    public View expenseIndicator;
    public ConstraintLayout expenseTabLayout;

    public ViewPager contentPager;
    public List<Fragment> fragments;

    /**
     * Index of the visible page: 0 is income and 1 is expense, matching the order in which the
     * fragments are added to the list below.
     */
    public int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poss_activity_income_expense);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.ib_back);
        headerLayout = findViewById(R.id.cl_header);
        // Pushes the header content below the status bar, which the translucent call in onCreate
        // lets the layout draw under.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IncomeExpenseActivity.this.finish();
            }
        });

        incomeTabText = findViewById(R.id.tv_income);
        incomeIndicator = findViewById(R.id.view_indicatorL);
        incomeTabLayout = findViewById(R.id.cl_incomeL);

        expenseTabText = findViewById(R.id.tv_expense);
        expenseIndicator = findViewById(R.id.view_indicatorC);
        expenseTabLayout = findViewById(R.id.cl_expenseL);

        contentPager = findViewById(R.id.vp_content);

        incomeTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips a redundant page change when income is already showing; restyling of the
                // tabs is left to the pager's onPageSelected callback.
                if (currentIndex == 0)
                    return;
                currentIndex = 0;
                contentPager.setCurrentItem(currentIndex);
            }
        });

        expenseTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard for the expense page.
                if (currentIndex == 1)
                    return;
                currentIndex = 1;
                contentPager.setCurrentItem(currentIndex);
            }
        });

        fragments = new ArrayList<>();
        fragments.add(new IncomeDetailsFragment());
        fragments.add(new ExpenseListFragment());

        // Only the visible fragment reaches the resumed state and the other is held at started, so
        // each fragment's onResume runs only while it is the current page.
        contentPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        // With just two pages, a limit of one keeps both fragments alive, so switching tabs does
        // not rebuild either list.
        contentPager.setOffscreenPageLimit(1);
        // This runs before the listener below is registered, so no selectIncomeTab call is made
        // for the starting page.
        contentPager.setCurrentItem(0);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes, so the click guards above compare
                // against the page actually shown; indexes other than 0 and 1 match no case and
                // leave the tabs unchanged.
                currentIndex = position;
                switch (currentIndex){
                    case 0:
                        selectIncomeTab();
                        break;
                    case 1:
                        selectExpenseTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights income with the blue colour and its indicator, and greys expense; INVISIBLE
     * rather than GONE keeps the hidden indicator's space, so the header does not shift between
     * tabs.
     */
    public final void selectIncomeTab(){
        incomeTabText.setTextColor(getResources().getColor(R.color.color_508BFF));
        expenseTabText.setTextColor(getResources().getColor(R.color.color_333333));
        incomeIndicator.setVisibility(View.VISIBLE);
        expenseIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of selectIncomeTab for the expense page.
     */
    public final void selectExpenseTab(){
        incomeTabText.setTextColor(getResources().getColor(R.color.color_333333));
        expenseTabText.setTextColor(getResources().getColor(R.color.color_508BFF));
        incomeIndicator.setVisibility(View.INVISIBLE);
        expenseIndicator.setVisibility(View.VISIBLE);
    }
}
