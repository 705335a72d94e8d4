// Stand-in for Android-PickerView (com.bigkoo.pickerview): the callback of the date picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The picked date; v is the view that confirmed it. */
    void onTimeSelect(Date date, View v);
}
