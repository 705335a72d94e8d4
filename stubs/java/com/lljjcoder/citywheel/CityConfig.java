// Stand-in for the city picker (com.lljjcoder): the picker's settings, made by its Builder.
package com.lljjcoder.citywheel;

public class CityConfig {
    /** Which columns the picker shows. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    public final String title;
    public final int titleTextSize;
    public final String titleTextColor;
    public final String titleBackgroundColor;
    public final String confirmText;
    public final String confirmTextColor;
    public final int confirmTextSize;
    public final String cancelText;
    public final String cancelTextColor;
    public final int cancelTextSize;
    public final WheelType wheelType;
    public final boolean showBackground;
    public final int visibleItems;
    public final String defaultProvince;
    public final String defaultCity;
    public final String defaultDistrict;
    public final int customItemLayout;
    public final int customItemTextViewId;
    public final boolean drawShadows;
    public final String lineColor;
    public final int lineHeight;
    public final boolean showGAT;

    private CityConfig(Builder b) {
        title = b.title;
        titleTextSize = b.titleTextSize;
        titleTextColor = b.titleTextColor;
        titleBackgroundColor = b.titleBackgroundColor;
        confirmText = b.confirmText;
        confirmTextColor = b.confirmTextColor;
        confirmTextSize = b.confirmTextSize;
        cancelText = b.cancelText;
        cancelTextColor = b.cancelTextColor;
        cancelTextSize = b.cancelTextSize;
        wheelType = b.wheelType;
        showBackground = b.showBackground;
        visibleItems = b.visibleItems;
        defaultProvince = b.province;
        defaultCity = b.city;
        defaultDistrict = b.district;
        customItemLayout = b.customItemLayout;
        customItemTextViewId = b.customItemTextViewId;
        drawShadows = b.drawShadows;
        lineColor = b.lineColor;
        lineHeight = b.lineHeight;
        showGAT = b.showGAT;
    }

    public static class Builder {
        private String title = "";
        private int titleTextSize = 18;
        private String titleTextColor = "#000000";
        private String titleBackgroundColor = "#F5F5F5";
        private String confirmText = "确定";
        private String confirmTextColor = "#0A7AFF";
        private int confirmTextSize = 16;
        private String cancelText = "取消";
        private String cancelTextColor = "#0A7AFF";
        private int cancelTextSize = 16;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private int visibleItems = 5;
        private String province;
        private String city;
        private String district;
        private int customItemLayout;
        private int customItemTextViewId;
        private boolean drawShadows;
        private String lineColor = "#C7C7C7";
        private int lineHeight = 1;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            cancelTextSize = size;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            wheelType = type;
            return this;
        }

        /** Dims the screen behind the picker. */
        public Builder showBackground(boolean show) {
            showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItems = count;
            return this;
        }

        /** The province, city and district selected when the picker opens. */
        public Builder province(String name) {
            province = name;
            return this;
        }

        public Builder city(String name) {
            city = name;
            return this;
        }

        public Builder district(String name) {
            district = name;
            return this;
        }

        /** The columns are lists that end at their last row; none wraps around. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** A layout for each row of the columns, and the id of the TextView in it. */
        public Builder setCustomItemLayout(int layoutId) {
            customItemLayout = layoutId;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            customItemTextViewId = textViewId;
            return this;
        }

        /** Fades the columns' top and bottom edges. */
        public Builder drawShadows(boolean draw) {
            drawShadows = draw;
            return this;
        }

        /** Colour and height (dp) of the lines between rows. */
        public Builder setLineColor(String color) {
            lineColor = color;
            return this;
        }

        public Builder setLineHeigh(int height) {
            lineHeight = height;
            return this;
        }

        /** Whether Hong Kong, Macao and Taiwan are listed. */
        public Builder setShowGAT(boolean show) {
            showGAT = show;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
