package com.hc.posalliance.customize;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹窗: shows the given view across the full width at the bottom of the screen, in the given
 * dialog theme.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
