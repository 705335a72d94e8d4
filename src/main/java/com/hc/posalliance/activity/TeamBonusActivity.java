/*
 * Shows a monthly bonus summary for two types: team amount, device count and personal amount per
 * type, three ring charts of their shares, and a banner image. onCreate reads the stored
 * create_time, wires the views in initView, then calls autoRefresh, whose refresh listener runs
 * loadData. Choosing a month in the date picker stores it in month and triggers another refresh,
 * so each request carries the latest choice. An empty month is sent until one is picked. Each
 * successful load overwrites the amount, count and ratio fields with the newest response.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.CircularCartogramView;
import com.hc.posalliance.model.TeamBonusModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.util.ArithUtil;
import app.util.PrefsUtil;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;

public class TeamBonusActivity extends BaseActivity {
    /**
     * Selected month as "yyyy-MM". It stays empty until the user picks a date, and loadData sends
     * it as it is.
     */
    public String month = "";
    /**
     * Read only once in onCreate, then parsed as "yyyy-MM-dd HH:mm:ss" to set the earliest month
     * the picker allows.
     */
    public String createTime = "";//创建时间，作为日期选择的起始
    public TimePickerView datePicker;

    public SmartRefreshLayout refreshLayout;
    public ImageButton backButton;
    public ConstraintLayout titleBar, dateBar;
    public ImageButton dateButton;

    public ImageButton bonusListButton;

    public TextView totalTeamAmountLabel, typeOneTeamAmountView, typeTwoTeamAmountView, totalPersonCountLabel, typeOneCountView, typeTwoCountView, totalPersonAmountLabel, typeOnePersonAmountView, typeTwoPersonAmountView;
    public ImageView bannerImage;

    public CircularCartogramView typeOneChart, typeTwoChart, totalChart;
    /**
     * Each share lies from 0 to 1 with two decimals. The type two value is 1 minus the type one
     * value, so each pair sums to 1.
     */
    public double typeOneTeamMoneyRatio, typeTwoTeamMoneyRatio,typeOneCountRatio,typeTwoCountRatio,typeOnePersonMoneyRatio,typeTwoPersonMoneyRatio;
    /**
     * Whole-number percent labels drawn on the charts, e.g. "30%".
     */
    public String typeOneTeamRatioText,typeTwoTeamRatioText,typeOneCountRatioText,typeTwoCountRatioText,typeOnePersonMoneyRatioText,typeTwoPersonMoneyRatioText;
    public BigDecimal typeOneTeamMoney, typeTwoTeamMoney, typeOnePersonMoney, typeTwoPersonMoney;
    public int typeOneCount, typeTwoCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_bonus);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        createTime = PrefsUtil.getString(mActivity, "create_time", "");
        initView();

        // This must run after initView, because refreshLayout and its listener are assigned there.
        // It fires onRefresh, which calls loadData, so the first load happens without a user pull.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        backButton = findViewById(R.id.back);
        TextView titleLabel = findViewById(R.id.title_label);
        titleBar = findViewById(R.id.layout_title);
        // The top padding equals the status bar height, pushing the title content below the
        // translucent status bar.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);//设置沉浸导航栏的View，否则会和顶部重合。
        //backButton
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateBar = findViewById(R.id.layout_date_bar);
        // Raised so the date bar draws above overlapping siblings in the layout.
        dateBar.bringToFront();
        //date button
        dateButton = findViewById(R.id.date_button);
        dateButton.bringToFront();
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        bonusListButton = findViewById(R.id.bonus_list_button);
        bonusListButton.bringToFront();
        bonusListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(BonusListActivity.class);
            }
        });

        //refreshLayout
        refreshLayout = findViewById(R.id.stl_refresh);

        totalTeamAmountLabel = findViewById(R.id.tv_total_team_amount_label);
        typeOneTeamAmountView = findViewById(R.id.tv_type_one_team_amount_view);
        typeTwoTeamAmountView = findViewById(R.id.tv_type_two_team_amount_view);
        totalPersonCountLabel = findViewById(R.id.tv_total_person_count_label);
        typeOneCountView = findViewById(R.id.tv_type_one_team_count_view);
        typeTwoCountView = findViewById(R.id.tv_type_two_team_count_view);
        totalPersonAmountLabel = findViewById(R.id.tv_total_person_amount_label);
        typeOnePersonAmountView = findViewById(R.id.tv_type_one_person_amount_view);
        typeTwoPersonAmountView = findViewById(R.id.tv_type_two_person_amount_view);

        bannerImage = findViewById(R.id.imageView);

        typeOneChart = findViewById(R.id.ccv_type_one);
        typeTwoChart = findViewById(R.id.ccv_type_two);
        totalChart = findViewById(R.id.ccv_total);

        // Pull-to-refresh only. Load more is off because the screen holds a single summary rather
        // than a paged list.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        //设置自定义头
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // Both a user pull and autoRefresh end up here. This listener is the only caller of
        // loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    public final void showDatePicker() {
        //选择器弹出前, 设置初始显示的日期
        //在创建时间之后，当前时间之前的月份
        Calendar currentCalendar;
        // The picker opens at the current month when nothing has been picked yet, otherwise at the
        // month picked last, so reopening shows the previous choice.
        if (month.isEmpty()) {
            currentCalendar = TextEditUtil.StringToCalendar(TextEditUtil.getCurrentTime("yyyy-MM"), "yyyy-MM");
        } else {
            currentCalendar = TextEditUtil.StringToCalendar(month, "yyyy-MM");
        }

        //设置时间选择器的开始日期
        Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
        //设置时间选择器的结束日期
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder builder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is reduced to "yyyy-MM", then the refresh reloads the data with
                // that month.
                month = TextEditUtil.DateToString(date, "yyyy-MM");
                refreshLayout.autoRefresh();
            }
        });

        //日期弹窗
        //设置年月日各项显示状态
        builder.setType(new boolean[]{true, true, false, false, false, false});

        //按钮设置
        builder.setCancelText("取消");
        builder.setSubmitText("确认");
        builder.setContentTextSize(18);
        builder.setTitleSize(18);
        builder.setTitleText("选择日期");

        //各标签显示
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);

        //各弹窗内部线条和文字颜色设置
        builder.setTitleColor(getResources().getColor(R.color.translucent));
        builder.setSubmitColor(getResources().getColor(R.color.app_theme));
        builder.setCancelColor(getResources().getColor(R.color.main_text));

        //背景颜色
        builder.setTitleBgColor(getResources().getColor(R.color.white));
        builder.setBgColor(getResources().getColor(R.color.white));

        //显示状态
        builder.setDate(currentCalendar);
        builder.setRangDate(startDate, endDate);

        builder.setLabel("", "", "", "", "", "");
        //其他
        builder.isCenterLabel(true);
        builder.isDialog(false);

        // A new picker is built on every open, so the initial date and range reflect the current
        // month and time.
        datePicker = builder.build();
        datePicker.show();
    }

    public final void loadData() {
        // Requests the summary with the user's id, token and the selected month. The callback
        // below handles the result on success or failure.
        addSubscription(
                apiStores().loadTeamReward(userId, userToken, month),
                new ApiCallback<TeamBonusModel>() {
                    @Override
                    public void onSuccess(TeamBonusModel data) {
                        // The refresh animation is stopped before the null check, so the spinner
                        // ends even when no body arrives.
                        refreshLayout.finishRefresh(true);
                        if (data == null) {
                            Logger.error("*************团队奖金 数据获取失败: data = null");
                            return;
                        }

                        // Prefixing with "" turns a null code or msg into the text "null" instead
                        // of throwing. Codes are matched as substrings, so any code containing
                        // "200" takes the success branch.
                        String code = "" + data.getCode();
                        String msg = "" + data.getMsg();
                        if (code.contains("200")) {

                            typeOneTeamMoney = data.getData().getType_one().getTeam_sum_money();
                            typeTwoTeamMoney = data.getData().getType_two().getTeam_sum_money();
                            typeOneCount = data.getData().getType_one().getCount();
                            typeTwoCount = data.getData().getType_two().getCount();
                            typeOnePersonMoney = data.getData().getType_one().getPerson_sum_money();
                            typeTwoPersonMoney = data.getData().getType_two().getPerson_sum_money();

                            // Totals are added as BigDecimal so the amounts keep their exact
                            // decimal form when shown.
                            BigDecimal totalTeamMoney = typeOneTeamMoney.add(typeTwoTeamMoney);
                            // The total is shown in parentheses after its heading, e.g. "
                            // (150.00)".
                            totalTeamAmountLabel.setText(" (" + totalTeamMoney + ")");
                            typeOneTeamAmountView.setText("¥ " + typeOneTeamMoney);
                            typeTwoTeamAmountView.setText("¥ " + typeTwoTeamMoney);

                            // Device total; it becomes the denominator of the count shares below.
                            int totalCount = typeOneCount + typeTwoCount;
                            totalPersonCountLabel.setText(" (" + totalCount + ")");
                            typeOneCountView.setText(typeOneCount + " 台");
                            typeTwoCountView.setText(typeTwoCount + " 台");

                            BigDecimal totalPersonMoney = typeOnePersonMoney.add(typeTwoPersonMoney);
                            totalPersonAmountLabel.setText(" (" + totalPersonMoney + ")");
                            typeOnePersonAmountView.setText("¥ " + typeOnePersonMoney);
                            typeTwoPersonAmountView.setText("¥ " + typeTwoPersonMoney);
                            //比例数据
                            BigDecimal limitNumber = new BigDecimal("0");
                            BigDecimal totalNumber = new BigDecimal("" + totalCount);
                            // compareTo == 1 means the total is strictly above zero, which keeps
                            // divide from failing on zero. Example: 30 and 70 give a total of 100,
                            // and 30/100 = 0.30, so type two gets 0.70 and the labels read "30%"
                            // and "70%".
                            if (totalTeamMoney.compareTo(limitNumber) == 1) {
                                //两者相加大于0
                                typeOneTeamMoneyRatio = typeOneTeamMoney.divide(totalTeamMoney, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                typeTwoTeamMoneyRatio = ArithUtil.subtract(1.0, typeOneTeamMoneyRatio);

                                typeOneTeamRatioText = (int) Math.round(typeOneTeamMoneyRatio * 100) + "%";
                                typeTwoTeamRatioText = (int) Math.round(typeTwoTeamMoneyRatio * 100) + "%";
                            } else {
                                //两者之和小于等于0
                                typeOneTeamMoneyRatio = 0.0;
                                typeTwoTeamMoneyRatio = 1.0;

                                typeOneTeamRatioText = "0%";
                                typeTwoTeamRatioText = "0%";
                            }

                            // Same split over device counts. Example: 1 and 2 give 1/3 = 0.33 with
                            // half-up rounding, so type two gets 0.67 and the labels read "33%"
                            // and "67%".
                            if (totalNumber.compareTo(limitNumber) == 1) {
                                //两者相加大于0
                                BigDecimal typeOneTotalNumber = new BigDecimal("" + typeOneCount);
                                typeOneCountRatio = typeOneTotalNumber.divide(totalNumber, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                typeTwoCountRatio = ArithUtil.subtract(1.0, typeOneCountRatio);

                                typeOneCountRatioText = (int) Math.round(typeOneCountRatio * 100) + "%";
                                typeTwoCountRatioText = (int) Math.round(typeTwoCountRatio * 100) + "%";
                            } else {
                                //两者之和小于等于0
                                typeOneCountRatio = 0.0;
                                typeTwoCountRatio = 1.0;

                                typeOneCountRatioText = "0%";
                                typeTwoCountRatioText = "0%";
                            }

                            // Same split over personal amounts, with the same zero fallback.
                            if (totalPersonMoney.compareTo(limitNumber) == 1) {
                                //两者相加大于0
                                typeOnePersonMoneyRatio = typeOnePersonMoney.divide(totalPersonMoney, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                typeTwoPersonMoneyRatio = ArithUtil.subtract(1.0, typeOnePersonMoneyRatio);

                                typeOnePersonMoneyRatioText = (int) Math.round(typeOnePersonMoneyRatio * 100) + "%";
                                typeTwoPersonMoneyRatioText = (int) Math.round(typeTwoPersonMoneyRatio * 100) + "%";
                            } else {
                                //两者之和小于等于0
                                typeOnePersonMoneyRatio = 0.0;
                                typeTwoPersonMoneyRatio = 1.0;

                                typeOnePersonMoneyRatioText = "0%";
                                typeTwoPersonMoneyRatioText = "0%";
                            }

                            //绘制图表
                            typeOneChart.setData(
                                    typeTwoTeamMoneyRatio,
                                    typeOneTeamMoneyRatio,
                                    typeTwoTeamRatioText,
                                    typeOneTeamRatioText);
                            typeTwoChart.setData(
                                    typeTwoCountRatio,
                                    typeOneCountRatio,
                                    typeTwoCountRatioText,
                                    typeOneCountRatioText
                            );
                            totalChart.setData(
                                    typeTwoPersonMoneyRatio,
                                    typeOnePersonMoneyRatio,
                                    typeTwoPersonMoneyRatioText,
                                    typeOnePersonMoneyRatioText
                            );

                            // A null URL becomes the text "null". The default drawable is shown
                            // while loading and when loading fails.
                            String bannerImageUrl = "" + data.getData().getImg_url();

                            Glide.with(mActivity)
                                    .load(bannerImageUrl)
                                    .dontAnimate()
                                    .placeholder(R.drawable.ic_default_image_b)
                                    .error(R.drawable.ic_default_image_b)
                                    .into(bannerImage);
                        } else if (code.contains("401")) {
                            // A code containing "401" opens the login screen. Because "200" is
                            // checked first, a code containing both takes the success branch.
                            toLoginClass();
                        } else {
                            // Any other code is logged, and the server message is shown as a toast
                            // near the bottom, raised 18dp.
                            Logger.error("***************团队奖金 数据返回失败 msg = " + msg);
                            toastShow(msg,
                                    Gravity.BOTTOM,
                                    0, QMUIDisplayHelper.dpToPx(18), 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Passing false marks the refresh as failed in the header before the error
                        // toast is shown.
                        refreshLayout.finishRefresh(false);
                        toastShow(msg, Gravity.BOTTOM,
                                0, QMUIDisplayHelper.dpToPx(18), 0);
                        Logger.error("*************团队奖金 msg = " + msg);
                    }

                    // Left empty because both onSuccess and onFailure already end the refresh.
                    @Override
                    public void onFinish() {

                    }
                });
    }
}
