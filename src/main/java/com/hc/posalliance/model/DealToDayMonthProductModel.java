/*
 * Holds one reply whose data is a list of product rows. Each row has a son_id and son_name, an
 * image, a colour and a summed volume.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of getMonthOrDayProductTradingVolume: the trading volume of each product.
 */
public class DealToDayMonthProductModel {
    public int code;
    public List<Data> data;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public List<Data> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * color is the bar colour as #RRGGBB.
     */
    public static class Data {
        /**
         * Kept as text, and nothing here checks that it is a valid colour.
         */
        public String color;
        public String income_img;
        public int son_id;
        public String son_name;
        /**
         * BigDecimal keeps the summed volume exact.
         */
        public BigDecimal sum_volume;

        public String getColor() {
            return this.color;
        }

        public String getIncome_img() {
            return this.income_img;
        }

        public int getSon_id() {
            return this.son_id;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public BigDecimal getSum_volume() {
            return this.sum_volume;
        }
    }
}
