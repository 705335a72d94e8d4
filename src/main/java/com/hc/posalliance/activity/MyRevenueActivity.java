/*
 * Builds a revenue summary screen. onCreate reads the stored show/hide flag, binds the views and
 * starts a pull-to-refresh, whose listener calls loadAllRevenue to send six independent requests.
 * Each callback fills its own views: the headline totals, a cash-back split and a deal split drawn
 * as circular charts with percentage labels, and three ten-day trend line charts. Callbacks share
 * state through fields: totalMoney feeds the eye toggle, the point and label lists feed the draw
 * methods, and thresholdAmount (zero) decides when a sum counts as positive. In every callback a
 * response code containing "401" opens login and any other code that is not 200 shows a toast.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.CircularCartogramView;
import com.hc.posalliance.model.MyRevenueModel;
import com.hc.posalliance.model.TotalRevenueDealBackModel;
import com.hc.posalliance.model.TotalRevenueDealModel;
import com.hc.posalliance.model.TotalRevenueTenDaysModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.util.ArithUtil;
import app.util.Logger;
import app.util.PrefsUtil;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import lecho.lib.hellocharts.gesture.ZoomType;

/**
 * Uses mActivity, userId, userToken, apiStores(), addSubscription, toastShow, toClass and
 * toLoginClass, which this class inherits from BaseActivity.
 */
public class MyRevenueActivity extends BaseActivity {

    /**
     * Set once in initView to today's date as yyyy-MM-dd and sent with the loadMyRevenue and
     * loadTenDaysRevenue requests. A pull-to-refresh does not reset it, so later refreshes query
     * the date set when the screen opened.
     */
    public String currentDate = "";

    /**
     * Zero, used as the comparison point for sums. compareTo(...) == 1 means strictly greater than
     * zero, and compareTo ignores scale, so a value of 0.00 also counts as not positive.
     */
    public BigDecimal thresholdAmount = new BigDecimal("0");

    /**
     * Mirrors the "showMoney" preference, which defaults to true. loadCashBackTotal reads this
     * field to decide whether to show the amount or "****".
     */
    public boolean showMoney;
    public ImageButton backButton;
    public ImageButton ruleButton;
    public ConstraintLayout rootLayout;
    public SmartRefreshLayout refreshLayout;
    public TextView moneyDisplay;
    public ImageView eyeIcon;
    /**
     * Null until the first successful cash-back response arrives. Until then the eye toggle shows
     * an empty string instead of formatting a null.
     */
    public BigDecimal totalMoney;
    public TextView detailLink;
    public TextView sumMoneyText;
    public TextView tradeMoneyText;
    public TextView activityMoneyText;
    public TextView ownMoneyText;
    public TextView teamMoneyText;
    public TextView cashBackTotalText;
    public TextView cashBackFirstText;
    public TextView cashBackSecondText;
    public CircularCartogramView cashBackChart;
    /**
     * Own cash-back share of the total, rounded HALF_UP to two decimals. For example, own 1 and
     * team 2 give 1/3, stored as 0.33.
     */
    public double cashBackRatio;
    /**
     * Complement of cashBackRatio, computed by ArithUtil.subtract(1.0, ratio). It is set to 1 when
     * the total is not positive.
     */
    public double cashBackAngle;
    public TextView dealTotalText;
    public TextView dealOwnText;
    public TextView dealTeamText;
    public CircularCartogramView dealChart;
    /**
     * Own deal share of the total, rounded the same way as cashBackRatio.
     */
    public double dealRatio;
    /**
     * Complement of dealRatio from ArithUtil.subtract. It is set to 1 when the deal total is not
     * positive.
     */
    public double dealAngle;
    /**
     * Percentage label strings passed to the circular charts together with the ratios, for example
     * "33%".
     */
    public String cashBackRatioText = "";
    public String cashBackAngleText = "";
    public String dealRatioText;
    public String dealAngleText;

