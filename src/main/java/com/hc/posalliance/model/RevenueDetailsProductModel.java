/*
 * Holds a response listing rows that each carry type, in_sources, policy_name, sn, mer_name,
 * in_money and two times, plus the ints is_in, is_own, user_level and sub_level. Amounts and times
 * are Strings and the flags and levels are ints, so every check or sum happens in the caller.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from data/incomeDetailsOfEachProduct
 * (ApiStores.loadProductRevenueDetails).
 */
public class RevenueDetailsProductModel {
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
        public String in_sources;
        public String policy_name;
        public String sn;
        public String mer_name;
        /**
         * in_money is a String, so totalling rows means parsing each one with new BigDecimal and
         * adding; a null value throws NullPointerException.
         */
        public String in_money;
        /**
         * is_in and is_own are ints rather than booleans, so callers test them against a number,
         * and an unset value reads 0.
         */
        public int is_in;
        public String create_time;
        public String in_time;
        public int is_own;
        public int user_level;
        public int sub_level;

        public int getType() {
            return this.type;
        }

        public String getIn_sources() {
            return this.in_sources;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getSn() {
            return this.sn;
        }

        public String getMer_name() {
            return this.mer_name;
        }

        public String getIn_money() {
            return this.in_money;
        }

        public int getIs_in() {
            return this.is_in;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getIn_time() {
            return this.in_time;
        }

        public int getIs_own() {
            return this.is_own;
        }

        public int getUser_level() {
            return this.user_level;
        }

        public int getSub_level() {
            return this.sub_level;
        }
    }
}
