/*
 * Holds a code/msg envelope and a list of rows, each a y_m string, an in_time string and a
 * BigDecimal in_money.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from user/inOutDetails (ApiStores.loadIncomeDetails).
 */
public class IncomeDetailsModel {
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
         * y_m and in_time are both kept as text, so any grouping or matching by y_m compares
         * strings and must use equals rather than ==.
         */
        public String y_m;
        public String in_time;
        public BigDecimal in_money;

        public String getY_m() {
            return this.y_m;
        }

        public String getIn_time() {
            return this.in_time;
        }

        public BigDecimal getIn_money() {
            return this.in_money;
        }
    }
}
