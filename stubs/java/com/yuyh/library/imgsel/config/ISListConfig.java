// Stand-in for ImageSelector (com.yuyh.library.imgsel): how the picture list looks and picks.
package com.yuyh.library.imgsel.config;

import android.graphics.Color;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final int btnBgColor;
    public final int btnTextColor;
    public final int statusBarColor;
    public final int backResId;
    public final String title;
    public final int titleColor;
    public final int titleBgColor;
    public final boolean needCamera;
    public final int maxNum;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        btnBgColor = b.btnBgColor;
        btnTextColor = b.btnTextColor;
        statusBarColor = b.statusBarColor;
        backResId = b.backResId;
        title = b.title;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
        needCamera = b.needCamera;
        maxNum = b.maxNum;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int btnBgColor = Color.TRANSPARENT;
        private int btnTextColor = Color.WHITE;
        private int statusBarColor = Color.BLACK;
        private int backResId;
        private String title = "图片";
        private int titleColor = Color.WHITE;
        private int titleBgColor = Color.BLACK;
        private boolean needCamera = true;
        private int maxNum = 9;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /** Opens with the pictures picked last time already ticked. */
        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnBgColor(int color) {
            btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** Pictures come back as they are; none is cropped. */
        public Builder needCrop(boolean needCrop) {
            return this;
        }

        /** Puts a camera cell first in the list. */
        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
