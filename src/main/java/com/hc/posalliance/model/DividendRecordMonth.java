/*
 * Holds a code/msg envelope and a list of rows that each pair a time string with a BigDecimal
 * sum_money.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of fhRecordMonth: the dividend of each month.
 */
public class DividendRecordMonth {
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
         * Stays null when unset, so getSum_money can return null and callers must check it before
         * any arithmetic.
         */
        public BigDecimal sum_money;
        public String time;

        public BigDecimal getSum_money() {
            return this.sum_money;
        }

        public String getTime() {
            return this.time;
        }
    }
}
