package com.hc.posalliance.customize;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告轮播: shows the notices' titles one at a time, each sliding up after the still time. Touches
 * pass through to the parent, which opens the message list.
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final List<String> titles = new ArrayList<>();
    private int index;
    private long stillTime = 3000;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (titles.size() > 1) {
                index = (index + 1) % titles.size();
                setText(titles.get(index));
            }
            postDelayed(this, stillTime);
        }
    };

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    /**
     * How long each title stays before the next one slides in, in milliseconds.
     */
    public void setTextStillTime(long millis) {
        stillTime = millis;
    }

    /**
     * Replaces the titles with those of the notices (objects with a "title") and shows the first.
     * The context is the screen that shows them; the text views use the view's own.
     */
    public void setNoticeData(Context context, JSONArray notices) {
        titles.clear();
        for (int i = 0; i < notices.size(); i++) {
            titles.add("" + notices.getJSONObject(i).getString("title"));
        }
        index = 0;
        setCurrentText(titles.isEmpty() ? "" : titles.get(0));
    }

    public void startSwitching() {
        removeCallbacks(switchTask);
        postDelayed(switchTask, stillTime);
    }

    public void stopSwitching() {
        removeCallbacks(switchTask);
    }
}
