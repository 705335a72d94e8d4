/*
 * Hosts two post lists in a swipeable pager under a header with a publish button and a scrolling
 * notice line. initView reads a saved theme flag, builds two DynamicListFragment pages for
 * categories "1" and "0", and keeps currentIndex, the pager and the tab styles in step. Tab clicks
 * move the pager, and the pager's page-selected callback records the index and restyles the tabs.
 * The flag, read once, picks the highlight color in both tab style methods, and updateHeaderStyle
 * recolors the header only when that flag contains "1".
 */
package app.earnings.home;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.DynamicPublishActivity;
import com.hc.posalliance.base.BaseFragment;

import app.adapter.FragmentListPagerAdapter;

import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：动态
 *
 */

public class RecordTabsFragment extends BaseFragment {

    // 发布动态按钮
    public ImageView addButton;
    public ImageView backButton;
    public TextView helpText;
    // 两个动态标签页
    public ConstraintLayout firstTabLayout;
    public ConstraintLayout secondTabLayout;
    public TextView firstTabText;
    public View firstTabIndicator;
    public TextView secondTabText;
    public View secondTabIndicator;
    /**
     * Index of the selected page, 0 or 1; the tab clicks read it to ignore taps on the tab already
     * shown.
     */
    public int currentIndex = 0;
    // 新年换肤标记
    public String newYearFlag = "";
    public TextView headerTitle;
    public ConstraintLayout headerLayout;
    // 顶部公告词条文案
    public TextView noticeText;
    // 滚动视图
    public ViewPager viewPager;
    /**
     * Pages in display order: index 0 is category "1", index 1 is category "0".
     */
    public List<Fragment> tabFragments;

    @Override
    public int setLayout() {
        return R.layout.layout_record_tabs;
    }

    @Override
    public void initView(View rootView) {

        // 新年红动态换肤检测
        newYearFlag = PrefsUtil.getString(mActivity, "is_newyear", "");

        // 顶部标题栏
        LinearLayout linearLayout = rootView.findViewById(R.id.suspend_linear);
        headerTitle = rootView.findViewById(R.id.header_title);
        headerLayout = rootView.findViewById(R.id.header_layout);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(mContext), 0, 0);

        noticeText = rootView.findViewById(R.id.notice_text);

        addButton = rootView.findViewById(R.id.add_dt);
        backButton = rootView.findViewById(R.id.back_button);
        helpText = rootView.findViewById(R.id.help_text);
        firstTabLayout = rootView.findViewById(R.id.first_tab_layout);
        secondTabLayout = rootView.findViewById(R.id.second_tab_layout);
        firstTabText = rootView.findViewById(R.id.first_tab_text);
        firstTabIndicator = rootView.findViewById(R.id.first_indicator);
        secondTabText = rootView.findViewById(R.id.second_tab_text);
        secondTabIndicator = rootView.findViewById(R.id.second_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);

        // Raises these three views above overlapping siblings so they are drawn on top and receive
        // taps first.
        addButton.bringToFront();
        backButton.bringToFront();
        helpText.bringToFront();
        noticeText.setText("长按即可复制剪贴文案");
        noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        noticeText.setSingleLine(true); // 单行显示
        noticeText.setSelected(true); // 开启自动滚动
        noticeText.setFocusable(true); // 针对不能被获取焦点的View TextView来说设置了这个属性也将会获得焦点
        noticeText.setFocusableInTouchMode(true); // 对应获取焦点的样式

        tabFragments = new ArrayList<>();
        tabFragments.add(DynamicListFragment.newInstance("1"));
        tabFragments.add(DynamicListFragment.newInstance("0"));
        // The child fragment manager ties both list pages to this fragment's lifecycle.
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), 1, tabFragments));

        // The pager starts on page 0 and its listener is not attached yet, so the first tab is
        // styled by hand here.
        updateFirstTabStyle();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                // Only two pages exist, so other indexes are not handled.
                switch (currentIndex) {
                    case 0:
                        updateFirstTabStyle();
                        break;
                    case 1:
                        updateSecondTabStyle();
                        break;
                }
            }
        });

        firstTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentIndex == 0){
                    return;
                }
                currentIndex = 0;
                // Styling is left to onPageSelected, which the pager calls when the page changes.
                viewPager.setCurrentItem(currentIndex);
            }
        });

        secondTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentIndex == 1){
                    return;
                }
                currentIndex = 1;
                viewPager.setCurrentItem(currentIndex);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(DynamicPublishActivity.class);

            }
        });

        // Runs after the first tab is styled; it changes colors only when the flag contains "1"
        // and otherwise leaves the layout's defaults.
        updateHeaderStyle();
    }

    /**
     * Highlights the first tab (18sp bold, indicator visible) and dims the second (16sp normal,
     * indicator hidden); updateSecondTabStyle mirrors it, so a change to one should be matched in
     * the other.
     */
    public final void updateFirstTabStyle(){
        if(newYearFlag.contains("1")){
            firstTabText.setTextColor(getActivity().getResources().getColor(R.color.theme_color_2));
        } else {
            firstTabText.setTextColor(getActivity().getResources().getColor(R.color.blue_normal));
        }
        firstTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        firstTabText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        firstTabIndicator.setVisibility(View.VISIBLE);

        secondTabText.setTextColor(getActivity().getResources().getColor(R.color.text_color_5));
        secondTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        secondTabText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        secondTabIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the header background, the title color and both indicator colors for the themed look;
     * indicator visibility stays with the tab style methods.
     */
    public final void updateHeaderStyle(){
        if(newYearFlag.contains("1")){
            headerLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.record_first_shape));
            headerTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            firstTabIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_color_2));
            secondTabIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_color_2));
        }
    }

    /**
     * Mirror of updateFirstTabStyle with the two tabs' roles swapped.
     */
    public final void updateSecondTabStyle(){
        if(newYearFlag.contains("1")){
            secondTabText.setTextColor(getActivity().getResources().getColor(R.color.theme_color_2));
        } else {
            secondTabText.setTextColor(getActivity().getResources().getColor(R.color.blue_normal));
        }
        firstTabText.setTextColor(getActivity().getResources().getColor(R.color.text_color_5));
        firstTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        firstTabText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        firstTabIndicator.setVisibility(View.INVISIBLE);
        secondTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        secondTabText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        secondTabIndicator.setVisibility(View.VISIBLE);
    }
}
