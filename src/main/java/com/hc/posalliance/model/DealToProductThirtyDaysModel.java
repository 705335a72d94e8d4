/*
 * Holds one reply whose data is a list of date and total pairs for a single product.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of accessToEachProductNearlyThirtyDaysOfTrading: a product's daily totals.
 */
public class DealToProductThirtyDaysModel {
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
        /**
         * The date is text, so rows keep the order they arrive in, and nothing here sorts them.
         */
        public String date;
        /**
         * BigDecimal keeps each day's total exact.
         */
        public BigDecimal total;

        public String getDate() {
            return this.date;
        }

        public BigDecimal getTotal() {
            return this.total;
        }
    }
}
