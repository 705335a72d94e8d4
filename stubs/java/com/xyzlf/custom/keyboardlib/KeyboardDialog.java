// Stand-in for the password keyboard (com.xyzlf.custom.keyboardlib): a dialog with six password
// boxes and a number pad that reports each change and the finished six-digit password.
package com.xyzlf.custom.keyboardlib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyboardDialog extends Dialog {
    private static final int LENGTH = 6;
    private static final String DELETE = "删除";

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private IKeyboardListener listener;

    public KeyboardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text("✕", 0xFF666666, 18);
        TextView title = text("请输入支付密码", 0xFF333333, 17);
        title.setGravity(Gravity.CENTER);
        header.addView(close);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(text("", 0, 18), new LinearLayout.LayoutParams(dp(42), 1));
        root.addView(header);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = text("", 0xFF333333, 20);
            box.setGravity(Gravity.CENTER);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), 0xFFCCCCCC);
            box.setBackground(border);
            boxes[i] = box;
            boxRow.addView(box, new LinearLayout.LayoutParams(dp(44), dp(44)));
        }
        root.addView(boxRow);

        TextView forget = text("忘记密码？", 0xFF087EE7, 14);
        forget.setGravity(Gravity.END);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForgetPwd();
                }
            }
        });
        root.addView(forget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String[][] keys = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(0xFFDDDDDD);
        for (String[] row : keys) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                TextView button = text(key, 0xFF333333, 22);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(key.isEmpty() ? 0xFFEEEEEE : Color.WHITE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(54), 1);
                lp.setMargins(1, 1, 1, 0);
                line.addView(button, lp);
            }
            pad.addView(line);
        }
        root.addView(pad);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setKeyboardLintener(IKeyboardListener listener) {
        this.listener = listener;
    }

    private void press(String key) {
        if (key.isEmpty()) {
            return;
        }
        if (DELETE.equals(key)) {
            if (password.length() == 0) {
                return;
            }
            password.deleteCharAt(password.length() - 1);
        } else if (password.length() < LENGTH) {
            password.append(key);
        } else {
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        String typed = password.toString();
        if (listener != null) {
            listener.onPasswordChange(typed);
            if (typed.length() == LENGTH && !DELETE.equals(key)) {
                listener.onPasswordComplete(typed);
            }
        }
    }

    private TextView text(String text, int color, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
