/*
 * Collects filter choices for a revenue query and hands them back to the activity that opened this
 * screen. The choices are agent, revenue type, source, posting status, a start and end date, and a
 * typed serial number. Each dialog handler and the date picker writes its choice into a shared
 * String field and updates the matching label. The query button packs every field into result
 * extras with RESULT_OK and finishes. Agent selection goes through TransferAgentActivity under
 * request code 101, and its reply comes back through onActivityResult. onCreate reads createTime
 * from preferences before initView, and every date picker uses it as the earliest selectable day.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.Calendar;
import java.util.Date;
import app.util.PrefsUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * 收益筛选
 */
public class RevenueScreenActivity extends BaseActivity implements View.OnClickListener {
    public TextView statusText, agentText, endDateText, typeText, sourceText, startDateText;
    public ConstraintLayout agentLayout, typeLayout, sourceLayout, statusLayout, startDateLayout, endDateLayout;

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public EditText serialNumberInput;
    public QMUIRoundButton queryButton;
    /**
     * These are the values returned by the query button. Each starts empty, and the "全部" option in
     * every dialog also sets an empty value, so an untouched filter and an explicit "全部" send the
     * same thing.
     */
    public String agentName = "", serialNumber = "", type = "", source = "", status = "", startDate = "", endDate = "";
    /**
     * These hold the day each picker opens on and start at today's date. They are kept apart from
     * startDate and endDate so that the picker has a default while the returned date stays empty
     * until the user confirms one.
     */
    public String pickedStartDate = "", pickedEndDate = "";
    public TimePickerView pickerView;
    /**
     * All three dialog methods share this field, and each one overwrites it. Each option handler
     * dismisses whatever dialog is stored here, which is the one that held the option because only
     * one dialog is open at a time.
     */
    public Dialog dialog;

    /**
     * This is filled from the "create_time" preference in onCreate and parsed with the pattern
     * "yyyy-MM-dd HH:mm:ss". It becomes the lower bound of the date picker range.
     */
    public String createTime = "";

