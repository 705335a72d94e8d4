/*
 * Draws a two-segment ring with a label at the middle of each segment. setData converts fractions
 * of a turn into degrees and triggers a redraw. onDraw paints the first segment clockwise from
 * twelve o'clock and the second right after it, then places the labels using the size recorded by
 * onMeasure.
 */
package com.hc.posalliance.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hc.posalliance.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class CircularCartogramView extends View {

    public Context context;
    public Paint innerArcPaint;
    public Paint outerArcPaint;
    public Paint firstLabelPaint;
    public Paint secondLabelPaint;
    public int width;
    public int height;
    public double startAngle = 0;//开始角度（度）
    public double sweepAngle = 360;//扫过角度（度）

    public String firstLabel = "0%";
    public String secondLabel = "0%";

    public CircularCartogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        innerArcPaint = new Paint();
        innerArcPaint.setAntiAlias(true);
        innerArcPaint.setColor(context.getColor(com.hc.posalliance.R.color.color_f6920b));
        innerArcPaint.setStyle(Paint.Style.STROKE);
        innerArcPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(context, 20));

        outerArcPaint = new Paint();
        outerArcPaint.setAntiAlias(true);
        outerArcPaint.setColor(context.getColor(com.hc.posalliance.R.color.color_08e1ab));
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(context, 25));

        firstLabelPaint = new Paint();
        firstLabelPaint.setAntiAlias(true);
        firstLabelPaint.setColor(context.getColor(R.color.white));
        firstLabelPaint.setTextSize(QMUIDisplayHelper.sp2px(context, 10));

        secondLabelPaint = new Paint();
        secondLabelPaint.setAntiAlias(true);
        secondLabelPaint.setColor(context.getColor(com.hc.posalliance.R.color.color_999999));
        secondLabelPaint.setTextSize(QMUIDisplayHelper.sp2px(context, 10));

    }

    public void setData(double startRatio, double sweepRatio, String firstLabel, String secondLabel) {
        // Ratios are fractions of a full circle: 0.25 becomes 90 degrees and 0.5 becomes 180.
        this.startAngle = startRatio * 360;
        this.sweepAngle = sweepRatio * 360;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        // requestLayout remeasures the view and invalidate schedules onDraw with the new angles
        // and labels.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float border = QMUIDisplayHelper.dp2px(context, 13);
        float size = QMUIDisplayHelper.dp2px(context, 70);
        // The oval spans a fixed 13 dp to 70 dp on both axes, whatever the measured size is.
        RectF oval = new RectF(border, border, size, size);// 设置个新的长方形，扫描测量
        // Canvas angles start at three o'clock and grow clockwise, so −90 starts this arc at
        // twelve o'clock; the next arc starts where this one ends.
        canvas.drawArc(oval, -90, (float) startAngle, false, outerArcPaint);
        canvas.drawArc(oval, (float) (startAngle - 90), (float) sweepAngle, false, innerArcPaint);
        int centerX = width / 2;
        int centerY = height / 2;

        //计算两段文字的坐标，坐标系以左上角为原点x正轴向右，y正轴向下
        double endAngle = startAngle + sweepAngle / 2;
        // Labels sit on a circle 9 dp plus 20 px inside half the measured width.
        float textRadius = width / 2 - QMUIDisplayHelper.dp2px(context, 18) / 2 - 20;// label时离圆弧距离
        //左
        double first_x = centerX + Math.sin(Math.toRadians(startAngle / 2)) * textRadius;
        // Angles run clockwise from twelve o'clock, so x adds the sine and y subtracts the cosine,
        // because y grows downward; startAngle 90 puts this label at 45 degrees, up and to the
        // right.
        double first_y = centerY - Math.cos(Math.toRadians(startAngle / 2)) * textRadius;
        //右
        double second_x = centerX + Math.sin(Math.toRadians((endAngle))) * textRadius;
        // endAngle is the middle of the second arc: start 90 with sweep 180 puts the label at 180
        // degrees, directly below the centre.
        double second_y = centerY - Math.cos(Math.toRadians((endAngle))) * textRadius;
        //Draw left text
        canvas.drawText(firstLabel + "",
                (float) first_x - QMUIDisplayHelper.dp2px(context, 18) / 2,
                (float) first_y + 8, firstLabelPaint);
        //Draw right text
        canvas.drawText(secondLabel + "",
                (float) second_x - QMUIDisplayHelper.dp2px(context, 18) / 2,
                (float) second_y + 8, secondLabelPaint);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The full spec size is taken in every mode, so under wrap_content the view fills the
        // space the parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
