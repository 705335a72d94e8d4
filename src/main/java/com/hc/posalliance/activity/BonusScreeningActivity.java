/*
 * Collects bonus filter choices (an agent, a terminal number, an entry status, a month and a
 * device type) and returns them to the calling screen when confirm is tapped. The agent comes back
 * from TransferAgentActivity through onActivityResult under request code 101. Status and type come
 * from two small dialogs, and the month comes from a year-and-month picker bounded by the stored
 * create_time and today. Each choice writes a field and its label together, and confirm packs all
 * fields as strings into the result with RESULT_OK. Touches outside a focused EditText hide the
 * soft keyboard.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Calendar;
import java.util.Date;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class BonusScreeningActivity extends BaseActivity implements View.OnClickListener {

    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public ConstraintLayout agentLayout, statusLayout, timeLayout, typeLayout;
    public TextView agentNameText;
    public EditText terminalNumberInput;
    public TextView statusText, timeText, typeText;
    public QMUIRoundButton confirmButton;

    public TimePickerView pickerView;
    /**
     * Shared by showStatusDialog and showTypeDialog: it holds whichever dialog was built last, and
     * that dialog's option handlers dismiss it through this field.
     */
    public Dialog dialog;

    public String agentName = "", status = "", time = "", type = ""; // 状态：全部："" 未入账:"0" 已入账:"1"  类型：全部："" 电签:"1" 大机="2"
    /**
     * month is the picker's preselected month, set to the current month in initView and updated on
     * each pick; time stays empty until a month is picked, so an untouched picker sends an empty
     * time. createTime is the picker's earliest selectable date.
     */
    public String month = "", createTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_screening);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Read before initView so showDatePicker can use it as the lower bound of its range.
        createTime = PrefsUtil.getString(mActivity, "create_time", "");

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        titleBar = findViewById(R.id.title_bar);

        //设置状态栏高度
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        agentNameText = findViewById(R.id.tv_agent_name);
        agentLayout = findViewById(R.id.constraintLayout_agent_name);
        terminalNumberInput = findViewById(R.id.edit_terminal_number);
        statusText = findViewById(R.id.tv_status);
        statusLayout = findViewById(R.id.constraintLayout_status);
        timeText = findViewById(R.id.tv_time);
        timeLayout = findViewById(R.id.constraintLayout_time);
        typeText = findViewById(R.id.tv_type);
        typeLayout = findViewById(R.id.constraintLayout_type);
        confirmButton = findViewById(R.id.button_confirm);

        agentLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Uses the yyyy-MM pattern that showDatePicker parses, so the first opening of the picker
        // preselects the current month.
        month = TextEditUtil.getCurrentTime("yyyy-MM");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Matches the request code passed to toClass for the agent row; data is read without a
            // null check, so a RESULT_OK reply must carry an Intent.
            case 101:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The agent is only replaced when a Bundle is present; otherwise the
                        // earlier choice and its label stay as they were.
                        agentName = bundle.getString("receive_name", "");
                        Logger.info("****************返回代理商信息成功 receiveName " + agentName);
                        agentNameText.setText(agentName);
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.constraintLayout_agent_name:
                toClass(TransferAgentActivity.class, 101);
                break;
            case R.id.constraintLayout_status:
                showStatusDialog();
                break;
            case R.id.constraintLayout_time:
                showDatePicker();
                break;
            case R.id.constraintLayout_type:
                showTypeDialog();
                break;
            case R.id.button_confirm:
                // Every value is sent as a string; an untouched status, time or type goes out
                // empty, which the field comment above maps to 全部 for status and type.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("agent", agentName);
                bundle.putString("terminal_num", "" + terminalNumberInput.getText());
                bundle.putString("status", "" + status);
                bundle.putString("time", "" + time);
                bundle.putString("type", "" + type);

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    // 日期选择器
    public final void showDatePicker() {
        // selectCal reuses the last picked month, so reopening starts where the user left off; the
        // range runs from createTime, parsed with its full date-time pattern, up to now.
        Calendar selectCal = TextEditUtil.StringToCalendar(month, "yyyy-MM");
        Calendar startCal = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
        Calendar endCal = Calendar.getInstance();

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is cut to year and month, so any day in the third month of a
                // year becomes yyyy-03 in both month and time.
                month = TextEditUtil.DateToString(date, "yyyy-MM");
                time = month;
                timeText.setText("" + time);
            }
        });
        // In this picker the flags map to year, month, day, hour, minute and second, so only the
        // year and month wheels appear.
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确认");
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setTitleText("选择日期");
        // Tapping outside does not dismiss the picker; only its cancel or confirm buttons close
        // it.
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.colorTitleGray));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.colorBackground));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.colorTitle));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white));

        timePickerBuilder.setDate(selectCal);
        timePickerBuilder.setRangDate(startCal, endCal);
        // Empty labels leave no unit text beside the wheels.
        timePickerBuilder.setLabel("", "", "", "", "", "");
        timePickerBuilder.isCenterLabel(true);
        timePickerBuilder.isDialog(false);
        // A new picker is built on every call rather than reused, which is how selectCal and the
        // range bounds pick up the latest month and the current time.
        pickerView = timePickerBuilder.build();
        pickerView.show();
    }

    // 状态弹窗
    public final void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bonus_status, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView unpaidText = view.findViewById(R.id.tv_status_unpaid);
        TextView paidText = view.findViewById(R.id.tv_status_paid);
        TextView allText = view.findViewById(R.id.tv_status_all);
        // 未入账
        unpaidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets status and its label together, then closes the dialog through
                // the shared field, which at this moment holds this dialog.
                status = "0";
                statusText.setText("未入账");
                dialog.dismiss();
            }
        });
        // 已入账
        paidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "1";
                statusText.setText("已入账");
                dialog.dismiss();
            }
        });
        // 全部
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "";
                statusText.setText("全部");
                dialog.dismiss();
            }
        });

        // dialog is assigned before any option can be tapped, since the listeners above only run
        // once the dialog is shown.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        // setContentView comes after show() because showing an AlertDialog installs its own layout
        // into the window, which would replace a view set earlier.
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
    }

    // 类型弹窗
    public final void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bonus_type, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView posText = view.findViewById(R.id.tv_type_pos);
        TextView machineText = view.findViewById(R.id.tv_type_machine);
        TextView allText = view.findViewById(R.id.tv_type_all);
        // 电签
        posText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the status dialog, writing type and its label instead of status.
                type = "1";
                typeText.setText("电签");
                dialog.dismiss();
            }
        });
        // 大机
        machineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                typeText.setText("大机");
                dialog.dismiss();
            }
        });
        // 全部
        allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "";
                typeText.setText("全部");
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as the bank list: a down event outside the focused EditText hides
        // the keyboard, then normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only for a focused EditText when the touch lies outside its window rectangle, with
     * edges counting as outside; null or any other focus gives false.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
