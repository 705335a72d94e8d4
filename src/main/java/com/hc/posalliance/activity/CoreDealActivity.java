/*
 * Shows two pages of transaction data for one core institution, titled with the core_name extra.
 * initView creates two CoreDealFragment instances for the core_id extra, passing 2 for the first
 * tab and 1 for the second, and hosts them in a ViewPager. currentIndex tracks the shown page.
 * Swipes and tab taps both end in onPageSelected, which restyles the tabs; a tap itself only moves
 * the pager.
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
import app.earnings.home.CoreDealFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/*-------------------------------
 * @describe: 核心机构交易
 -------------------------------*/
public class CoreDealActivity extends BaseFragmentActivity implements View.OnClickListener{

    //适配状态栏
    public ConstraintLayout title_main_layout;
    public ImageButton back_img_btn;
    public TextView title_content,first_tab_text,second_tab_text;

    //ViewPager
    public View first_tab_view,second_tab_view;
    public ConstraintLayout first_tab_layout,second_tab_layout;
    public ViewPager view_pager;
    public List<Fragment> fragmentList;
    /**
     * Index of the visible page, 0 for the first tab and 1 for the second, kept in step with the
     * pager by onPageSelected and onClick.
     */
    public int currentIndex = 0;

    //传递数据
    public String coreId = "",coreName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_core_deal);

        //透明状态栏
        QMUIStatusBarHelper.translucent(CoreDealActivity.this);
        //自适配状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(CoreDealActivity.this);

        //接受传递数据
        coreId = getIntent().getExtras().getString("core_id")+"";
        // These reads assume the starting intent has extras; an absent key yields null, which
        // concatenation with an empty string turns into the text null.
        coreName = getIntent().getExtras().getString("core_name")+"";

        initView();


    }

    public final void initView(){

        //控件获取
        back_img_btn = findViewById(R.id.back_img_btn);
        title_content = findViewById(R.id.title_content);
        title_main_layout  =findViewById(R.id.title_main_layout);
        first_tab_text = findViewById(R.id.first_tab_text);
        first_tab_view = findViewById(R.id.first_tab_view);
        first_tab_layout = findViewById(R.id.first_tab_layout);
        second_tab_text = findViewById(R.id.second_tab_text);
        second_tab_view = findViewById(R.id.second_tab_view);
        second_tab_layout = findViewById(R.id.second_tab_layout);
        view_pager = findViewById(R.id.view_pager);

        //状态栏缩进高度
        title_main_layout.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        /*返回*/
        back_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreDealActivity.this.finish();
            }
        });

        title_content.setText(coreName+"的数据");
        first_tab_layout.setOnClickListener(this);
        second_tab_layout.setOnClickListener(this);
        //初始化fragment集合
        fragmentList = new ArrayList<>();
        fragmentList.clear();
        fragmentList.add(CoreDealFragment.newInstance(coreId,"2"));
        fragmentList.add(CoreDealFragment.newInstance(coreId,"1"));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, while the
        // other is held at the started state.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        view_pager.setAdapter(pagerAdapter);
        currentIndex = 0;
        view_pager.setCurrentItem(0);
        // The page listener is added after this point, so it never sees the initial selection; the
        // first tab's styling is applied here directly.
        selectFirstTab();

        //给viewpager添加页面变化监听
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls both land here, making this the one place that
                // restyles the tabs; positions other than 0 and 1 change nothing.
                currentIndex = position;
                switch (currentIndex) {
                    case 0:
                        selectFirstTab();
                        break;
                    case 1:
                        selectSecondTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /*切换*/
    @Override
    public void onClick(View v) {
        // A tap on the tab already shown returns early; otherwise the pager moves and
        // onPageSelected applies the tab styles.
        switch (v.getId()){
            case R.id.first_tab_layout:
                if (currentIndex == 0){
                    return ;
                }
                currentIndex = 0;
                view_pager.setCurrentItem(currentIndex);
                break;
            case R.id.second_tab_layout:
                if (currentIndex == 1){
                    return ;
                }
                currentIndex = 1;
                view_pager.setCurrentItem(currentIndex);
                break;

        }
    }


    /*
     * 切换tab
     * */
    public final void selectFirstTab(){
        // The selected tab gets the accent text color and its tab view is shown; the other view is
        // set INVISIBLE rather than GONE, so it keeps its space and the tab row does not shift.
        first_tab_text.setTextColor(getResources().getColor(R.color.color_3b56df));
        second_tab_text.setTextColor(getResources().getColor(R.color.color_black_333333));
        first_tab_view.setVisibility(View.VISIBLE);
        second_tab_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of selectFirstTab with the two tabs' roles swapped.
     */
    public final void selectSecondTab(){
        first_tab_text.setTextColor(getResources().getColor(R.color.color_black_333333));
        second_tab_text.setTextColor(getResources().getColor(R.color.color_3b56df));
        first_tab_view.setVisibility(View.INVISIBLE);
        second_tab_view.setVisibility(View.VISIBLE);
    }

}
