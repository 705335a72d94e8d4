/*
 * Filter screen for merchant transactions: the user picks a deal type, a card type, and start and
 * end dates, and the choices are handed back to the calling screen through setResult. The two
 * option dialogs and the date picker write their choices into shared fields, and the confirm
 * button copies those fields into the result Bundle. An empty string in any of these fields means
 * no filter was chosen, which covers both never touching a row and picking an "all" option. The
 * "dateTime" extra (a "yyyy-MM" value) is the default lower bound and the default position of the
 * date picker. Leaving with the back button finishes without setting a result.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.util.TextEditUtil;
import com.hc.posalliance.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 交易查询
 */
public class MerchantDealScreenActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    public ImageButton backButton;
    /**
     * Padded by the status bar height in initView so the title sits below the translucent status
     * bar.
     */
    public ConstraintLayout titleBar;
    //交易类型：
    // 0 其它
    // 1 刷卡
    // 2 扫码
    // 3 闪付
    public ConstraintLayout dealTypeLayout;
    /**
     * Shows the label of the chosen deal type; dealType holds its code.
     */
    public TextView dealTypeText;
    //卡类型：0其他1贷记卡2准贷记卡3借记卡
    public ConstraintLayout cardTypeLayout;
    /**
     * Shows the label of the chosen card type; cardType holds its code.
     */
    public TextView cardTypeText;
    //开始时间 布局 选择器
    public ConstraintLayout startTimeLayout;
    public TextView startTimeText;
    //结束时间
    public ConstraintLayout endTimeLayout;
    public TextView endTimeText;
    //确认 按钮
    public QMUIRoundButton confirmButton;

    //时间选择器
    public TimePickerView timePicker;
    //账单月份，选择器的起始时间
    public String dateTime = "";

    //交易类型：
    // 0 其它
    // 1 刷卡
    // 2 扫码
    // 3 闪付
    public String dealType = "";

    //卡类型：0其他1贷记卡2准贷记卡3借记卡
    public String cardType = "";

    //开始日期
    public String startDate_String = "";
    //开始日期 回传值
    public String startTime = "";

    //结束日期
    public String endDate_String = "";
    //结束日期 回传值
    public String endTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_deal_screen);

        QMUIStatusBarHelper.translucent(this);//状态栏设置
        QMUIStatusBarHelper.setStatusBarLightMode(this);//状态栏设置

        Bundle bundle = getIntent().getExtras(); //从Intent实例中获取Bundle内容
        // Year and month must be numeric text: BigDecimal throws NumberFormatException on "" or
        // letters, and "07" becomes 7.
        String strYear = bundle.getString("year","");
        String strMonth = bundle.getString("month","");

        int year = new BigDecimal(strYear).intValue();
        int month = new BigDecimal(strMonth).intValue();

        // Must be in "yyyy-MM" form, because showDatePicker parses it with that pattern for its
        // default range and position.
        dateTime = bundle.getString("dateTime", "");   //取数据

        initView();

    }

    public final void initView() {

        backButton = findViewById(R.id.title_back_button);
        TextView titleText = findViewById(R.id.bar_title_text);
        titleBar = findViewById(R.id.title_bar_layout);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        dealTypeText = findViewById(R.id.row_status_text);
        cardTypeText = findViewById(R.id.card_type_filter_text);
        startTimeText = findViewById(R.id.start_time_filter_text);
        endTimeText = findViewById(R.id.end_time_filter_text);
        dealTypeLayout = findViewById(R.id.deal_type_layout);
        cardTypeLayout = findViewById(R.id.card_type_layout);
        startTimeLayout = findViewById(R.id.start_time_layout);
        endTimeLayout = findViewById(R.id.end_time_layout);
        confirmButton = findViewById(R.id.right_confirm_button);

        // The activity is the listener for the confirm button and all four filter rows, and
        // onClick tells them apart by view id.
        confirmButton.setOnClickListener(this);

        //点击监听事件
        dealTypeLayout.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right_confirm_button:
                //返回
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // These two keys are always sent empty from this screen, so the caller always
                // finds them in the result.
                bundle.putString("stringAgent","");
                bundle.putString("stringSN","");
                // Codes "0" to "3", or "" for all types; the card type below follows the same
                // rule.
                bundle.putString("stringType",dealType);
                bundle.putString("stringCard",""+cardType);
                // The start date goes under "stringTimeKS" and the end date under "stringTimeJS",
                // each "yyyy-MM-dd" or "" if none was picked.
                bundle.putString("stringTimeKS",""+startTime);
                bundle.putString("stringTimeJS",""+endTime);

                //Intent 包装类中加载bundle
                intent.putExtras(bundle);
                //返回结果
                setResult(RESULT_OK, intent);

                // setResult runs before finish, so the caller receives these extras when this
                // screen closes.
                finish();
                break;
            case R.id.deal_type_layout:
                showDealTypeDialog();
                break;
            case R.id.card_type_layout:
                showCardTypeDialog();
                break;
            case R.id.start_time_layout:
                showDatePicker(0);
                break;
            case R.id.end_time_layout:
                showDatePicker(1);
                break;
        }
    }

    /**
     * Shared by both option dialogs: every option listener dismisses through this field, so it
     * always points at the dialog built most recently, and the listeners run only after it is
     * assigned and shown.
     */
    public Dialog dialog = null;
    //交易类型：
    // 0 其它
    // 1 刷卡
    // 2 扫码
    // 3 闪付
    public final void showDealTypeDialog(){
        //构建 Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //实例化dialog布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_deal_type, null);

        //类型文字
        TextView title = (TextView) view.findViewById(R.id.bar_title_text);

        // Five choices: four codes plus an "all" choice that clears the filter.
        ViewGroup layoutNone = (ConstraintLayout) view.findViewById(R.id.none_deal_option);
        ViewGroup layoutRefund = (ConstraintLayout) view.findViewById(R.id.card_deal_option);
        ViewGroup layoutPosCheckOut = (ConstraintLayout) view.findViewById(R.id.scan_deal_option);
        ViewGroup layoutHistory = (ConstraintLayout) view.findViewById(R.id.quick_pass_deal_option);
        ViewGroup layoutAll = (ConstraintLayout) view.findViewById(R.id.all_deal_option);
        //创建监听 单选处理事件
        layoutNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Like the other options, choosing "0" updates dealTypeText.
                dealType = "0";
                dealTypeText.setText("其它");
                dialog.dismiss();

            }
        });
        layoutRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dealType = "1";
                dealTypeText.setText("刷卡交易");
                dialog.dismiss();

            }
        });

        layoutPosCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dealType = "2";
                dealTypeText.setText("扫码交易");
                dialog.dismiss();

            }
        });

        layoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dealType = "3";
                dealTypeText.setText("闪付交易");
                dialog.dismiss();

            }
        });

        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "all" choice stores "" so the confirm button sends no deal type filter.
                dealType = "";
                dealTypeText.setText("全部交易");
                dialog.dismiss();

            }
        });

        // The dialog is created from a builder with no content; after show(), setContentView
        // replaces what the AlertDialog installs when it is first shown with the inflated option
        // layout.
        dialog = builder.create();
        //点击其他区域可取消显示
        dialog.setCancelable(true);
        // 显示AlertDialog
        dialog.show();
        // 显示控制
        dialog.getWindow().setContentView(view);
        // 居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //卡类型：0其他1贷记卡2准贷记卡3借记卡
    public final void showCardTypeDialog(){
        //构建 Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //实例化dialog布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_card_type, null);
        //类型文字
        TextView title = (TextView) view.findViewById(R.id.bar_title_text);

        // Same five-choice layout as the deal type dialog, built from text views instead of
        // layouts.
        TextView none = (TextView) view.findViewById(R.id.none_option);
        TextView creditCard = (TextView) view.findViewById(R.id.credit_card_option);
        TextView quasiCreditCard = (TextView) view.findViewById(R.id.quasi_credit_card_option);
        TextView debitCard = (TextView) view.findViewById(R.id.debit_card_option);
        TextView all = (TextView) view.findViewById(R.id.all_option);

        //创建监听 单选处理事件
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As with the deal type, choosing "0" updates cardTypeText.
                cardType = "0";
                cardTypeText.setText("其他");

                dialog.dismiss();
            }
        });
        creditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cardType = "1";
                cardTypeText.setText("贷记卡");

                dialog.dismiss();
            }
        });

        quasiCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cardType = "2";
                cardTypeText.setText("准贷记卡");

                dialog.dismiss();
            }
        });

        debitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cardType = "3";
                cardTypeText.setText("借记卡");

                dialog.dismiss();
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "all" choice stores "" so no card filter is sent back.
                cardType = "";
                cardTypeText.setText("全部");

                dialog.dismiss();
            }
        });



        dialog = builder.create();
        //点击其他区域可取消显示
        dialog.setCancelable(true);
        // 显示AlertDialog
        dialog.show();
        // 显示控制
        dialog.getWindow().setContentView(view);
        // 居中显示
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 日期选择
     *
     * @param n 0 起始日期 1 结束日期
     */
    public final void showDatePicker(int n ){
        // selectedDate is the date the wheels open on; startDate and endDate bound the dates that
        // can be picked.
        Calendar selectedDate;

        Calendar startDate;
        Calendar endDate;
        // For the start picker, the lower bound is the bill month from dateTime; the upper bound
        // is the end date already chosen, or today. The wheels open on the start date already
        // chosen, or else on the bill month.
        if(n == 0){//0 起始时刻 1 结束时刻
            //起始日期，账单选择时的 year 和 month 即dataTime
            startDate = TextEditUtil.StringToCalendar(dateTime,"yyyy-MM");
            //结束日期，是否选择了结束时间，如果选了，就用这个，否则用当前日期
            if(endDate_String.isEmpty()){
                endDate = Calendar.getInstance();
            }else{
                endDate = TextEditUtil.StringToCalendar(endDate_String,"yyyy-MM-dd");
            }
            // 当前选择时刻，配合控件使用的 Calendar 类型
            // 如果已经选过了，显示起始时间，否则显示 账单日期
            if(startDate_String.isEmpty()){
                selectedDate = TextEditUtil.StringToCalendar(dateTime,"yyyy-MM");
            }else{
                selectedDate = TextEditUtil.StringToCalendar(startDate_String,"yyyy-MM-dd");
            }

        }else{
            //起始日期 对于 选择的起始日期
            // 如果已经在起始时刻时，选择了起始时间，读取起始时间
            if(startDate_String.isEmpty()){
                // For the end picker, the start date already chosen becomes the lower bound, so
                // the end cannot be set earlier than it; the upper bound is always today, and the
                // wheels open on the end date already chosen or the bill month.
                startDate = TextEditUtil.StringToCalendar(dateTime,"yyyy-MM");
            }else{
                startDate = TextEditUtil.StringToCalendar(startDate_String,"yyyy-MM-dd");
            }
            //结束日期 就是当前时刻
            endDate = Calendar.getInstance();
            // 当前选择时刻，配合控件使用的 Calendar 类型
            // 如果已经选过了，显示结束时间，否则显示 账单日期
            if(endDate_String.isEmpty()){
                selectedDate = TextEditUtil.StringToCalendar(dateTime,"yyyy-MM");
            }else{
                selectedDate = TextEditUtil.StringToCalendar(endDate_String,"yyyy-MM-dd");
            }
        }

        //时间选择器
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // n is captured from the enclosing call, so one listener serves both pickers and
                // writes only the side it was opened for.
                if (n == 0) {//0 起始时刻 1 结束时刻
                    //注意修改使用的日期时间格式
                    startDate_String = TextEditUtil.DateToString(date,"yyyy-MM-dd");
                    startTime = startDate_String;
                    startTimeText.setText(""+startTime);
                } else {
                    endDate_String = TextEditUtil.DateToString(date,"yyyy-MM-dd");
                    endTime = endDate_String;
                    endTimeText.setText(""+endTime);
                }


            }
        });

        // Only year, month and day wheels are shown; the hour, minute and second flags are off.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//分别对应年月日时分秒
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确认");
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setTitleText("选择日期");
        // Tapping outside the picker does not close it; only the cancel or confirm buttons do.
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.picker_title_text_color));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_submit_text_color));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.picker_cancel_text_color));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white));
        //当前选择的日期
        timePickerBuilder.setDate(selectedDate);
        //可选的起止日期
        timePickerBuilder.setRangDate(startDate,endDate);
        // Empty unit labels hide the year, month and day suffixes beside the wheels.
        timePickerBuilder.setLabel("", "", "", "", "", "");//设置空字符串以隐藏单位
        timePickerBuilder.isCenterLabel(true);
        timePickerBuilder.isDialog(false);
        // A new picker is built on every tap with the current range and selection; the field only
        // keeps the latest one.
        timePicker = timePickerBuilder.build();
        timePicker.show();
    }
}