    /**
     * When a finger goes down, the keyboard is hidden if the touch lands outside the focused
     * EditText, and the event is then dispatched normally. All other actions go straight to the
     * window, and onTouchEvent is the fallback when nothing in the window consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前得到焦点的View
            View v = getCurrentFocus();
            // isShouldHideInput returns false for a null view, so v is non-null whenever
            // getWindowToken is called below.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: an EditText at left 40, top 300, width 200, height 50 gives right 240 and
            // bottom 350. A touch at (100, 320) is inside, so the method returns false and the
            // keyboard stays. A touch at (100, 400) fails y < 350, so it returns true. The
            // comparisons are strict, so a touch exactly on an edge counts as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // 保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    public final void initView() {
        backButton = findViewById(R.id.back_image_button);
        TextView titleText = findViewById(R.id.title_text);

        titleBar = findViewById(R.id.title_bar);
        // onCreate makes the status bar translucent, so the content extends under it. This top
        // padding, equal to the status bar height, keeps the title bar below it.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult delivers RESULT_CANCELED to the caller, so backing
                // out applies no filters.
                finish();
            }
        });

        agentLayout = findViewById(R.id.layoutScreenAgent);
        typeLayout = findViewById(R.id.layoutScreenType);
        sourceLayout = findViewById(R.id.layoutScreenSource);
        statusLayout = findViewById(R.id.layoutScreenStatus);
        startDateLayout = findViewById(R.id.layoutStartTimeJY);
        endDateLayout = findViewById(R.id.layoutEndTimeSY);
        agentText = findViewById(R.id.textScreenAgent);
        serialNumberInput = findViewById(R.id.etScreenSN);
        typeText = findViewById(R.id.textScreenType);
        sourceText = findViewById(R.id.textScreenSource);
        statusText = findViewById(R.id.textScreenStatus);
        startDateText = findViewById(R.id.textScreenStartDate);
        endDateText = findViewById(R.id.textScreenEndDate);
        queryButton = findViewById(R.id.btnScreenSearch);


        queryButton.setOnClickListener(this);
        agentLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);

        // Only the picker's opening day is set to today. startDate and endDate stay empty until a
        // date is confirmed.
        pickedStartDate = TextEditUtil.getCurrentTime("yyyy-MM-dd");
        pickedEndDate = TextEditUtil.getCurrentTime("yyyy-MM-dd");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回那个页面
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The agent picker is expected to return "receive_name". If the key is missing,
                // the agent filter falls back to empty and the label becomes blank.
                agentName = bundle.getString("receive_name", "");
                Logger.debug("****************返回代理商信息成功 receiveName " + agentName);
                agentText.setText(agentName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutScreenAgent: // 选择代理
                showAgentDialog();
                break;
            case R.id.layoutScreenType: // 选择收益类型
                showTypeDialog();
                break;
            case R.id.layoutScreenSource: // 选择收益来源
                showSourceStatusDialog(0);
                break;
            case R.id.layoutScreenStatus: // 选择入账状态
                showSourceStatusDialog(1);
                break;
            case R.id.layoutStartTimeJY: // 选择开始日期
                showDatePicker(0);
                break;
            case R.id.layoutEndTimeSY: // 选择结束日期
                showDatePicker(1);
                break;
            case R.id.btnScreenSearch: // 搜索按钮

                // Concatenating with "" turns the Editable from the input into a plain String for
                // the bundle.
                serialNumber = "" + serialNumberInput.getText();

                //通过intent和bundle实现在两个界面之间数据互传！
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads these keys. stringTimeJY carries the start date and
                // stringTimeSY the end date, both as yyyy-MM-dd strings or empty.
                bundle.putString("stringAgent", agentName);
                bundle.putString("stringSN", serialNumber);
                bundle.putString("stringType", type);
                bundle.putString("stringSource", "" + source);
                bundle.putString("stringStatus", "" + status);
                bundle.putString("stringTimeJY", "" + startDate);
                bundle.putString("stringTimeSY", "" + endDate);
                intent.putExtras(bundle);
                // RESULT_OK lets the caller tell a real query apart from the RESULT_CANCELED that
                // the back button produces.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revnue_screen);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // This must be read before initView and before any picker opens, because showDatePicker
        // parses it for the range start. The default is an empty string when the preference is
        // absent.
        createTime = PrefsUtil.getString(mActivity, "create_time", "");

        initView();
    }

    /**
     * Shows a centered dialog with five options. Four of them set type to a code from "1" to "4"
     * and show the matching label. "全部" clears type. Every option dismisses the dialog.
     */
    public final void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_temple_type, null);
        TextView tvDialogTitle = view.findViewById(R.id.title_text);
        ConstraintLayout layoutActivityTemple = view.findViewById(R.id.layout_activity_temple);
        ConstraintLayout layoutFlashTemple = view.findViewById(R.id.layout_flash_temple);
        ConstraintLayout layoutScanTemple = view.findViewById(R.id.layout_scan_temple);
        ConstraintLayout layoutShavePayTemple = view.findViewById(R.id.layout_shave_pay_temple);
        ConstraintLayout layoutAllTemple = view.findViewById(R.id.layout_dialog_all);

        layoutActivityTemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                typeText.setText("活动收益");
                // dialog already refers to this dialog here, because it is assigned below before
                // the dialog is shown and can receive clicks.
                dialog.dismiss();
            }
        });

        layoutFlashTemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "2";
                typeText.setText("刷卡收益");
                dialog.dismiss();
            }
        });

        layoutScanTemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                typeText.setText("扫码收益");
                dialog.dismiss();
            }
        });

        layoutShavePayTemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "4";
                typeText.setText("闪付收益");
                dialog.dismiss();
            }
        });

        layoutAllTemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "";
                typeText.setText("全部");
                dialog.dismiss();
            }
        });

        // The builder has no content of its own. The custom view is placed on the window after
        // show(), because AlertDialog installs its own layout when it is first shown, and that
        // would replace a view set earlier.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * which selects the field being edited: 0 edits the start date and any other value edits the
     * end date. The picker opens on the last picked day for that field. Confirming writes the day
     * both to the picked field, so the next opening starts there, and to the returned field and
     * its label.
     */
    public final void showDatePicker(int which) {
        Calendar selectedDate = null;

        if (which == 0) {
            // 选择开始日期
            selectedDate = TextEditUtil.StringToCalendar(pickedStartDate, "yyyy-MM-dd");
        } else {
            selectedDate = TextEditUtil.StringToCalendar(pickedEndDate, "yyyy-MM-dd");
        }

        // The selectable range runs from the account creation time in createTime up to the current
        // moment. No check is made here that the start date comes before the end date.
        Calendar rangeStart = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
        Calendar rangeEnd = Calendar.getInstance();


        TimePickerBuilder builder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The which parameter is captured by this listener, so the callback updates the
                // same field that opened the picker.
                if (which == 0) {
                    pickedStartDate = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                    startDate = pickedStartDate;
                    startDateText.setText("" + startDate);

                } else {
                    pickedEndDate = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                    endDate = pickedEndDate;
                    endDateText.setText("" + endDate);
                }

            }
        });

        //年月日时分秒 的显示与否
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确认");
        builder.setContentTextSize(18);
        builder.setTitleSize(18);
        builder.setTitleText("选择日期");
        // With outside taps disabled, the picker closes only through its cancel or confirm
        // buttons. Cancel leaves both the picked and returned dates unchanged.
        builder.setOutSideCancelable(false);
        builder.isCyclic(false);
        builder.setTitleColor(getResources().getColor(R.color._343434));
        builder.setSubmitColor(getResources().getColor(R.color._242424));
        builder.setCancelColor(getResources().getColor(R.color._404040));
        builder.setTitleBgColor(getResources().getColor(R.color.white));

        builder.setBgColor(getResources().getColor(R.color.white));

        builder.setDate(selectedDate);
        builder.setRangDate(rangeStart, rangeEnd);
        // Empty labels remove the unit text beside the year, month and day wheels.
        builder.setLabel("", "", "", "", "", "");
        builder.isCenterLabel(true);
        // The picker is shown inside the activity rather than in its own dialog window.
        builder.isDialog(false);
        pickerView = builder.build();
        pickerView.show();
    }

    /**
     * One layout serves two filters. which 0 makes it the revenue source dialog, which writes
     * source and sourceText. Any other value makes it the posting status dialog, which writes
     * status and statusText. In both, the first option stores "0", the second stores "1", and "全部"
     * stores an empty string.
     */
    public final void showSourceStatusDialog(int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = null;
        view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_temple_source_status, null);
        TextView tvDialogTitle = view.findViewById(R.id.title_text);
        TextView tvStandard = view.findViewById(R.id.tv_dialog_standard);
        TextView tvDirect = view.findViewById(R.id.tv_dialog_direct);
        TextView tvAll = view.findViewById(R.id.tv_dialog_all);

        if (which == 0) {
            // which: 0: 收益来源对话框; 1: 入账状态对话框
            tvDialogTitle.setText("收益来源");
            tvStandard.setText("非直营商户");
            tvDirect.setText("直营商户");
        } else {
            // 入账状态对话框
            tvDialogTitle.setText("入账状态");
            tvStandard.setText("未入账");
            tvDirect.setText("已入账");
        }

        tvStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which == 0) {
                    source = "0";
                    sourceText.setText("非直营商户");
                } else {
                    status = "0";
                    statusText.setText("未入账");
                }

                dialog.dismiss();
            }
        });

        tvDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which == 0) {
                    source = "1";
                    sourceText.setText("直营商户");
                } else {
                    status = "1";
                    statusText.setText("已入账");
                }

                dialog.dismiss();
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which == 0) {
                    source = "";
                    sourceText.setText("全部");
                } else {
                    status = "";
                    statusText.setText("全部");
                }

                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Offers two choices. Picking a specific agent opens TransferAgentActivity for a result under
     * request code 101, which onActivityResult matches to fill agentName. "全部" clears the agent
     * filter immediately.
     */
    public final void showAgentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_toast, null);
        TextView tvDialogTitle = view.findViewById(R.id.title_text);
        // This id is looked up in the inflated dialog view, not in the activity. It therefore
        // finds the dialog's row even though the activity layout uses the same id.
        ConstraintLayout layoutDialogAgent = view.findViewById(R.id.layoutScreenAgent);
        ConstraintLayout layoutDialogAll = view.findViewById(R.id.layout_dialog_all);
        layoutDialogAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(TransferAgentActivity.class, 101);
                // Dismissing after starting the activity is enough, because the selected agent
                // arrives later through onActivityResult, not through this dialog.
                dialog.dismiss();
            }
        });

        layoutDialogAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                agentName = "";
                agentText.setText("全部");

                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
