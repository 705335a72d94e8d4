// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings that TimePickerBuilder
// collects and TimePickerView shows.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Year, month, day, hour, minute, second: which wheels show. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    public int contentTextSize = 18;
    public int titleSize = 18;
    public int titleColor = Color.BLACK;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = Color.WHITE;
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public boolean centerLabel = true;
    public boolean dialog;
}
