/*
 * Shows one merchant's details, which arrive as a JSON string in the "jsonData" intent extra, and
 * then loads a daily-trade line chart and an activity progress list for that merchant. onCreate
 * calls initView, which finds the views and sets up the progress list, then calls
 * bindMerchantInfo. bindMerchantInfo parses the JSON, fills the text views, computes the idle-days
 * badge and stores sn and policyId. It then starts loadDailyTrades and loadProgressList, both of
 * which send those two fields. loadDailyTrades fills the point and axis lists and hands them to
 * drawChart. loadProgressList refills the list shared with the progress adapter. showTypeDialog
 * pops up a small choice list.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StringListAdapter;
import app.adapter.TaskDetailsAdapter3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HomeUserDeal;
import com.hc.posalliance.model.TaskDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * 商户信息
 */
public class HomeUserActivity extends BaseActivity implements View.OnClickListener {

    public ConstraintLayout rootLayout;
    public ImageButton backButton;
    public TextView merNameView;           //商户名
    public TextView idleDaysView;       //已休眠天数
    public TextView merCodeView;           //商户编号
    public TextView snView;                //SN
    public TextView netTimeView;           //入网时间
    public TextView activeStatusView;   //激活状态
    public TextView todayTradeView;        //今日交易额
    public TextView totalTradeView;        //总交易额
    public TextView rangeTradeView;        //区间交易额
    public TextView rateMoneyView;

    public TextView emptyView;
    public LineChartView chartView;                      //折线图View
    /**
     * pointValues, xAxisValues and yAxisValues are filled by loadDailyTrades and read by
     * drawChart; each successful response clears them first, so points from earlier loads do not
     * pile up.
     */
    public List<PointValue> pointValues = new ArrayList<>();
    /**
     * Holds the largest single day's trade from the latest response; the y-axis tick step is
     * derived from it.
     */
    public BigDecimal maxTrade;           //最大交易额
    /**
     * Stays zero in this code: it is the first y tick value and also the threshold the trade total
     * must exceed for the chart to be shown.
     */
    public BigDecimal yAxisBase = new BigDecimal("0"); //y轴起始基数
    public List<AxisValue> xAxisValues = new ArrayList<>();
    public List<AxisValue> yAxisValues = new ArrayList<>();
    public String jsonData = "";
    /**
     * policyId and sn are set from jsonData in bindMerchantInfo and sent by loadProgressList and
     * loadDailyTrades, so both requests must run after parsing.
     */
    public String policyId = "";
    public String sn = "";

