package com.hc.posalliance.customize;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays the items out like pages on a wheel: item i stands at the angle
 * {@code i * getVisibleAngle() - offset} (degrees), and the subclass turns each angle into a
 * position around the centre of the list (getTranslationX/Y) and a look (transformItem). Scrolling
 * turns the wheel by getDistanceRatio() pixels per degree, from the first item at the centre to
 * the last one.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    // 滚动方向: HORIZONTAL 或 VERTICAL
    public int orientation = HORIZONTAL;
    // 默认半径: half the space along the scroll direction, set before each layout
    public int defaultRadius;
    // 已转过的角度
    public float offset;

    /**
     * Called before each layout, once defaultRadius holds this layout's value.
     */
    public abstract void initRadius();

    /**
     * Horizontal distance, in pixels, of an item at this angle from the centre.
     */
    public abstract int getTranslationX(View itemView, float currentViewAngle);

    /**
     * Vertical distance, in pixels, of an item at this angle from the centre.
     */
    public abstract int getTranslationY(View itemView, float currentViewAngle);

    /**
     * Gives the item its look (rotation, scale, ...) for its angle.
     */
    public abstract void transformItem(View itemView, float currentViewAngle);

    /**
     * The angle between two neighbouring items.
     */
    public abstract float getVisibleAngle();

    /**
     * Items whose angle is below this one are not laid out.
     */
    public abstract float getFirstItemOffset();

    /**
     * Items whose angle is above this one are not laid out.
     */
    public abstract float getLastItemOffset();

    /**
     * Pixels of scrolling that turn the items by one degree.
     */
    public abstract float getDistanceRatio();

    /**
     * The item's place in the drawing order: items with a higher value are drawn over lower ones.
     */
    public abstract float getItemPosition(View itemView, float currentViewAngle);

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        defaultRadius = (orientation == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        initRadius();
        offset = Math.max(0, Math.min(offset, maxOffset()));
        layoutItems(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    /**
     * The pixels to scroll so that the item next to the one nearest the centre, in the given
     * direction (1 onwards, -1 back), comes to the centre; the first and last items go no further.
     */
    public int getOffsetToPage(int direction) {
        float interval = getVisibleAngle();
        int current = interval == 0 ? 0 : Math.round(offset / interval);
        int target = Math.max(0, Math.min(getItemCount() - 1, current + direction));
        return Math.round((target * interval - offset) * getDistanceRatio());
    }

    private float maxOffset() {
        return Math.max(0, (getItemCount() - 1) * getVisibleAngle());
    }

    private int scrollBy(int distance, RecyclerView.Recycler recycler) {
        float ratio = getDistanceRatio();
        if (distance == 0 || getChildCount() == 0 || ratio == 0) {
            return 0;
        }
        float target = Math.max(0, Math.min(offset + distance / ratio, maxOffset()));
        int consumed = Math.round((target - offset) * ratio);
        offset = target;
        layoutItems(recycler);
        return consumed;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        final List<View> views = new ArrayList<>();
        final List<Float> angles = new ArrayList<>();
        final List<Float> depths = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            float angle = i * getVisibleAngle() - offset;
            if (angle >= getFirstItemOffset() && angle <= getLastItemOffset()) {
                View view = recycler.getViewForPosition(i);
                views.add(view);
                angles.add(angle);
                depths.add(getItemPosition(view, angle));
            }
        }
        // Added from the lowest drawing position up, so the highest is drawn last, on top.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(depths.get(a), depths.get(b));
            }
        });
        int centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        for (int i : order) {
            View view = views.get(i);
            float angle = angles.get(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = centreX - width / 2 + getTranslationX(view, angle);
            int top = centreY - height / 2 + getTranslationY(view, angle);
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            transformItem(view, angle);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
