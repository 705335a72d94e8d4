/*
 * Shows the user's revenue for one month or one day, split into per-product-spec rows with a grand
 * total above them. onCreate wires the views, reads the account creation time, then starts an
 * automatic refresh, and every refresh calls loadData with the shared date field. The date chooser
 * opens either a day picker or a month picker. Either picker rewrites date, year, month and day,
 * then reloads. An empty day means date holds a yyyy-MM month; a non-empty day means date holds a
 * full yyyy-MM-dd day.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TotalRevenueProductModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.RevenueProductAdapter;
import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//我的收益详情的Activity，包含不同的规格产品
public class MyRevenueDetailsActivity extends BaseActivity {

    //时间选择器
    public TimePickerView pickerHelper;

    /**
     * Created once and handed to the adapter. loadData clears and refills this same instance, so
     * the adapter and the item click handler always index the same rows.
     */
    public List<TotalRevenueProductModel.Data> productList;
    public RevenueProductAdapter adapter;
    //查询的日期
    public String date = "";
    /**
     * Empty while in month mode and filled by the day picker. When the picker reopens, this
     * decides which pattern is used to parse date.
     */
    public String day = "";
    public String year, month;
    /**
     * Kept in a field because the two chooser buttons get their listeners before the dialog
     * exists, and each must dismiss it when tapped.
     */
    public Dialog dialog;

    public TextView dateText, totalMoneyText;
    /**
     * Replaced on every successful load rather than changed in place, since BigDecimal is
     * immutable. The adapter learns the new value through setTotal, not through the reference it
     * got at construction.
     */
    public BigDecimal totalMoney = new BigDecimal("0");

    public ConstraintLayout headerLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageButton backButton, dateButton;

    /**
     * Stays empty until onCreate reads it from preferences. Both pickers parse it as yyyy-MM-dd
     * HH:mm:ss and use it as the earliest date that can be chosen.
     */
    public String createTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_revenue_details);
        //状态栏浅色模式
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //修改顶部状态栏的颜色为：透明
        QMUIStatusBarHelper.translucent(this);

        // Must come before autoRefresh. initView looks up refreshLayout, attaches the listener
        // that calls loadData, and sets date to the current month.
        initView();

        // Read before the user can open a picker, so the lower bound of the date range is ready.
        createTime = PrefsUtil.getString(mActivity, "create_time", "");


        //启动刷新
        refreshLayout.autoRefresh();
        // Hints that the date button changes the period being queried.
        toastShow("点击按钮可切换日期查询！");
    }

    //初始化view
    public final void initView() {

        // Starts in month mode: date is the current month as yyyy-MM and day stays empty.
        date = TextEditUtil.getCurrentTime("yyyy-MM");
        //返回按钮
        backButton = (ImageButton) this.findViewById(R.id.button_activity_my_revenue_details_back);
        //标题TextView
        TextView titleTextView = (TextView) this.findViewById(R.id.textView_activity_my_revenue_details_title);

        //标题布局
        headerLayout = (ConstraintLayout) this.findViewById(R.id.layout_my_revenue_details_header);
        // The status bar was made translucent in onCreate, so the header is pushed down by the
        // bar's height to keep its content out from under it.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //文本数据view
        totalMoneyText = (TextView) this.findViewById(R.id.text_view_activity_my_revenue_details_total_money);
        //日期文本
        dateText = (TextView) this.findViewById(R.id.text_view_activity_my_revenue_details_date);
        //各产品规格的RecyclerView
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_my_revenue_details_products);
        //下拉刷新控件
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.swipeRefresh_my_revenue_details);
        //日期选择按钮
        dateButton = (ImageButton) this.findViewById(R.id.button_my_revenue_details_date);
        //显示在最前面
        dateButton.bringToFront();

        //初始化RecyclerView
        //线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {

            // Returning false means the RecyclerView never scrolls vertically on its own.
            @Override
            public boolean canScrollVertically() {
                //禁止垂直滚动
                return false;
            }
        });
        //产品列表
        productList = new ArrayList<>();
        //adapter内传入完成的数据
        adapter = new RevenueProductAdapter(mActivity, productList, totalMoney);
        recyclerView.setAdapter(adapter);

        //设置点击item，跳转到收益详情列表
        adapter.setItemClickListener(new RevenueProductAdapter.RevenueProductClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到收益列表
                Bundle bundle = new Bundle();
                // Both values are turned into strings by concatenation, so a null value arrives as
                // the text "null". The position works as an index into productList because the
                // adapter was given that same list.
                bundle.putString("allMoney", "" + productList.get(position).getSum_money());
                bundle.putString("son_id", "" + productList.get(position).getSon_id());
                // Opens the revenue list screen with the row's total and its son_id.
                toClass(RevenueListActivity.class, bundle);
            }
        });

        //下拉刷新设计
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.swipeRefresh_my_revenue_details);
        //启用下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //关闭上拉加载功能
        refreshLayout.setEnableLoadMore(false);
        // The classic header also shows when the last refresh happened.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        //监听刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both pulling down and the autoRefresh in onCreate end up here, querying with
                // whatever date currently holds.
                loadData();
            }
        });

        //设置点击,切换日期按钮的点击事件
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    //创建日期选择对话框
    public final void showDatePicker() {
        //日期选择对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //获取整个布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_date_picker, null);
        //选择按钮
        TextView usaButton = (TextView) view.findViewById(R.id.text_view_date_picker_USA);
        // usaButton opens a picker with year, month and day wheels; thbButton opens one with only
        // year and month wheels.
        TextView thbButton = (TextView) view.findViewById(R.id.text_view_date_picker_THB);

        //设置按钮点击事件
        //按年月日显示
        usaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed before the picker is built, so the two never show
                // together.
                dialog.dismiss();

                //当前选中的日期
                Calendar selectedCalendar;
                // The pattern must match how date was last written. Parsing a month-mode value
                // with the yyyy-MM-dd pattern would not give the month the user already chose.
                if (day.isEmpty()) {
                    //如果为空，则使用月份的格式
                    selectedCalendar = TextEditUtil.StringToCalendar(date, "yyyy-MM");
                } else {
                    selectedCalendar = TextEditUtil.StringToCalendar(date, "yyyy-MM-dd");
                }

                //起始时间：创建时间
                Calendar startCalendar = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");

                //终止时间：当前时间
                Calendar endCalendar = Calendar.getInstance();

                // The callback's Date parameter hides the field date, so the field is written
                // through the qualified outer this.
                TimePickerBuilder builder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //时间转换为：yyyy-MM-dd格式
                        com.hc.posalliance.activity.MyRevenueDetailsActivity.this.date = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                        Calendar c = TextEditUtil.DateToCalendar(date);

                        // Calendar.MONTH counts from zero. For example, a raw month index of 4 is
                        // stored as "5".
                        year = "" + c.get(Calendar.YEAR);
                        //月份从0开始的，需要加1
                        month = "" + (c.get(Calendar.MONTH) + 1);
                        // A non-empty day switches to day mode, so the next time a picker opens,
                        // date is parsed as yyyy-MM-dd.
                        day = "" + c.get(Calendar.DAY_OF_MONTH);
                        //重新加载收益数据
                        loadData();
                    }
                });

                //年月日时分秒 的显示与否
                boolean[] type = new boolean[]{true, true, true, false, false, false};

                // Shows the year, month and day wheels only. The choice is limited to the span
                // from account creation to now, and the last chosen date is preselected.
                builder.setType(type)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(18)//标题文字大小
                        .setTitleText("选择日期")//标题文字
                        .setOutSideCancelable(false)//点击外部不取消
                        .isCyclic(false)//是否为循环模式
                        .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.orange))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.blue))//取消按钮文字颜色
                        .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                        .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                        .setDate(selectedCalendar)//设置选中时间
                        .setRangDate(startCalendar, endCalendar)//起始-终止年月日设定
                        .setLabel("", "", "", "", "", "")//不显示单位
                        .isCenterLabel(true)//只显示中间选中项的单位
                        .isDialog(false);//是否为对话框样式

                //创建时间选择器
                pickerHelper = builder.build();
                //显示时间选择器
                pickerHelper.show();
            }
        });

        //按月显示
        thbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the day picker, except the result is written back as a month.
                dialog.dismiss();

                //当前选中的日期
                Calendar selectedCalendar;
                if (day.isEmpty()) {
                    //如果为空，则使用月份的格式
                    selectedCalendar = TextEditUtil.StringToCalendar(date, "yyyy-MM");
                } else {
                    selectedCalendar = TextEditUtil.StringToCalendar(date, "yyyy-MM-dd");
                }


                //起始时间：创建时间
                Calendar startCalendar = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");

                //终止时间：当前时间
                Calendar endCalendar = Calendar.getInstance();

                TimePickerBuilder builder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //时间转换为：yyyy-MM格式
                        com.hc.posalliance.activity.MyRevenueDetailsActivity.this.date = TextEditUtil.DateToString(date, "yyyy-MM");
                        Calendar c = TextEditUtil.DateToCalendar(date);

                        year = "" + c.get(Calendar.YEAR);
                        //月份从0开始的，需要加1
                        month = "" + (c.get(Calendar.MONTH) + 1);
                        // Clearing day returns to month mode, matching the yyyy-MM value just
                        // stored in date.
                        day = "";
                        loadData();
                    }
                });

                //年月日时分秒 的显示与否
                boolean[] type = new boolean[]{true, true, false, false, false, false};

                // The type array hides the day wheel, so only a year and a month can be picked.
                builder.setType(type)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setContentTextSize(18)//滚轮文字大小
                        .setTitleSize(18)//标题文字大小
                        .setTitleText("选择日期")//标题文字
                        .setOutSideCancelable(false)//点击外部不取消
                        .isCyclic(false)//是否为循环模式
                        .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.orange))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.blue))//取消按钮文字颜色
                        .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                        .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                        .setDate(selectedCalendar)//设置选中时间
                        .setRangDate(startCalendar, endCalendar)//起始-终止年月日设定
                        .setLabel("", "", "", "", "", "")//不显示单位
                        .isCenterLabel(true)//只显示中间选中项的单位
                        .isDialog(false);//是否为对话框样式

                //创建时间选择器
                pickerHelper = builder.build();
                //显示时间选择器
                pickerHelper.show();
            }
        });

        //创建对话框
        dialog = builder.create();
        //显示对话框
        dialog.show();
        // Called after show(), this replaces the dialog window's content with the inflated chooser
        // layout, which the builder was never given.
        dialog.getWindow().setContentView(view);
        //设置居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    //获取数据方法
    public final void loadData() {
        //加载数据
        addSubscription(apiStores().loadProductTotal(
                userId,
                userToken,
                "0",
                date
        ), new ApiCallback<TotalRevenueProductModel>() {

            @Override
            public void onSuccess(TotalRevenueProductModel model) {
                //刷新页面停止
                refreshLayout.finishRefresh(true);
                // The refresh was already finished above, so a null response only logs. The list
                // and totals keep their previous values.
                if (model == null) {
                    Logger.error(
                            "*************各产品总收益 数据获取失败: data = null"
                    );
                } else {
                    // Concatenation turns a null code into "null". The checks below use contains,
                    // so "200" matches anywhere within the code's text.
                    String code = "" + model.getCode();
                    String message = "" + model.getMsg();

                    if (code.contains("200")) {
                        //重置数据为0
                        totalMoney = new BigDecimal("0");

                        //日期文本的数据
                        dateText.setText("" + date);
                        //总数
                        for (int i = 0; i < model.getData().size(); i++) {
                            // Sums every row's sum_money with exact decimal arithmetic; for
                            // example, 10.50 plus 3.25 gives 13.75. totalMoney was reset to zero
                            // just above, so repeated loads do not add on top of earlier totals.
                            totalMoney = totalMoney.add(model.getData().get(i).getSum_money());
                        }
                        // The total is formatted by TextEditUtil.judgeThousand and shown after a
                        // yuan sign.
                        totalMoneyText.setText("¥ " + TextEditUtil.judgeThousand(totalMoney));
                        // Required because totalMoney now points to a new object that the adapter
                        // does not otherwise see.
                        adapter.setTotal(totalMoney);
                        //清空数据
                        productList.clear();
                        // Refills the shared list in place, then notifyDataSetChanged redraws
                        // every row.
                        productList.addAll(model.getData());
                        adapter.notifyDataSetChanged();

                    } else if (code.contains("401")) {
                        // A 401 code sends the user to the login screen instead of showing data.
                        toLoginClass();
                    } else {
                        Logger.error("***************各产品总收益 数据返回失败 msg = " + message);
                        // Any other code shows the server's message in a toast near the bottom,
                        // raised by 18dp.
                        toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            // Left empty. Stopping the refresh is handled separately in onSuccess and onFailure.
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {
                //刷新页面停止
                refreshLayout.finishRefresh(false);
                Logger.error("*************各产品总收益 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }
        });
    }
}
