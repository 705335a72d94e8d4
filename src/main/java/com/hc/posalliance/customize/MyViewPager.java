/*
 * ViewPager whose swipes are ignored while scrollLocked is true, the default, and whose
 * setCurrentItem(int) always changes page without animation.
 */
package com.hc.posalliance.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager  extends ViewPager {
    public boolean scrollLocked = true;
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in both touch methods means neither intercepting nor consuming the
        // event, so no swipe paging happens.
        if (scrollLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollLocked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
