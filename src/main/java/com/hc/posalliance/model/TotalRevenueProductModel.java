/*
 * Holds revenue per product, each row carrying the product id and name, its image, a color string
 * and an exact BigDecimal sum. The rows keep the order of the JSON array.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from data/totalRevenueOfEachProduct
 * (ApiStores.loadProductTotal).
 */
public class TotalRevenueProductModel {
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

    public static class Data {
        public String income_img;
        /**
         * color is plain text with no parsing or format check, so a malformed value reaches the
         * caller unchanged.
         */
        public String color;
        public String son_name;
        public BigDecimal sum_money;
        public int son_id;

        public String getIncome_img() {
            return this.income_img;
        }

        public String getColor() {
            return this.color;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public BigDecimal getSum_money() {
            return this.sum_money;
        }

        public int getSon_id() {
            return this.son_id;
        }
    }
}
