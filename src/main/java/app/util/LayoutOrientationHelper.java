/*
 * Reads a RecyclerView LayoutManager's sizes through one set of methods whose axis depends on the
 * factory that built the helper, so calling code can stay the same for both orientations.
 * createHelper picks the horizontal variant for 0 and the vertical one for 1. Each variant is an
 * anonymous subclass that reads the LayoutManager it was created with, so its values change as
 * that manager is measured.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutOrientationHelper {
    public final RecyclerView.LayoutManager layoutManager;
    /**
     * Private so instances come only from the factory methods below, whose anonymous subclasses
     * can still call it.
     */
    private LayoutOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        new Rect();
        this.layoutManager = layoutManager;
    }

    /**
     * 0 and 1 match RecyclerView's HORIZONTAL and VERTICAL constants; any other value throws
     * IllegalArgumentException.
     */
    public static LayoutOrientationHelper createHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return createHorizontalHelper(layoutManager);
            case 1:
                return createVerticalHelper(layoutManager);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    public static LayoutOrientationHelper createHorizontalHelper(final RecyclerView.LayoutManager layoutManager) {
        return new LayoutOrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // Width minus left and right padding: a 1080 px wide manager with 40 px padding on
                // each side gives 1000.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Returns the child's decorated height plus its top and bottom margins, the same
                // value the vertical variant returns from getDecoratedMeasurementInOther.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getTotalSpace() {
                // Returns the left padding alone, not a size.
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getSpaceWithoutPadding() {
                // Height minus top and bottom padding, the same value the vertical variant returns
                // from getEndAfterPadding.
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }


        };
    }
    public static LayoutOrientationHelper createVerticalHelper(final RecyclerView.LayoutManager layoutManager) {
        return new LayoutOrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // Height minus top and bottom padding: an 1800 px tall manager with 20 px padding
                // top and bottom gives 1760.
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decorated width plus left and right margins: a 200 px wide child with 8 px
                // margins on each side gives 216.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getTotalSpace() {
                // Returns the top padding alone, the counterpart of the horizontal variant's left
                // padding.
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getSpaceWithoutPadding() {
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }


        };
    }


    public abstract int getEndAfterPadding();

    public abstract int getDecoratedMeasurement(View v);

    public abstract int getDecoratedMeasurementInOther(View v);

    public abstract int getTotalSpace();

    public abstract int getSpaceWithoutPadding();

}
