package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadExpenditureDetails: the user's expenses.
 */
public class ExpenseDetailsModel {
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
     * type 0 is an order payment, 1 a withdrawal, any other a deduction; code is the order number.
     */
    public static class Data {
        public String code;
        public String create_time;
        public BigDecimal out_money;
        public String out_sources;
        public int type;

        public String getCode() {
            return this.code;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public BigDecimal getOut_money() {
            return this.out_money;
        }

        public String getOut_sources() {
            return this.out_sources;
        }

        public int getType() {
            return this.type;
        }
    }
}
