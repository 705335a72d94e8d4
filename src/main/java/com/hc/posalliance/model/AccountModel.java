/*
 * Holds one reply: a status code, a message and a single Data object with three money amounts. The
 * getters return the fields as they are, with nothing computed or checked.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;

/**
 * Response of loadAccount: the account balance with its income and expense totals.
 */
public class AccountModel {
    /**
     * An int left unset reads as 0, the same as a real 0 code.
     */
    public int code;
    public Data data;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public Data getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public static class Data {
        /**
         * BigDecimal keeps each amount's decimal digits exact, free of float rounding.
         */
        public BigDecimal in_money;
        public BigDecimal out_money;
        public BigDecimal user_money;

        public BigDecimal getIn_money() {
            return this.in_money;
        }

        public BigDecimal getOut_money() {
            return this.out_money;
        }

        public BigDecimal getUser_money() {
            return this.user_money;
        }
    }
}
