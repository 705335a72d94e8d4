// Stand-in for SwipeMenuLayout (com.mcxtzhang.swipemenulib): a row whose first child is the
// content and whose other children form a menu on its right, shown by swiping left.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    /** At most one row stays open: touching another row closes it. */
    private static SwipeMenuLayout openRow;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean closeOnUp;
    private int menuWidth;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No custom layout attributes are read here, so the library's options such as swipeEnable, ios
     * and leftSwipe have no effect, and the menu always opens by swiping left.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        if (openRow == this) {
            openRow = null;
        }
    }

    /** Slides the menu closed. */
    public void smoothClose() {
        slideTo(0);
        if (openRow == this) {
            openRow = null;
        }
    }

    private void smoothExpand() {
        if (openRow != null && openRow != this) {
            openRow.smoothClose();
        }
        openRow = this;
        slideTo(menuWidth);
    }

    private void slideTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            int inner = width - getPaddingLeft() - getPaddingRight();
            if (content.getLayoutParams().width == LayoutParams.MATCH_PARENT && content.getMeasuredWidth() != inner) {
                content.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), content.getLayoutParams().height));
            }
            height = content.getMeasuredHeight();
        }
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int heightSpec = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width), heightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                closeOnUp = false;
                if (openRow != null && openRow != this) {
                    openRow.smoothClose();
                }
                // A tap on the content of an open row only closes the row.
                View content = getChildAt(0);
                if (getScrollX() > 0 && content != null && ev.getX() + getScrollX() < content.getRight()) {
                    closeOnUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getRawX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    closeOnUp = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int x = (int) (getScrollX() + lastX - ev.getRawX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getRawX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean towardsOpen = ev.getRawX() < downX;
                    if (getScrollX() > menuWidth * (towardsOpen ? 0.3f : 0.7f)) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                } else if (closeOnUp) {
                    smoothClose();
                }
                dragging = false;
                closeOnUp = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        quickClose();
        super.onDetachedFromWindow();
    }
}
