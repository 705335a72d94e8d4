/*
 * Shows a detail screen with four swipeable pages under a four-tab strip, using the "type_id" and
 * "date_time" extras from the launching screen. The title reads personal when type_id is "1" and
 * team otherwise. Both values go into every page fragment. Tab clicks move the ViewPager. The
 * pager's page-change listener is the one place that updates the tab colors and indicators. Both
 * paths write the shared currentTab field, so it always names the page the pager last selected.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragmentActivity;

import app.adapter.FragmentListPagerAdapter;
import app.earnings.home.IncomeTypeFragment;
import app.earnings.home.TeamEarningsFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/** 业绩明细页 */
public class EarningsDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageButton backButton;

    private TextView titleText;

    private ConstraintLayout statusBarLayout;

    /**
     * Tab views are grouped by index 0 to 3, and that index is the same as the pager position of
     * the page each tab shows.
     */
    private ConstraintLayout tab0Layout,tab1Layout,tab2Layout,tab3Layout;
    private TextView tab0Text,tab1Text,tab2Text,tab3Text;
    private View tab0Indicator,tab1Indicator,tab2Indicator,tab3Indicator;

    /**
     * Both keys fall back to empty strings when absent. An empty typeId takes the team title
     * branch because it is not "1".
     */
    private String typeId = "";
    private String dateTime = "";

    /**
     * Index of the selected page. The click handler reads it to skip a redundant move, and
     * onPageSelected sets it so swipes keep it accurate.
     */
    private int currentTab = 0;

    // Fragment
    private List<Fragment> fragments;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_details);
        QMUIStatusBarHelper.translucent(EarningsDetailsActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // 获取上页传递值
        Bundle bundle = this.getIntent().getExtras();
        typeId = bundle.getString("type_id","");
        dateTime = bundle.getString("date_time","");

        initView();
    }

    private void initView(){
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title_text);

        statusBarLayout = findViewById(R.id.status_bar_layout);
        // Top padding equal to the status bar height keeps the custom title bar below the status
        // bar, which the translucent call in onCreate lets content draw under.
        statusBarLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(EarningsDetailsActivity.this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any typeId other than exactly "1", including "", shows the team title.
        if (typeId.equals("1")){
            titleText.setText("个人业绩");
        } else {
            titleText.setText("团队业绩");
        }

        // 选项卡
        tab0Layout = findViewById(R.id.tab_0_layout);
        tab1Layout = findViewById(R.id.tab_1_layout);
        tab2Layout = findViewById(R.id.tab_2_layout);
        tab3Layout = findViewById(R.id.tab_3_layout);
        tab0Text = findViewById(R.id.tab_0_text);
        tab0Indicator = findViewById(R.id.tab_0_indicator);
        tab1Text = findViewById(R.id.tab_1_text);
        tab1Indicator = findViewById(R.id.tab_1_indicator);
        tab2Text = findViewById(R.id.tab_2_text);
        tab2Indicator = findViewById(R.id.tab_2_indicator);
        tab3Text = findViewById(R.id.tab_3_text);
        tab3Indicator = findViewById(R.id.tab_3_indicator);
        viewPager = findViewById(R.id.view_pager);

        tab0Layout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);

        // 初始化Fragment列表
        fragments = new ArrayList<>();
        // Page order must match tab order: position 0 is an IncomeTypeFragment with "3", 1 is the
        // TeamEarningsFragment, 2 and 3 are IncomeTypeFragments with "1" and "2". Reordering this
        // list without reordering the tabs would highlight the wrong tab.
        fragments.add(IncomeTypeFragment.newInstance(dateTime,typeId, "3"));
        fragments.add(TeamEarningsFragment.newInstance(dateTime,typeId));
        fragments.add(IncomeTypeFragment.newInstance(dateTime,typeId,"1"));
        fragments.add(IncomeTypeFragment.newInstance(dateTime,typeId,"2"));

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), 1, fragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive. For example, on page 1, pages 0
        // and 2 stay built, and page 3 may be destroyed and rebuilt when reached.
        viewPager.setOffscreenPageLimit(1);
        // The listener is added after this call, and page 0 is already current, so selectTab0 does
        // not run at startup. The initial tab look comes from the layout.
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for both swipes and setCurrentItem calls, so tab styling follows the pager
                // whichever way the page changed.
                currentTab = position;
                switch (currentTab){
                    case 0:
                        selectTab0();
                        break;
                    case 1:
                        selectTab1();
                        break;
                    case 2:
                        selectTab2();
                        break;
                    case 3:
                        selectTab3();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tab_0_layout:

                // Tapping the tab already shown returns early. Otherwise setCurrentItem triggers
                // onPageSelected, which restyles the tabs; this method does not restyle them
                // itself.
                if (currentTab == 0){
                    return;
                }
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.tab_1_layout:

                if (currentTab == 1){
                    return;
                }
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.tab_2_layout:

                if (currentTab == 2){
                    return;
                }
                currentTab = 2;
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.tab_3_layout:

                if (currentTab == 3){
                    return;
                }
                currentTab = 3;
                viewPager.setCurrentItem(currentTab);
                break;
            default:
                break;
        }
    }

    /**
     * Marks one tab as selected with colorMajor text and a visible indicator, and resets the other
     * three to white text with INVISIBLE indicators. INVISIBLE keeps each indicator's space, so
     * the tabs do not shift. The other selectTab methods follow the same pattern for their index.
     */
    private void selectTab0() {
        tab0Text.setTextColor(getResources().getColor(R.color.colorMajor));
        tab1Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab2Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab3Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab0Indicator.setVisibility(View.VISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }
    private void selectTab1(){
        tab0Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab1Text.setTextColor(getResources().getColor(R.color.colorMajor));
        tab2Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab3Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.VISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }
    private void selectTab2(){
        tab0Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab1Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab2Text.setTextColor(getResources().getColor(R.color.colorMajor));
        tab3Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.VISIBLE);
        tab3Indicator.setVisibility(View.INVISIBLE);
    }
    private void selectTab3(){
        tab0Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab1Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab2Text.setTextColor(getResources().getColor(R.color.colorWhite));
        tab3Text.setTextColor(getResources().getColor(R.color.colorMajor));
        tab0Indicator.setVisibility(View.INVISIBLE);
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
        tab3Indicator.setVisibility(View.VISIBLE);
    }
}
