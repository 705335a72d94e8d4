/*
 * Holds revenue totals split by type, each row pairing an int type with an exact BigDecimal sum.
 * The class does not order, filter or check the rows.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from data/transactionAndCashBackTotalReturns
 * (ApiStores.loadCashBackTotal).
 */
public class TotalRevenueDealBackModel {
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
        public int type;
        public BigDecimal sum_money;

        public int getType() {
            return this.type;
        }

        public BigDecimal getSum_money() {
            return this.sum_money;
        }
    }
}
