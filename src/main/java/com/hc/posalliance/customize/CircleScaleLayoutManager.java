/*
 * Places items on a circle according to each item's angle. radius and layoutMode turn an angle
 * into x and y translations, transformItem rotates and scales the item, and getItemPosition maps
 * the angle to a fractional position. Modes 10 and 11 spread items horizontally, while 12 and any
 * other value spread them vertically. The getters pass the public fields to
 * ViewPagerLayoutManager.
 */
package com.hc.posalliance.customize;

import android.view.View;

public class CircleScaleLayoutManager extends ViewPagerLayoutManager {
    public int radius;// 圆的半径
    public int rotationDirection;// 滚动立体效果方向：4 或 5
    public int layoutMode;// 布局方向：10、11、12 或其他

    public int visibleAngle;
    public float firstItemOffset;
    public float lastItemOffset;
    public float distanceScale;// 距离比例，getDistanceRatio 返回其倒数
    public float maxScale;
    public boolean reverse;

    @Override
    public void initRadius() {
        // 未设置半径时使用默认值
        if (radius == Sentinel.getSentinel()) {
            // The sentinel is Integer.MIN_VALUE, so only that exact value counts as unset; any
            // other radius, zero included, is kept.
            radius = defaultRadius;
        }
    }

    @Override
    public int getTranslationY(View itemView, float currentViewAngle) {
        double translationY;
        switch (layoutMode) {
            case 10:
                // With a as the angle, r·sin(90 − a) equals r·cos a, so y is 0 at a = 0 and −r at
                // a = 90, which curves the items upward.
                translationY = radius * Math.sin(Math.toRadians(90 - currentViewAngle)) - radius;
                break;
            case 11:
                // This mirrors case 10: r − r·cos a is never negative, so the items curve
                // downward; a = 60 with r = 200 gives 100.
                translationY = radius * Math.sin(Math.toRadians(90 - currentViewAngle));
                translationY = radius - translationY;
                break;
            default:
                // r·cos(90 − a) equals r·sin a, so y runs from −r to r as a goes from −90 to 90.
                translationY = radius * Math.cos(Math.toRadians(90 - currentViewAngle));
                break;
        }
        return (int) translationY;
    }

    @Override
    public int getTranslationX(View itemView, float currentViewAngle) {
        double translationX;
        switch (layoutMode) {
            case 10:
            case 11:
                // x = r·sin a; a = 30 with r = 200 gives 100.
                translationX = radius * Math.cos(Math.toRadians(90 - currentViewAngle));
                break;
            case 12:
                // Bends left: r·cos a − r is 0 at a = 0 and −r at a = ±90; other modes bend right
                // by r − r·cos a.
                translationX = radius * Math.sin(Math.toRadians(90 - currentViewAngle)) - radius;
                break;
            default:
                translationX = radius * Math.sin(Math.toRadians(90 - currentViewAngle));
                translationX = radius - translationX;
                break;
        }
        return (int) translationX;
    }

    @Override
    public void transformItem(View itemView, float currentViewAngle) {
        float scale = 1.0f;
        // Modes 11 and 12 rotate the item in the opposite sense to the other modes, and reverse
        // swaps the sense within each group.
        if (layoutMode != 11 && layoutMode != 12) {
            if (reverse) {
                itemView.setRotation(360 - currentViewAngle);
                if (currentViewAngle < visibleAngle && currentViewAngle > -visibleAngle) {
                    // Rotation was just set to 360 − a, so 360 − rotation gives back a; for a
                    // strictly inside ±visibleAngle the nested absolute values reduce to |a|.
                    float deltaAngle = Math.abs(Math.abs(360 - itemView.getRotation() - visibleAngle) - visibleAngle);
                    // Scale falls linearly from maxScale at a = 0 to 1 at the edge; maxScale 1.2,
                    // visibleAngle 30 and a = 15 give 0.2 / −30 · 15 + 1.2 = 1.1. Outside that
                    // range the scale stays 1.
                    scale = (maxScale - 1) / -visibleAngle * deltaAngle + maxScale;
                }
            } else {
                itemView.setRotation(currentViewAngle);
                if (currentViewAngle < visibleAngle && currentViewAngle > -visibleAngle) {
                    float deltaAngle = Math.abs(Math.abs(itemView.getRotation() - visibleAngle) - visibleAngle);
                    scale = (maxScale - 1) / -visibleAngle * deltaAngle + maxScale;
                }
            }
        } else {
            if (reverse) {
                itemView.setRotation(currentViewAngle);
                if (currentViewAngle < visibleAngle && currentViewAngle > -visibleAngle) {
                    float deltaAngle = Math.abs(Math.abs(itemView.getRotation() - visibleAngle) - visibleAngle);
                    scale = (maxScale - 1) / -visibleAngle * deltaAngle + maxScale;
                }
            } else {
                itemView.setRotation(360 - currentViewAngle);
                if (currentViewAngle < visibleAngle && currentViewAngle > -visibleAngle) {
                    float deltaAngle = Math.abs(Math.abs(360 - itemView.getRotation() - visibleAngle) - visibleAngle);
                    scale = (maxScale - 1) / -visibleAngle * deltaAngle + maxScale;
                }
            }
        }
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    @Override
    public float getVisibleAngle() {
        return visibleAngle;
    }

    @Override
    public float getFirstItemOffset() {
        return firstItemOffset;
    }

    @Override
    public float getLastItemOffset() {
        return lastItemOffset;
    }

    @Override
    public float getDistanceRatio() {
        // Zero returns Float.MAX_VALUE instead of the infinity that float division by zero gives.
        if (distanceScale == 0) {
            return Float.MAX_VALUE;
        }
        return 1 / distanceScale;
    }

    @Override
    public float getItemPosition(View itemView, float currentViewAngle) {
        final float position;
        if (rotationDirection == 4) {
            // Angle 540 maps to 0 and each 72 degrees less adds one, so 468 gives 1; direction 5
            // negates this.
            position = (540 - currentViewAngle) / 72;
        } else if (rotationDirection == 5) {
            position = (currentViewAngle - 540) / 72;
        } else {
            // Counts down from 360: angle 0 gives 5, and 72 or −72 gives 4.
            position = (360 - Math.abs(currentViewAngle)) / 72;
        }
        return position;
    }

    public static class Sentinel {
        public static int sentinel = Integer.MIN_VALUE;

        public static int getSentinel() {
            return sentinel;
        }
    }
}
