/*
 * Wraps a code/msg envelope around one Data object of three money values kept as strings.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from data/myEarnings (ApiStores.loadMyEarnings).
 */
public class MyDataModel {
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
         * Unlike the BigDecimal sums elsewhere these are Strings, so arithmetic must parse them
         * first, and new BigDecimal throws on null or non-numeric text.
         */
        public String user_money;
        public String sum_money;
        public String total_money;

        public String getUser_money() {
            return this.user_money;
        }

        public String getSum_money() {
            return this.sum_money;
        }

        public String getTotal_money() {
            return this.total_money;
        }
    }
}
