/*
 * Holds a code/msg envelope and a list of rows pairing a date string with a BigDecimal trade
 * amount.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of snDailyTradeList: a terminal's daily trade.
 */
public class HomeUserDeal {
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
        public String date;
        /**
         * Null when unset; compare amounts with compareTo, since equals also compares scale.
         */
        public BigDecimal trade;

        public String getDate() {
            return this.date;
        }

        public BigDecimal getTrade() {
            return this.trade;
        }
    }
}
