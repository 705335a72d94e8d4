/*
 * Holds revenue totals split by is_own, each row an int flag with a BigDecimal sum. It has the
 * same two-field shape as TotalRevenueDealBackModel, keyed by is_own instead of type.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from data/totalRevenueFromDirectAndTeamTransactions
 * (ApiStores.loadTotalRevenue).
 */
public class TotalRevenueDealModel {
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
        public int is_own;
        /**
         * A BigDecimal sum stays null, not zero, when its key is absent.
         */
        public BigDecimal sum_money;

        public int getIs_own() {
            return this.is_own;
        }

        public BigDecimal getSum_money() {
            return this.sum_money;
        }
    }
}
