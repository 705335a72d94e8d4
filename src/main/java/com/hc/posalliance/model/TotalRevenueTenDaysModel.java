/*
 * Holds daily revenue, one row per date, each with an exact BigDecimal total and the date kept as
 * a string. Nothing here checks that ten rows arrive.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from data/totalRevenueInTheLastTenDays
 * (ApiStores.loadTenDaysRevenue).
 */
public class TotalRevenueTenDaysModel {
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
         * A day whose total key is missing gives a null total, not zero.
         */
        public BigDecimal total;
        public String date;

        public BigDecimal getTotal() {
            return this.total;
        }

        public String getDate() {
            return this.date;
        }
    }
}
