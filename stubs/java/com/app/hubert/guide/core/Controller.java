// Stand-in for NewbieGuide (com.app.hubert.guide): shows a guide's pages one after another over the
// activity, dimming all but the highlighted views; a tap moves on, a tap on a highlight also runs
// its click listener.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private int index;
    private GuideLayer layer;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.activity;
        if (activity == null || activity.isFinishing() || builder.pages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        index = 0;
        showPage();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (layer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    private void showPage() {
        Activity activity = builder.activity;
        GuidePage page = builder.pages.get(index);
        layer = new GuideLayer(activity, page);
        if (page.getLayoutResId() != 0) {
            LayoutInflater.from(activity).inflate(page.getLayoutResId(), layer, true);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        if (index + 1 < builder.pages.size()) {
            ViewGroup parent = (ViewGroup) layer.getParent();
            if (parent != null) {
                parent.removeView(layer);
            }
            index++;
            showPage();
        } else {
            remove();
        }
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] origin = new int[2];
        private final int[] location = new int[2];

        GuideLayer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            paint.setColor(0xB3000000);
            setWillNotDraw(false);
            setClickable(true);
        }

        private RectF hole(View view) {
            getLocationInWindow(origin);
            view.getLocationInWindow(location);
            float pad = 4 * getResources().getDisplayMetrics().density;
            float left = location[0] - origin[0];
            float top = location[1] - origin[1];
            return new RectF(left - pad, top - pad, left + view.getWidth() + pad, top + view.getHeight() + pad);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            float radius = 6 * getResources().getDisplayMetrics().density;
            for (View view : page.getHighlights()) {
                if (view != null) {
                    path.addRoundRect(hole(view), radius, radius, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
            View.OnClickListener action = null;
            View target = null;
            for (int i = 0; i < page.getHighlights().size(); i++) {
                View view = page.getHighlights().get(i);
                HighlightOptions options = page.getOptions().get(i);
                if (view != null && options != null && hole(view).contains(event.getX(), event.getY())) {
                    action = options.getOnClickListener();
                    target = view;
                }
            }
            next();
            if (action != null) {
                action.onClick(target);
            }
            return true;
        }
    }
}
