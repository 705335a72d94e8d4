/*
 * Shows the signed-in user's indicator records for one month, with the sum of their nums values
 * above the list. The month starts as the current month. initView wires the views, then
 * queryRecords fetches that month's records and refills the records list the adapter was built
 * with. Pull-to-refresh and the month picker both end in queryRecords with the month field, so the
 * picker only has to update month and start a refresh. Tapping a row turns that record into JSON
 * and opens LevelIndexDetail with it.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.IndexRecord;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.Logger;
import app.util.PrefsUtil;
import app.adapter.IndexRecordAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class LevelIndexActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public TextView titleView, totalView;
    public RecyclerView recordList;
    public SmartRefreshLayout refreshLayout;
    public IndexRecordAdapter adapter;
    public ImageView calendarButton;
    public TimePickerView monthPicker;
    /**
     * month holds the chosen month as yyyy-MM, and every refresh queries it. createTime is the
     * stored create_time value, used as the earliest month the picker allows.
     */
    public String month = "", createTime = "";
    /**
     * This is the single list instance handed to the adapter. It is refilled in place, so the
     * adapter keeps working on the same object.
     */
    public List<IndexRecord.Data> records;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_record);
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // This value is expected in yyyy-MM-dd HH:mm:ss form, because showMonthPicker parses it
        // with that pattern for the picker's lower bound.
        createTime = PrefsUtil.getString(mActivity, "create_time", "");

        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title_view);
        rootLayout = findViewById(R.id.title_bar);
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // From here titleView points at the month heading, so the later setText calls write the
        // month label and not the title bar.
        titleView = findViewById(R.id.totalTitleView);
        totalView = findViewById(R.id.totalView);
        recordList = findViewById(R.id.index_list);
        refreshLayout = findViewById(R.id.index_refresh);
        calendarButton = findViewById(R.id.calendarButton);
        calendarButton.bringToFront();
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthPicker();
            }
        });

        // Vertical scrolling is switched off for this layout manager, so the list does not take
        // vertical scroll gestures itself.
        recordList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        records = new ArrayList<>();
        adapter = new IndexRecordAdapter(this, records);
        recordList.setAdapter(adapter);
        adapter.setClickListener(new IndexRecordAdapter.IndexRecordItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Gson turns the clicked record into the stringJson extra that LevelIndexDetail
                // parses. A null entry would become the text null, which the detail screen
                // rejects.
                String stringJson = "" + new Gson().toJson(records.get(position));
                Logger.info("点击进入指标详情 stringJson = " + stringJson);
                Bundle bundle = new Bundle();
                bundle.putString("stringJson", stringJson);
                toClass(LevelIndexDetail.class, bundle);
            }
        });

        refreshLayout = findViewById(R.id.index_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // The listener reads the month field at refresh time, so a refresh started from the picker
        // queries the newly chosen month.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryRecords(month);
            }
        });

        //默认显示当前月份指标
        month = TextEditUtil.getCurrentTime("yyyy-MM");
        titleView.setText(month + " 指标：");
        queryRecords(month);
    }

    /**
     * The month parameter shadows the field. Every caller passes the field's current value.
     */
    public final void queryRecords(String month) {
        //查询指标记录
        addSubscription(apiStores().indexRecord(userId, month), new ApiCallback<IndexRecord>() {

            @Override
            public void onSuccess(IndexRecord data) {
                // The refresh indicator is stopped before any checks, so it ends even when data is
                // null or the code reports an error.
                refreshLayout.finishRefresh(true);
                if (data == null) {
                    Logger.error("查询指标记录 数据获取失败: data = null");
                    return;
                }

                String code = data.getCode() + "";
                String msg = data.getMsg() + "";

                // The code is compared as text and accepted when it contains 200. Otherwise the
                // list and the total keep their previous values.
                if (code.contains("200")) {
                    // This sums nums over every returned record. For example, records with nums 3
                    // and 5 show a total of 8, and an empty data list shows 0.
                    int total = 0;
                    for (int i = 0; i < data.getData().size(); i++) {
                        total = total + data.getData().get(i).getNums();
                    }
                    totalView.setText("" + total);
                    // Clear followed by addAll replaces the contents in place before the adapter
                    // is told that the data changed.
                    records.clear();
                    records.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    //查询指标记录 数据返回失败
                    Logger.error("查询指标记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                refreshLayout.finishRefresh(false);
                toastShow(errorMsg);
                //查询指标记录 请求失败
                Logger.error("查询指标记录 请求失败 msg = " + errorMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //选择月份
    public final void showMonthPicker() {

        // Only the year and month wheels are shown; the day, hour, minute and second wheels are
        // hidden.
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        Calendar selectedDate = TextEditUtil.StringToCalendar(month, "yyyy-MM");
        // The picker range runs from the stored create time up to the current time, so earlier or
        // future months cannot be chosen.
        Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
        Calendar endDate = Calendar.getInstance();//系统当前时间

        //时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            // On confirm, the chosen date is cut down to yyyy-MM and the heading is updated.
            // autoRefresh then fires the refresh listener, which calls queryRecords with the new
            // month.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //获取到月份
                month = TextEditUtil.DateToString(date, "yyyy-MM");
                titleView.setText(month + " 指标：");
                //刷新 重新查询指标
                refreshLayout.autoRefresh();
            }
        });

        builder.setType(type);
        builder.setCancelText("取消");
        builder.setSubmitText("确认");
        builder.setContentTextSize(16);
        builder.setTitleSize(16);
        builder.setTitleText("选择日期");
        // Touching outside the picker does not dismiss it; only cancel or confirm closes it.
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);
        builder.setTitleColor(getResources().getColor(R.color.gray));
        builder.setSubmitColor(getResources().getColor(R.color.colorBlackText));
        builder.setCancelColor(getResources().getColor(R.color.colorBlue));
        builder.setTitleBgColor(getResources().getColor(R.color.white));
        builder.setBgColor(getResources().getColor(R.color.white));
        // The picker opens on the month currently shown.
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        // Empty labels leave the wheels without unit suffixes.
        builder.setLabel("", "", "", "", "", "");
        builder.isCenterLabel(true);
        builder.isDialog(false);
        // A new picker is built on each tap, so its selection and upper bound always reflect the
        // current month and the current time.
        monthPicker = builder.build();

        monthPicker.show();
    }
}