    /**
     * One list per trend series, filled by loadTenDaysRevenue for type "0", "1" and "2" in that
     * order.
     */
    public List<PointValue> firstPoints = new ArrayList<>();
    public List<PointValue> secondPoints = new ArrayList<>();
    public List<PointValue> thirdPoints = new ArrayList<>();
    public LineChartView firstTrendChart;
    public LineChartView secondTrendChart;
    public LineChartView thirdTrendChart;
    public TextView firstEmptyView;
    /**
     * Written only in the type "0" branch of loadTenDaysRevenue. It takes the first day's total,
     * then takes the current day's total whenever the value it holds is below zero.
     */
    public BigDecimal minRevenue;
    public TextView secondEmptyView;
    public TextView thirdEmptyView;

    /**
     * X-axis labels, one per point. Each AxisValue at index i carries that day's date string, so
     * each label list stays the same length as its point list.
     */
    public List<AxisValue> firstLabels = new ArrayList<>();
    public List<AxisValue> secondLabels = new ArrayList<>();
    public List<AxisValue> thirdLabels = new ArrayList<>();

    public MyRevenueActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_revenue);
        // A translucent status bar lets content draw under it. The top padding set in initView
        // offsets this.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Defaults to visible when the preference has never been stored.
        showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
        initView();
        refreshLayout.autoRefresh();
    }

    /**
     * Binds every view and installs all listeners. It must run before any request, since each
     * callback writes straight into these fields.
     */
    public final void initView() {
        // Fixed for the life of the activity; see currentDate.
        currentDate = TextEditUtil.getCurrentTime("yyyy-MM-dd");

        backButton = findViewById(R.id.header_left_back_ib);
        ruleButton = findViewById(R.id.header_right_ib);
        TextView titleText = findViewById(R.id.title_name_tv);

        rootLayout = findViewById(R.id.activity_my_revenue_cl);
        // Pads the root by the status bar height so the header is not covered by the translucent
        // status bar.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bound before the refresh settings below, which dereference it.
        refreshLayout = findViewById(R.id.activity_my_revenue_smart_refresh_layout);
        moneyDisplay = findViewById(R.id.total_revenue_model_display_tv);
        eyeIcon = findViewById(R.id.total_revenue_model_show_iv);
        // Only the tint is set here. The show or hide icon image is chosen later, in the
        // loadCashBackTotal success path or in the click handler.
        eyeIcon.setColorFilter(getResources().getColor(R.color.white)); // 设置图片颜色
        detailLink = findViewById(R.id.total_revenue_model_detail_tv);
        sumMoneyText = findViewById(R.id.model_top_money_tv);
        tradeMoneyText = findViewById(R.id.model_top_content_one_tv);
        activityMoneyText = findViewById(R.id.model_top_content_two_tv);
        ownMoneyText = findViewById(R.id.model_top_content_three_tv);
        teamMoneyText = findViewById(R.id.model_top_content_four_tv);
        // 返现
        cashBackTotalText = findViewById(R.id.model_cash_back_money_tv);
        cashBackFirstText = findViewById(R.id.model_cash_back_content_one_money_tv);
        cashBackSecondText = findViewById(R.id.model_cash_back_content_two_money_tv);
        cashBackChart = findViewById(R.id.model_cash_back_cartogram_ccv);
        // 直营/团队交易
        dealTotalText = findViewById(R.id.model_deal_money_tv);
        dealOwnText = findViewById(R.id.model_deal_content_one_money_tv);
        dealTeamText = findViewById(R.id.model_deal_content_two_money_tv);
        dealChart = findViewById(R.id.model_deal_cartogram_ccv);
        // 交易/直营/团队 收益图表
        firstEmptyView = findViewById(R.id.model_all_line_chart_one_empty_tv);
        secondEmptyView = findViewById(R.id.model_all_line_chart_two_empty_tv);
        thirdEmptyView = findViewById(R.id.model_all_line_chart_three_empty_tv);

        firstTrendChart = findViewById(R.id.model_all_line_chart_one_lcv);
        secondTrendChart = findViewById(R.id.model_all_line_chart_two_lcv);
        thirdTrendChart = findViewById(R.id.model_all_line_chart_three_lcv);

        //设置刷新头部
        refreshLayout.setEnableRefresh(true);
        // Load-more is off, so the only trigger is a pull-down, which reloads everything.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        // Each pull, including the autoRefresh in onCreate, runs loadAllRevenue. Only the
        // loadMyRevenue callback calls finishRefresh, so that request alone decides when the
        // spinner stops.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //仅仅刷新，不在这里做加载更多的请求
                loadAllRevenue();
            }
        });


        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });

        detailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(MyRevenueDetailsActivity.class);
            }
        });

        // Toggles the amount's visibility. It reads the stored flag, writes back its opposite, and
        // swaps both the icon and the displayed text to match.
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored preference rather than relying only on the field, so the
                // flip is based on the persisted value.
                showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
                if (showMoney) {
                    PrefsUtil.put(mActivity, "showMoney", false);
                    eyeIcon.setImageResource(R.drawable.hidden_pwd_iv);
                    // Re-applies the white tint after each image change so both icons stay white.
                    eyeIcon.setColorFilter(getResources().getColor(R.color.white)); // 设置图片颜色
                    moneyDisplay.setText("****");
                } else {
                    PrefsUtil.put(mActivity, "showMoney", true);
                    eyeIcon.setImageResource(R.drawable.show_pwd_iv);
                    eyeIcon.setColorFilter(getResources().getColor(R.color.white)); // 设置图片颜色
                    // With no response yet, totalMoney is null and the text is set to an empty
                    // string. Otherwise the amount is formatted with thousands grouping by
                    // TextEditUtil.judgeThousand.
                    moneyDisplay.setText(totalMoney == null ? "" : TextEditUtil.judgeThousand(totalMoney) + "");
                }
            }
        });
    }

    /*交易/返现总收益*/
    public final void loadCashBackTotal() {
        // Fetches own and team cash-back amounts, sets the headline total from their sum and fills
        // the cash-back circular chart. The third request argument is an empty string.
        addSubscription(apiStores().loadCashBackTotal(userId,
                userToken, ""), new ApiCallback<TotalRevenueDealBackModel>() {
            @Override
            public void onSuccess(TotalRevenueDealBackModel model) {
                // A null model only logs and returns, so the views keep whatever a previous
                // refresh showed.
                if (model == null) {
                    Logger.debug("*************交易/返现总收益 数据获取失败: data = null");
                    return;
                }

                // Appending "" turns a null code into "null", which matches neither branch and so
                // falls through to the toast path. contains("200") matches any code text that
                // includes 200.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    BigDecimal ownBack; // 直营返现金额
                    BigDecimal teamBack; // 团队返现金额
                    // A type of 1 on the first entry marks it as own cash-back; otherwise the
                    // second entry is taken as own. Either way only indices 0 and 1 are read, so
                    // the data list must hold at least two entries.
                    if ((model.getData().get(0).getType() == 1)) {
                        ownBack = model.getData().get(0).getSum_money();
                        teamBack = model.getData().get(1).getSum_money();
                    } else {
                        ownBack = model.getData().get(1).getSum_money();
                        teamBack = model.getData().get(0).getSum_money();
                    }

                    // The cash-back sum also becomes the headline total shown at the top.
                    BigDecimal total = ownBack.add(teamBack); // 返现总计

                    totalMoney = total; // 我的总收益金额
                    // Uses the field value, so the display follows the flag as it was last read.
                    if (showMoney) {
                        eyeIcon.setImageResource(R.drawable.show_pwd_iv);
                        eyeIcon.setColorFilter(getResources().getColor(R.color.white)); // 设置图片颜色
                        moneyDisplay.setText(TextEditUtil.judgeThousand(totalMoney) + "");
                    } else {
                        eyeIcon.setImageResource(R.drawable.hidden_pwd_iv);
                        eyeIcon.setColorFilter(getResources().getColor(R.color.white)); // 设置图片颜色
                        moneyDisplay.setText("****");
                    }

                    // 返现总计
                    cashBackTotalText.setText("(" + TextEditUtil.judgeThousand(total) + ")");
                    // 直营返现
                    cashBackFirstText.setText("¥ " + TextEditUtil.judgeThousand(ownBack));
                    // 团队返现
                    cashBackSecondText.setText("¥ " + TextEditUtil.judgeThousand(teamBack));

                    // 判断返现总额是否大于0
                    if (total.compareTo(thresholdAmount) == 1) {
                        // 判断大于零
                        cashBackRatio = ownBack.divide(total, 2, BigDecimal.
                                ROUND_HALF_UP).doubleValue();
                        // Math.round(ratio * 100) turns 0.33 into 33 for the label.
                        cashBackAngle = ArithUtil.subtract(1.0, cashBackRatio);
                        cashBackRatioText = Math.round(cashBackRatio * 100) + "%";
                        cashBackAngleText = Math.round(cashBackAngle * 100) + "%";
                    } else {
                        // 小于或等于零
                        cashBackRatio = 0;
                        cashBackAngle = 1;
                        cashBackRatioText = "0" + "%";
                        cashBackAngleText = "0" + "%";
                    }

                    // The complement comes first, then the own ratio, and the label texts follow
                    // in the same order.
                    cashBackChart.setData(cashBackAngle, cashBackRatio,
                            cashBackAngleText, cashBackRatioText);


                } else if (code.contains("401")) {
                    // A code containing 401 opens login instead of showing data.
                    toLoginClass();
                } else {
                    Logger.debug("***************交易/返现总收益 数据返回失败 msg = " + msg);
                    toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************交易/返现总收益 msg = " + msg);
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /*总、活动、交易、直营、团队收益统计*/
    public final void loadMyRevenue() {
        // Loads the five headline figures (sum, trade, activity, own, team) for currentDate. This
        // is the only callback that ends the pull-to-refresh.
        addSubscription(apiStores().loadRevenueEvery(userId,
                userToken, currentDate), new ApiCallback<MyRevenueModel>() {
            @Override
            public void onSuccess(MyRevenueModel model) {
                // Called before the null check, so the spinner stops even when the body is null.
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    Logger.debug("*************总/活动/交易/直营/团队收益 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // 总收益
                    sumMoneyText.setText(model.getData().getSum_money() + "");
                    // 交易
                    tradeMoneyText.setText(model.getData().getTrade_money() + "");
                    // 活动
                    activityMoneyText.setText(model.getData().getActivity_money() + "");
                    // 直营
                    ownMoneyText.setText(model.getData().getOwn_money() + "");
                    // 团队
                    teamMoneyText.setText(model.getData().getTeam_money() + "");


                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("***************总/活动/交易/直营/团队收益 数据返回失败 msg = " + msg);
                    toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Ends the refresh as failed, so the header shows a failure state instead of
                // spinning forever.
                refreshLayout.finishRefresh(false);
                Logger.debug("*************总/活动/交易/直营/团队收益 msg = " + msg);
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /*直营/团队交易 总收益*/
    public final void loadTotalRevenue() {
        // Fetches own and team deal totals and fills the deal circular chart, the same way
        // loadCashBackTotal fills the cash-back one. The third request argument is an empty
        // string.
        addSubscription(apiStores().loadTotalRevenue(userId,
                userToken, ""), new ApiCallback<TotalRevenueDealModel>() {
            @Override
            public void onSuccess(TotalRevenueDealModel model) {
                // As in the other callbacks, a null body leaves the previous values on screen.
                if (model == null) {
                    Logger.debug("*************直营/团队交易总收益 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    BigDecimal ownDeal; // 直营交易金额
                    BigDecimal teamDeal; // 团队交易金额
                    // The first entry's is_own value decides the split: an entry with is_own 1 is
                    // taken as own, and the other as team. The list must hold at least two
                    // entries.
                    if ((model.getData().get(0).getIs_own() == 1)) {
                        ownDeal = model.getData().get(0).getSum_money();
                        teamDeal = model.getData().get(1).getSum_money();
                    } else {
                        ownDeal = model.getData().get(1).getSum_money();
                        teamDeal = model.getData().get(0).getSum_money();
                    }

                    // Shown in parentheses after the section title, with thousands grouping.
                    BigDecimal total = ownDeal.add(teamDeal); // 交易总计

                    // 交易总计
                    dealTotalText.setText("(" + TextEditUtil.judgeThousand(total) + ")");
                    // 直营交易
                    dealOwnText.setText("¥ " + TextEditUtil.judgeThousand(ownDeal));
                    // 团队交易
                    dealTeamText.setText("¥ " + TextEditUtil.judgeThousand(teamDeal));

                    // 判断交易总额是否大于0
                    if (total.compareTo(thresholdAmount) == 1) {
                        // 判断大于零
                        dealRatio = ownDeal.divide(total, 2, BigDecimal.
                                ROUND_HALF_UP).doubleValue();
                        dealAngle = ArithUtil.subtract(1.0, dealRatio);
                        dealRatioText = Math.round(dealRatio * 100) + "%";
                        dealAngleText = Math.round(dealAngle * 100) + "%";
                    } else {
                        // 小于或等于零
                        dealRatio = 0;
                        dealAngle = 1;
                        dealRatioText = "0" + "%";
                        dealAngleText = "0" + "%";
                    }

                    // The argument order matches the cash-back chart: complement, ratio, then
                    // their labels.
                    dealChart.setData(dealAngle, dealRatio,
                            dealAngleText, dealRatioText);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("***************直营/团队交易总收益 数据返回失败 msg = " + msg);
                    toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************直营/团队交易总收益 msg = " + msg);
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /*加载所有数据*/
    public final void loadAllRevenue() {
        // All six requests go out at once without waiting for each other. Callbacks may arrive in
        // any order, and each writes only its own views, so no call depends on another having
        // finished.
        loadMyRevenue();
        loadCashBackTotal();
        loadTotalRevenue();
        // Type codes "0", "1" and "2" pick the first, second and third trend series and charts
        // inside loadTenDaysRevenue.
        loadTenDaysRevenue("0");
        loadTenDaysRevenue("1");
        loadTenDaysRevenue("2");
    }

    /*绘制折线图*/
    public final void drawFirstChart() {
        //在x轴下方的具体数值（Line中的PointValue的x值,对应x轴数值）
        Line mLine = new Line(firstPoints);
        //自定义属性
        mLine.setColor(Color.parseColor("#168BF4"));
        //线条集合
        List<Line> lineData = new ArrayList<>();
        //设置形状
        mLine.setShape(ValueShape.CIRCLE);
        // Straight segments and no value labels, so each point shows only as a circle of radius 5.
        mLine.setCubic(false);
        mLine.setHasLabels(false);
        mLine.setPointRadius(5);
        mLine.setStrokeWidth(5);
        mLine.setHasLines(true);
        mLine.setHasPoints(true);
        mLine.setFilled(true);
        //放入到lines集合
        lineData.add(mLine);
        //创建最终大的集合
        LineChartData mLineData = new LineChartData();
        //将lines放入
        mLineData.setLines(lineData);
        //X坐标
        Axis axisX = new Axis();

        axisX.setHasTiltedLabels(true);
        //横坐标数字颜色
        axisX.setTextColor(Color.parseColor("#949494"));
        axisX.setTextSize(11);
        // Allows as many label characters as there are points, for example 10 for ten days.
        axisX.setMaxLabelChars(firstPoints.size());
        //设置他的标签
        axisX.setValues(firstLabels);
        //放入
        mLineData.setAxisXBottom(axisX);
        // Turned off again further down, so the x axis ends without grid lines while the y axis
        // keeps them.
        axisX.setHasLines(true);

        //Y轴的样式
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize(11);
        //设置Y轴的颜色
        axisY.setTextColor(Color.parseColor("#949494"));
        //放入数据到Y轴的数据
        mLineData.setAxisYLeft(axisY);
        // This later call overrides the earlier true on the same Axis object.
        axisX.setHasLines(false);

        //设置图表是否可交互
        firstTrendChart.setInteractive(true);
        //设置缩放类型
        firstTrendChart.setZoomType(ZoomType.HORIZONTAL);
        //设置最大缩放
        firstTrendChart.setMaxZoom(2F);
        // Lets horizontal swipes scroll the chart inside a scrolling parent.
        firstTrendChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //设置图表数据
        firstTrendChart.setLineChartData(mLineData);
        //显示
        firstTrendChart.setVisibility(View.VISIBLE);
        //设置当前可见区域
        Viewport v = new Viewport(firstTrendChart.getMaximumViewport());
        // Shows x from 0 to 10, so ten daily points at indices 0 to 9 fit with a margin. With more
        // points the rest are reached by scrolling.
        v.right = 10F;
        v.left = 0;
        firstTrendChart.setCurrentViewport(v);
    }

    /**
     * Same construction as drawFirstChart, applied to thirdPoints, thirdLabels and
     * thirdTrendChart. It runs only for type "2" when the sum is positive.
     */
    public final void drawThirdChart() {
        //在x轴下方的具体数值（Line中的PointValue的x值,对应x轴数值）
        Line mLine = new Line(thirdPoints);
        //自定义属性
        mLine.setColor(Color.parseColor("#168BF4"));
        //线条集合
        List<Line> lineData = new ArrayList<>();
        //设置形状
        mLine.setShape(ValueShape.CIRCLE);
        mLine.setCubic(false);
        mLine.setHasLabels(false);
        mLine.setPointRadius(5);
        mLine.setStrokeWidth(5);
        mLine.setHasLines(true);
        mLine.setHasPoints(true);
        mLine.setFilled(true);
        //放入到lines集合
        lineData.add(mLine);
        //创建最终大的集合
        LineChartData mLineData = new LineChartData();
        //将lines放入
        mLineData.setLines(lineData);
        //X坐标
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);
        //横坐标数字颜色
        axisX.setTextColor(Color.parseColor("#949494"));
        axisX.setTextSize(11);
        // Label width follows this series' own point count.
        axisX.setMaxLabelChars(thirdPoints.size());
        //设置他的标签
        axisX.setValues(thirdLabels);
        //放入
        mLineData.setAxisXBottom(axisX);
        axisX.setHasLines(true);

        //Y轴的样式
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize(11);
        //设置Y轴的颜色
        axisY.setTextColor(Color.parseColor("#949494"));
        //放入数据到Y轴的数据
        mLineData.setAxisYLeft(axisY);
        // As in drawFirstChart, this overrides the earlier true, so the x axis has no grid lines.
        axisX.setHasLines(false);

        //设置图表是否可交互
        thirdTrendChart.setInteractive(true);
        //设置缩放类型
        thirdTrendChart.setZoomType(ZoomType.HORIZONTAL);
        //设置最大缩放
        thirdTrendChart.setMaxZoom(2F);
        thirdTrendChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //设置图表数据
        thirdTrendChart.setLineChartData(mLineData);
        //显示
        thirdTrendChart.setVisibility(View.VISIBLE);
        //设置当前可见区域
        Viewport v = new Viewport(thirdTrendChart.getMaximumViewport());
        // Opens on the 0 to 10 x window, and horizontal zoom is capped at 2x.
        v.right = 10F;
        v.left = 0;
        thirdTrendChart.setCurrentViewport(v);
    }

    /**
     * Same construction as drawFirstChart, applied to secondPoints, secondLabels and
     * secondTrendChart. It runs only for type "1" when the sum is positive.
     */
    public final void drawSecondChart() {
        //在x轴下方的具体数值（Line中的PointValue的x值,对应x轴数值）
        Line mLine = new Line(secondPoints);
        //自定义属性
        mLine.setColor(Color.parseColor("#168BF4"));
        //线条集合
        List<Line> lineData = new ArrayList<>();
        //设置形状
        mLine.setShape(ValueShape.CIRCLE);
        mLine.setCubic(false);
        mLine.setHasLabels(false);
        mLine.setPointRadius(5);
        mLine.setStrokeWidth(5);
        mLine.setHasLines(true);
        mLine.setHasPoints(true);
        mLine.setFilled(true);
        //放入到lines集合
        lineData.add(mLine);
        //创建最终大的集合
        LineChartData mLineData = new LineChartData();
        //将lines放入
        mLineData.setLines(lineData);
        //X坐标
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);
        //横坐标数字颜色
        axisX.setTextColor(Color.parseColor("#949494"));
        axisX.setTextSize(11);
        // Label width follows this series' own point count.
        axisX.setMaxLabelChars(secondPoints.size());
        //设置他的标签
        axisX.setValues(secondLabels);
        //放入
        mLineData.setAxisXBottom(axisX);
        axisX.setHasLines(true);

        //Y轴的样式
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize(11);
        //设置Y轴的颜色
        axisY.setTextColor(Color.parseColor("#949494"));
        //放入数据到Y轴的数据
        mLineData.setAxisYLeft(axisY);
        // Overrides the earlier true, as in the other two charts.
        axisX.setHasLines(false);

        //设置图表是否可交互
        secondTrendChart.setInteractive(true);
        //设置缩放类型
        secondTrendChart.setZoomType(ZoomType.HORIZONTAL);
        //设置最大缩放
        secondTrendChart.setMaxZoom(2F);
        secondTrendChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //设置图表数据
        secondTrendChart.setLineChartData(mLineData);
        //显示
        secondTrendChart.setVisibility(View.VISIBLE);
        //设置当前可见区域
        Viewport v = new Viewport(secondTrendChart.getMaximumViewport());
        // Opens on the 0 to 10 x window, as in the other charts.
        v.right = 10F;
        v.left = 0;
        secondTrendChart.setCurrentViewport(v);
    }


    /*加载近10日收益*/
    public final void loadTenDaysRevenue(String type) {
        addSubscription(apiStores().loadTenDaysRevenue(userId,
                userToken, type, currentDate), new ApiCallback<TotalRevenueTenDaysModel>() {
            @Override
            public void onSuccess(TotalRevenueTenDaysModel model) {
                if (model == null) {
                    Logger.debug("*************近10日总收益 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // Each case rebuilds its point and label lists, sums the day totals, and then
                    // either draws the chart or shows the empty text. The case "0" branch also
                    // updates minRevenue.
                    switch (type) {
                        case "0":
                            if (model.getData().size() > 0) {
                                // 刷新时替换旧数据
                                firstPoints.clear();
                                firstLabels.clear();
                                BigDecimal sum = new BigDecimal("0");
                                for (int i = 0; i < model.getData().size(); i++) {
                                    sum = sum.add(model.getData().get(i).
                                            getTotal());
                                    Logger.debug("*************近10日总收益 数据获取: getTotal = " + model.getData().
                                            get(i).getTotal().floatValue());
                                    // X is the list index, not a date, and y is the day's total
                                    // converted to float. The date appears only through the
                                    // matching AxisValue label.
                                    firstPoints.add(new PointValue(i, model.getData().
                                            get(i).getTotal().floatValue()));

                                    firstLabels.add(new AxisValue(i).
                                            setLabel(model.getData().get(i).getDate()));

                                    // The first day seeds minRevenue, so the compareTo in the else
                                    // branch never sees null.
                                    if (i == 0) {
                                        minRevenue = model.getData().get(i).getTotal();
                                    } else {
                                        if (minRevenue.compareTo(thresholdAmount) == -1) {
                                            minRevenue = model.getData().get(i).getTotal();
                                        }
                                    }

                                }

                                //判断大于零，
                                if (sum.compareTo(thresholdAmount) == 1) {
                                    firstEmptyView.setVisibility(View.GONE);
                                    firstTrendChart.setVisibility(View.VISIBLE);

                                    drawFirstChart();
                                } else {
                                    firstEmptyView.setVisibility(View.VISIBLE);
                                    firstTrendChart.setVisibility(View.GONE);
                                }


                            } else {
                                firstEmptyView.setVisibility(View.VISIBLE);
                                firstTrendChart.setVisibility(View.GONE);

                            }
                            break;
                        case "1":
                            // Same flow as case "0" for the second series, but without the
                            // minRevenue tracking.
                            if (model.getData().size() > 0) {
                                // 刷新时替换旧数据
                                secondPoints.clear();
                                secondLabels.clear();
                                BigDecimal sum = new BigDecimal("0");
                                for (int i = 0; i < model.getData().size(); i++) {
                                    sum = sum.add(model.getData().get(i).
                                            getTotal());

                                    secondPoints.add(new PointValue(i, model.getData().
                                            get(i).getTotal().floatValue()));

                                    secondLabels.add(new AxisValue(i).
                                            setLabel(model.getData().get(i).getDate()));
                                }

                                //判断大于零，
                                if (sum.compareTo(thresholdAmount) == 1) {
                                    secondEmptyView.setVisibility(View.GONE);
                                    secondTrendChart.setVisibility(View.VISIBLE);

                                    drawSecondChart();
                                } else {
                                    secondEmptyView.setVisibility(View.VISIBLE);
                                    secondTrendChart.setVisibility(View.GONE);
                                }
                            } else {
                                secondEmptyView.setVisibility(View.VISIBLE);
                                secondTrendChart.setVisibility(View.GONE);

                            }
                            break;
                        case "2":
                            // Same flow for the third series and its chart.
                            if (model.getData().size() > 0) {
                                // 刷新时替换旧数据
                                thirdPoints.clear();
                                thirdLabels.clear();
                                BigDecimal sum = new BigDecimal("0");
                                for (int i = 0; i < model.getData().size(); i++) {
                                    sum = sum.add(model.getData().get(i).
                                            getTotal());

                                    thirdPoints.add(new PointValue(i, model.getData().
                                            get(i).getTotal().floatValue()));

                                    thirdLabels.add(new AxisValue(i).
                                            setLabel(model.getData().get(i).getDate()));
                                }

                                //判断大于零，
                                if (sum.compareTo(thresholdAmount) == 1) {
                                    thirdEmptyView.setVisibility(View.GONE);
                                    thirdTrendChart.setVisibility(View.VISIBLE);

                                    drawThirdChart();
                                } else {
                                    thirdEmptyView.setVisibility(View.VISIBLE);
                                    thirdTrendChart.setVisibility(View.GONE);
                                }
                            } else {
                                thirdEmptyView.setVisibility(View.VISIBLE);
                                thirdTrendChart.setVisibility(View.GONE);

                            }
                            break;
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("***************近10日总收益 数据返回失败 msg = " + msg);
                    toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure only logs and toasts, and the charts keep their previous
                // state.
                Logger.debug("*************近10日总收益 msg = " + msg);
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Holds the dialog most recently built by showRuleDialog. The button listeners dismiss it
     * through this field.
     */
    public Dialog ruleDialog;

    /*显示收益规则弹窗*/
    public final void showRuleDialog() {
        // Builds a new dialog on each tap, using the two-button box layout filled with a fixed
        // title and a fixed list of revenue rules.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View ruleView = LayoutInflater.from(mActivity).inflate(R.layout.box_two_button,
                null);// 获取弹窗布局对应的View
        TextView titleText = ruleView.findViewById(R.id.box_title_tv);
        TextView contentText = ruleView.findViewById(R.id.box_content_tv);
        TextView confirmButton = ruleView.findViewById(R.id.box_confirm_tv);
        TextView closeButton = ruleView.findViewById(R.id.box_close_tv);

        titleText.setText("收益说明");
        contentText.setText("1、团队收益来源于交易分润差，直营收益来源于交易分润和活动达标奖励。\n" +
                "2、交易收益来源于自营终端交易分润和团队终端交易分润差，活动达标奖励来源于直营终端活动达标奖励。\n" +
                "3、收益记录未扣除9%的税率，统一于入账时扣除9%的税。\n" +
                "4、由于收益明细数量过多，故在APP内只展示用户近10000条收益记录。\n" +
                "5、每日收益为当日同步数据产生的收益（理论上是上一天的交易分润及达标返现，可能存在之前因数据延迟遗漏的交易分润及达标返现）。" +
                "\n" +
                "6、当日收益于每日下午6点入账云帆账户。");

        // Both buttons only dismiss; neither takes any further action.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismiss();
            }
        });

        // Cancelable, so a back press or a tap outside also dismisses it.
        ruleDialog = builder.create();
        ruleDialog.setCancelable(true);
        ruleDialog.show();
        // setContentView runs after show() because AlertDialog installs its own layout when it is
        // first shown. Setting the view earlier would let that layout replace it.
        ruleDialog.getWindow().setContentView(ruleView);
        ruleDialog.getWindow().setGravity(Gravity.CENTER);// 居中
    }
}
