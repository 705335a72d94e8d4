/*
 * Draws a wheel of eight equal sectors in two alternating colours, with one icon per sector.
 * onSizeChanged sets the centre, the radius and the bounding square, and onDraw returns early
 * until that has happened. The icons default to eight copies of one scaled bitmap and can be
 * replaced through setIcons.
 */
package com.hc.posalliance.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hc.posalliance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运大转盘
 */
public class LuckyTurntableView extends View {


    public Paint sectorPaint;//扇形画笔
    public RectF bounds;//扇形背景
    public int centerX = 0, centerY = 0;//圆点x,y坐标
    public float radius = 0;//圆盘半径
    public float sectorAngle = 45;//扇形角度
    public Context context;
    public Bitmap iconBitmap;
    public int iconWidth = 100, iconHeight = 100;
    public List<Bitmap> iconBitmaps;

    public LuckyTurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTurntable();
    }

    public final void initTurntable() {
        sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sectorPaint.setStyle(Paint.Style.FILL);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_keyboard_arrow_down);
        // The default icon is scaled to iconWidth by iconHeight pixels; onDraw uses those sizes to
        // centre every icon, including those passed to setIcons.
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconWidth, iconHeight, true);
        iconBitmaps = new ArrayList<>();
        iconBitmaps.clear();
        for (int i = 0; i < 8; i++) {
            iconBitmaps.add(iconBitmap);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bounds == null) {
            return;
        }
        //初始化角度
        float sectorFirstAngle = 270f - sectorAngle / 2;//下面扇形起始角度位置
        /*********************下面画背景*************************/
        for (int i = 0; i < 8; i++) {
            // The first sector starts at 270 − 22.5 = 247.5 degrees, so it is centred straight up;
            // eight 45-degree sectors cover 360.
            if (i % 2 == 0) {
                sectorPaint.setColor(Color.parseColor("#f69f09"));
            } else {
                sectorPaint.setColor(Color.parseColor("#e9bc59"));
            }
            canvas.drawArc(bounds, sectorFirstAngle, sectorAngle, true, sectorPaint);
            sectorFirstAngle += sectorAngle;
        }
        /*********************下面画图标*************************/
        canvas.save();
        for (int i = 0; i < iconBitmaps.size(); i++) {
            // The canvas turns one sector before each icon, so the first icon lands 45 degrees
            // clockwise of the top and the eighth lands back at the top; a ninth icon would land
            // where the first did.
            canvas.rotate(sectorAngle, centerX, centerY);
            // Each icon is centred horizontally, with its bottom edge half a radius above the
            // centre.
            canvas.drawBitmap(iconBitmaps.get(i), centerX - iconWidth / 2f, centerY - radius / 2 - iconHeight, sectorPaint);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The radius comes from the width alone.
        radius = w / 2f;// 圆盘半径
        bounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * 设置图标集合
     *
     * @param list
     */
    public void setIcons(List<Bitmap> list) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the wheel.
        iconBitmaps = new ArrayList<>();
        iconBitmaps.clear();
        iconBitmaps.addAll(list);
        invalidate();
    }

}