    //活动进度
    public RecyclerView progressRecyclerView;
    public List<TaskDetailsModel.Data> progressList;
    public TaskDetailsAdapter3 progressAdapter;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_user);
        initView();
    }

    public final void initView() {

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The empty default makes bindMerchantInfo show a toast and return early, before any view
        // is filled and before any request is made.
        jsonData = getIntent().getExtras().getString("jsonData", "");

        backButton = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        rootLayout = findViewById(R.id.root_layout);
        merNameView = findViewById(R.id.tv_mer_name);
        idleDaysView = findViewById(R.id.tv_idle_days);
        merCodeView = findViewById(R.id.tv_mer_code);
        snView = findViewById(R.id.tv_sn);
        netTimeView = findViewById(R.id.tv_net_time);
        activeStatusView = findViewById(R.id.tv_active_time);
        todayTradeView = findViewById(R.id.tv_today_trade);
        totalTradeView = findViewById(R.id.tv_all_trade);
        rangeTradeView = findViewById(R.id.tv_month_trade);
        rateMoneyView = findViewById(R.id.tv_rate_money);
        emptyView = findViewById(R.id.tv_empty_seat);
        chartView = findViewById(R.id.chart);
        progressRecyclerView = findViewById(R.id.recyclerview);
        ConstraintLayout layoutA = findViewById(R.id.layout_a);
        ConstraintLayout layoutB = findViewById(R.id.layout_b);
        ConstraintLayout layoutC = findViewById(R.id.layout_c);
        ConstraintLayout layoutD = findViewById(R.id.layout_d);

        //状态栏适配
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The layout manager is overridden so that the progress list never scrolls vertically on
        // its own.
        progressRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        progressList = new ArrayList<>();
        progressAdapter = new TaskDetailsAdapter3(mActivity, (ArrayList) progressList);
        progressRecyclerView.setAdapter(progressAdapter);

        //进行jsonData -> View的内容绑定
        bindMerchantInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only layout_a is handled here; a tap on it opens the type choice dialog.
        if (id == R.id.layout_a) {
            showTypeDialog();
        }
    }

    /**
     * 绘制商户日交易折线图
     */
    public final void drawChart() {

        // Uses the pointValues list built by loadDailyTrades, so drawChart is only useful after
        // that list has been filled.
        Line line = new Line(pointValues);          //需要绘制的点
        line.setColor(Color.parseColor("#168BF4"));
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);                   //点是圆点
        line.setCubic(false);
        line.setHasLabels(false);
        line.setPointRadius(5);
        line.setStrokeWidth(5);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setFilled(true);
        lines.add(line);

        //设置坐标集合
        LineChartData data = new LineChartData();
        data.setLines(lines);

        Axis xAxis = new Axis();
        xAxis.setHasTiltedLabels(true);
        xAxis.setTextColor(Color.parseColor("#949494"));
        xAxis.setTextSize(11);
        // The x labels are the dates placed at x = 10, 20, 30 and so on by loadDailyTrades.
        xAxis.setValues(xAxisValues);   //利用之前准备好的List放置坐标的值
        data.setAxisXBottom(xAxis);
        xAxis.setHasLines(true);

        Axis yAxis = new Axis();
        yAxis.setHasLines(true);
        yAxis.setTextSize(11);
        yAxis.setTextColor(Color.parseColor("#949494"));
        // The y ticks are the amounts prepared in loadDailyTrades, with labels already scaled to
        // units of ten thousand.
        yAxis.setValues(yAxisValues);   //利用之前准备好的List放置坐标的值
        data.setAxisYLeft(yAxis);
        xAxis.setHasLines(false);

        chartView.setInteractive(true);                     //点击事件是否允许
        // Zoom is horizontal only and capped at 2x, and the container scrolls horizontally, so the
        // days can be spread out while the amount scale stays fixed.
        chartView.setZoomType(ZoomType.HORIZONTAL);         //缩放类型， 水平 ZoomType.HORIZONTAL
        chartView.setMaxZoom(2f);                           //最大放大倍数
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);  //设置容器是垂直还是水平滑动。
        chartView.setLineChartData(data);                   //将填充好的数据添加到这里
        chartView.setVisibility(View.VISIBLE);              //控件可见
    }

    /**
     * 加载活动进度详情数据
     */
    public final void loadProgressList() {
        addSubscription(apiStores().loadProgressDetails(sn, policyId), new ApiCallback<TaskDetailsModel>() {
            @Override
            public void onSuccess(TaskDetailsModel model) {
                if (model == null) {
                    Logger.debug("活动进度详情 请求失败 返回数据null");
                    return;
                }
                String status = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (status.contains("200")) {
                    // The list is cleared first, so a repeated load replaces the progress rows
                    // instead of adding to them.
                    progressList.clear();
                    progressList.addAll(model.getData());
                    progressAdapter.notifyDataSetChanged();
                } else {
                    Logger.debug("活动进度详情 请求失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("活动进度详情 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * jsonData -> UI绑定
     */
    public final void bindMerchantInfo() {

        if (jsonData.isEmpty()){
            toastShow("商户数据获取失败");
            return;
        }

        // Each field is read with "" + get(...), so a missing key yields the text "null" rather
        // than a null reference.
        JSONObject jsonObject = JSON.parseObject(jsonData);
        String merName = "" + jsonObject.get("mer_name");
        String merCode = "" + jsonObject.get("mer_code");
        sn = "" + jsonObject.get("sn");
        String netTime = "" + jsonObject.get("net_time");
        String activeStatus = "" + jsonObject.get("active_status");
        String activeTime = "" + jsonObject.get("active_time");
        String rateMoney = "" + jsonObject.get("rate_money");
        String todayTrade = "" + jsonObject.get("today_trade");
        String rangeTrade = "" + jsonObject.get("range_trade");
        String totalTrade = "" + jsonObject.get("total_trade");
        String lastDealTime = "" + jsonObject.get("last_deal_time");
        policyId = "" + jsonObject.get("policy_id");

        merNameView.setText("商户名：" + merName);
        merCodeView.setText("商户号：" + merCode);
        snView.setText("机身SN码：" + sn);
        netTimeView.setText("入网时间：" + netTime);
        // active_status "0", "1" and "2" map to not activated, bound, and the activation time; any
        // other value, including "null" for a missing key, shows the abnormal-merchant text.
        switch (activeStatus) {
            case "0":
                activeStatusView.setText("未激活");
                break;
            case "1":
                activeStatusView.setText("已绑定");
                break;
            case "2":
                activeStatusView.setText("激活时间：" + activeTime);
                break;
            default:
                activeStatusView.setText("商户异常");
                break;
        }
        todayTradeView.setText("¥" + todayTrade);
        totalTradeView.setText("¥" + totalTrade);
        rangeTradeView.setText("¥" + rangeTrade);
        rateMoneyView.setText("¥" + rateMoney);

        //获取当前时间
        String nowTime = "" + TextEditUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        // The current time is formatted and then parsed back with the same pattern used for the
        // stored times, so both dates in the subtraction are built the same way.
        Date nowDate = TextEditUtil.StringToDate(nowTime, "yyyy-MM-dd HH:mm:ss");

        //根据最近交易时间(没有则用入网时间)计算天数,超过30天则显示已休眠天数
        if (lastDealTime.isEmpty() || lastDealTime.equals("null")){
            Date netDate = TextEditUtil.StringToDate(netTime, "yyyy-MM-dd HH:mm:ss");
            // The millisecond difference is divided by 86,400,000 and truncated. For example, 45.5
            // days gives 45, which is over 30, so "已休眠45天" is shown. Exactly 30 days leaves the
            // view in its layout state.
            int dayNumber = (int) ((nowDate.getTime() - netDate.getTime()) / (1000 * 60 * 60 * 24));
            if (dayNumber > 30){
                idleDaysView.setVisibility(View.VISIBLE);
                idleDaysView.setText("已休眠" + dayNumber + "天");
            }
        } else {
            Date lastDate = TextEditUtil.StringToDate(lastDealTime, "yyyy-MM-dd HH:mm:ss");
            int dayNumber = (int) ((nowDate.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24));
            if (dayNumber > 30){
                idleDaysView.setVisibility(View.VISIBLE);
                idleDaysView.setText("已休眠" + dayNumber + "天");
            }
        }
        // The two requests start only here, after sn and policyId have been taken from the JSON;
        // nothing else in this class triggers them.
        loadDailyTrades();
        loadProgressList();
    }

    /**
     * 日交易列表
     */
    public final void loadDailyTrades() {
        addSubscription(apiStores().snDailyTradeList(sn), new ApiCallback<HomeUserDeal>() {
            @Override
            public void onSuccess(HomeUserDeal deal) {
                if (deal == null) {
                    Logger.debug("根据sn查询日交易列表 数据获取失败: data = null");
                    return;
                }
                String status = "" + deal.getCode();
                String msg = "" + deal.getMsg();
                if (status.contains("200")) {

                    // All three chart lists are cleared before rebuilding, including when the new
                    // response has no days.
                    pointValues.clear();
                    xAxisValues.clear();
                    yAxisValues.clear();

                    // An empty day list hides the chart and shows the empty view instead.
                    if (deal.getData().size() > 0){
                        float xValue = 0f;
                        BigDecimal tradeTotal = new BigDecimal("0");
                        for (int i = 0; i < deal.getData().size(); i++){
                            tradeTotal = tradeTotal.add(deal.getData().get(i).getTrade());
                            // The x positions go 10, 20, 30 and so on in list order, one per day,
                            // and each position gets that day's date as its axis label.
                            xValue = xValue + 10f;
                            pointValues.add(new PointValue(xValue, deal.getData().get(i).getTrade().floatValue()));
                            xAxisValues.add(new AxisValue(xValue).setLabel("" + deal.getData().get(i).getDate()));
                            // The first day seeds maxTrade; a later day replaces it when larger,
                            // because BigDecimal.compareTo returns -1 when maxTrade is the smaller
                            // value.
                            if (i == 0){
                                maxTrade = deal.getData().get(i).getTrade();
                            } else {
                                if (maxTrade.compareTo(deal.getData().get(i).getTrade()) == -1){
                                    maxTrade = deal.getData().get(i).getTrade();
                                }
                            }
                        }

                        //y坐标轴: 第一个刻度为0, 之后从基数开始每次累加最大交易额的1/9, 标签以万为单位

                        BigDecimal cumulativeAmount = yAxisBase;
                        BigDecimal tickDivisor = new BigDecimal("9");
                        BigDecimal tenThousand = new BigDecimal("10000");
                        // The tick step is maxTrade divided by 9, rounded half-up to one decimal.
                        // Ten steps follow the 0 tick, so the top tick is about 10/9 of the
                        // largest day. For example, maxTrade 9000 gives a step of 1000.0 and ticks
                        // at 1000 through 10000.
                        BigDecimal value = maxTrade.divide(tickDivisor, 1, BigDecimal.ROUND_HALF_UP);

                        yAxisValues.add(new AxisValue(0f).setLabel("0"));
                        for(int i = 0; i < 10; i++){
                            cumulativeAmount = cumulativeAmount.add(value);
                            // Labels are the cumulative amount divided by 10000 with one decimal;
                            // for example, 2500 becomes "0.3" and 10000 becomes "1.0".
                            String responseNum = "" + cumulativeAmount.divide(tenThousand, 1, BigDecimal.ROUND_HALF_UP);
                            yAxisValues.add(new AxisValue(cumulativeAmount.floatValue()).setLabel(responseNum));
                        }

                        // The chart is drawn only when the sum over all days is above yAxisBase
                        // (zero); a period whose days total zero shows the empty view instead.
                        if (tradeTotal.compareTo(yAxisBase) == 1){
                            //若总计结果大于起始基数,则绘制坐标系
                            emptyView.setVisibility(View.GONE);
                            chartView.setVisibility(View.VISIBLE);
                            drawChart();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            chartView.setVisibility(View.GONE);
                        }

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        chartView.setVisibility(View.GONE);
                    }

                } else if (status.contains("401")) {
                    // A response code containing "401" hands control to toLoginClass instead of
                    // showing a toast.
                    toLoginClass();
                } else {
                    Logger.debug("根据sn查询日交易列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("根据sn查询日交易列表 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public final void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_recyclerview_content_dialog, null);
        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        titleView.setText("类型选择");
        List<String> data = new ArrayList<>();

        data.add("省手续费记录");
        data.add("活动奖励记录");
        data.add("取消");
        StringListAdapter adapter = new StringListAdapter(mActivity, (ArrayList) data);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setClickListener(new StringListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This refers to the dialog field assigned further down in this method; it is
                // already set by the time a row can be tapped.
                dialog.dismiss();
                String itemName = "" + data.get(position);
                switch (itemName) {
                    case "省手续费记录":
                        break;
                    case "活动奖励记录":
                        break;
                    case "取消":
                        break;
                }
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // The inflated view is put into the dialog window after show(), so it takes the place of
        // the builder's own content, and the dialog is centred on screen.
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
    }

}
