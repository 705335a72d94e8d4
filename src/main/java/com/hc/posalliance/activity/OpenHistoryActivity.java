/*
 * Shows a merchant's registration history in four pager tabs, loaded by son_id and the current
 * user's id. Pull-to-refresh calls loadHistory; its result, or an empty string on any error, goes
 * to setupViewPager, which rebuilds all four OpenHistoryFragment pages from the same JSON and
 * resets the pager to page 0. currentTab, the tab click handler and the page-change listener keep
 * the four tab labels and indicators in step with the visible page. refreshLayout and historyJson
 * are static, so they are shared by every instance, and onDestroy only clears the layout if it
 * still belongs to this activity.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragmentActivity;
import com.hc.posalliance.model.OpenHistoryModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.FragmentListPagerAdapter;
import app.earnings.home.OpenHistoryFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通商户历史记录
 */
public class OpenHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {
    public ImageButton back;
    public ConstraintLayout statusBarHeightConstraintLayout;
    public TextView tab0Text,tab1Text,tab2Text,tab3Text;
    public View tab0Indicator,tab1Indicator,tab2Indicator,tab3Indicator;
    public ConstraintLayout tab0Container,tab1Container,tab2Container,tab3Container;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    /**
     * Static, so it can be reached without an instance; each new activity overwrites it in
     * initView.
     */
    public static SmartRefreshLayout refreshLayout; // 自定义刷新
    public String sonId = "";
    /**
     * Static copy of the last JSON handed to the pages; empty after a failed or rejected load.
     */
    public static String historyJson = "";
    /**
     * Index of the selected page, 0 to 3; used to ignore taps on the tab that is already showing.
     */
    public int currentTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_history_layout);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // A missing son_id extra becomes the text "null", which is then sent in the request.
        sonId = "" + getIntent().getExtras().getString("son_id");
        initView();
        // Must follow initView, which assigns refreshLayout; auto-refresh fires the listener,
        // which calls loadHistory.
        refreshLayout.autoRefresh(); // 自定义刷新
    }

    public final void initView() {
        back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        statusBarHeightConstraintLayout = findViewById(R.id.statusBarHeightConstraintLayout);
        statusBarHeightConstraintLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tab0Text = findViewById(R.id.tv_1);
        tab0Indicator = findViewById(R.id.v_1);
        tab0Container = findViewById(R.id.cl_1);
        tab1Text = findViewById(R.id.tv_2);
        tab1Indicator = findViewById(R.id.v_2);
        tab1Container = findViewById(R.id.cl_2);
        tab2Text = findViewById(R.id.tv_3);
        tab2Indicator = findViewById(R.id.v_3);
        tab2Container = findViewById(R.id.cl_3);
        tab3Text = findViewById(R.id.tv_4);
        tab3Indicator = findViewById(R.id.v_4);
        tab3Container = findViewById(R.id.cl_4);
        LinearLayout tabLayout = findViewById(R.id.ll_tab);

        viewPager = findViewById(R.id.vp);
        // Assigned to the static field, so a later instance of this screen replaces it.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_ly); // 自定义刷新
        tab0Container.setOnClickListener(this);
        tab1Container.setOnClickListener(this);
        tab2Container.setOnClickListener(this);
        tab3Container.setOnClickListener(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadHistory();
            }
        }); // 刷新监听
    }

    @Override
    public void onClick(View view) {
        // Each case only moves the pager; the tab colours are updated by the page-change listener
        // set in setupViewPager, which fires when the page actually changes. For example, a tap on
        // cl_3 while on page 0 sets currentTab to 2, the pager moves to page 2, and the listener
        // calls showTab2.
        switch (view.getId()) {
            case R.id.cl_1:
                if (currentTab == 0) return;
                currentTab = 0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.cl_2:
                if (currentTab == 1) return;
                currentTab = 1;
                viewPager.setCurrentItem(1);
                break;
            case R.id.cl_3:
                if (currentTab == 2) return;
                currentTab = 2;
                viewPager.setCurrentItem(2);
                break;
            case R.id.cl_4:
                if (currentTab == 3) return;
                currentTab = 3;
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    public final void loadHistory() {
        // Looks up this activity's own layout instead of using the static field, so the callback
        // ends the right refresh even if another instance has replaced the static reference.
        final SmartRefreshLayout layout = findViewById(R.id.swipe_ly);

        // userId is not set in this class; it is inherited from BaseFragmentActivity.
        addSubscription(apiStores().loadOpenHistory( sonId, userId), new ApiCallback<OpenHistoryModel>() {
            @Override
            public void onSuccess(OpenHistoryModel model) {
                // Refresh is ended first so the header closes even when the model is null; in that
                // case the pages are left as they were.
                layout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************根据son_id查询注册记录 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Success is a text match on the code; any code containing "200" counts.
                if (code.contains("200")) {
                    // The parsed model is written back to JSON because the pages are created with
                    // a string argument.
                    String json = "" + new Gson().toJson(model);
                    setupViewPager(json);
                } else {
                    // On an error code the pages are still rebuilt, with empty JSON, so old
                    // records are not left on screen.
                    setupViewPager("");
                    Logger.error("***************根据son_id查询注册记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                layout.finishRefresh(false);
                setupViewPager("");
                Logger.error("*************根据son_id查询注册记录 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Called after every load, successful or not; each call creates new fragments and a new
     * adapter and returns the view to the first tab.
     */
    public final void setupViewPager(String json) {
        historyJson = json;
        fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(OpenHistoryFragment.newInstance(0, sonId, historyJson));
        fragments.add(OpenHistoryFragment.newInstance(1, sonId, historyJson));
        // The third page is created with index 3 and the fourth with index 2, so for these two
        // pages the position and the index passed differ.
        fragments.add(OpenHistoryFragment.newInstance(3, sonId, historyJson));
        fragments.add(OpenHistoryFragment.newInstance(2, sonId, historyJson));

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(adapter);

        // The listener is attached only after this point, so showTab0 is called directly instead
        // of waiting for onPageSelected.
        currentTab = 0;
        viewPager.setCurrentItem(0);
        showTab0();

        // Removes the listener added by an earlier refresh, so each page change runs exactly one
        // handler.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 页面切换后同步标签选中状态
            @Override
            public void onPageSelected(int position) {
                // Kept in step with swipes as well as taps, so onClick's already-selected check
                // stays correct.
                currentTab = position;
                switch (currentTab) {
                    case 0:
                        showTab0();
                        break;
                    case 1:
                        showTab1();
                        break;
                    case 2:
                        showTab2();
                        break;
                    case 3:
                        showTab3();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onDestroy() {
        // Identity check: the static reference is cleared only if it still points at this
        // activity's layout, so a newer instance's layout is not lost.
        if (refreshLayout == findViewById(R.id.swipe_ly)) {
            refreshLayout = null;
        }
        super.onDestroy();
    }

    /**
     * 选中第一个标签
     */
    public final void showTab0() {
        // Selected tab uses login_tab and the other three use login_tab_c; each showTabN method
        // sets all four so no earlier highlight remains.
        tab0Text.setTextColor(getResources().getColor(R.color.login_tab));
        tab1Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab2Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab3Text.setTextColor(getResources().getColor(R.color.login_tab_c));

        // INVISIBLE rather than GONE keeps every indicator's space, so the tabs do not shift when
        // the selection moves.
        tab0Indicator.setVisibility(View.VISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 选中第二个标签
     */
    public final void showTab1() {
        tab0Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab1Text.setTextColor(getResources().getColor(R.color.login_tab));
        tab2Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab3Text.setTextColor(getResources().getColor(R.color.login_tab_c));

        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.VISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 选中第三个标签
     */
    public final void showTab2() {
        tab0Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab1Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab2Text.setTextColor(getResources().getColor(R.color.login_tab));
        tab3Text.setTextColor(getResources().getColor(R.color.login_tab_c));

        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.VISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 选中第四个标签
     */
    public final void showTab3() {
        tab0Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab1Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab2Text.setTextColor(getResources().getColor(R.color.login_tab_c));
        tab3Text.setTextColor(getResources().getColor(R.color.login_tab));

        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.VISIBLE);
    }
}
