/*
 * Image view that follows a dragging finger inside its parent. Each move shifts the view by the
 * change in raw screen position since the previous event, and lastX and lastY carry that previous
 * point between events.
 */
package com.hc.posalliance.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggingView extends AppCompatImageView {
    public int lastX;
    public int lastY;
    public DraggingView(Context context) {
        super(context);
    }

    public DraggingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // The parent must be a ViewGroup, and the layout params must be
        // RelativeLayout.LayoutParams or the cast throws.
        int parentWidth=((ViewGroup)getParent()).getWidth();
        int parentHeight=((ViewGroup)getParent()).getHeight();
        // Raw screen coordinates are used because they do not change when the view itself moves.
        int rawX=(int)event.getRawX();
        int rawY=(int)event.getRawY();
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)getLayoutParams();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                lastX = rawX;
                lastY = rawY;
            }break;
            case MotionEvent.ACTION_MOVE:{
                int dx = rawX - lastX;//横向移动
                int dy = rawY - lastY;//纵向移动
                // Each edge is clamped on its own: with parent width 1000, view width 200 and left
                // 850 moved by 20, left clamps to 800 and right (1070) to 1000, which keeps the
                // width at 200.
                int left=getLeft()+dx;
                if (left < 0) {
                    left = 0;
                }
                if (left > parentWidth - getWidth()) {
                    left = parentWidth - getWidth();
                }
                int top=getTop()+dy;
                if (top < 0) {
                    top = 0;
                }
                if (top > parentHeight - getHeight()) {
                    top = parentHeight - getHeight();
                }
                int right=getRight()+dx;
                if (right < getWidth()) {
                    right = getWidth();
                }
                if (right > parentWidth) {
                    right = parentWidth;
                }
                int bottom=getBottom()+dy;
                if (bottom < getHeight()) {
                    bottom = getHeight();
                }
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                }
                // layout moves the view directly without changing its layout params, so a later
                // layout pass of the parent places it from its params again.
                layout(left, top, right, bottom);
                lastX=rawX;
                lastY=rawY;
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }
}
