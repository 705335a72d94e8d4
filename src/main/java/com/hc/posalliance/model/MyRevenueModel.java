/*
 * Holds an int code, a String message and one nested Data record of five BigDecimal amounts plus a
 * String user id. All are public mutable fields, and the getters and setters read or write them
 * directly with no checks. Until assigned, code reads 0 and data, msg and every amount read null,
 * so callers must null-check before doing arithmetic.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;

public class MyRevenueModel {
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Data is a non-static inner class, so each instance needs an enclosing MyRevenueModel; from
     * outside it is created as outer.new Data().
     */
    public class Data {
        /**
         * BigDecimal keeps decimal amounts exact, but its equals also compares scale, so 1.0 and
         * 1.00 are unequal under equals while compareTo returns 0.
         */
        public BigDecimal activity_money;
        public BigDecimal own_money;
        public BigDecimal sum_money;
        public BigDecimal team_money;
        public BigDecimal trade_money;
        public String user_id;

        public BigDecimal getActivity_money() {
            return this.activity_money;
        }

        public BigDecimal getOwn_money() {
            return this.own_money;
        }

        public BigDecimal getSum_money() {
            return this.sum_money;
        }

        public BigDecimal getTeam_money() {
            return this.team_money;
        }

        public BigDecimal getTrade_money() {
            return this.trade_money;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public void setActivity_money(BigDecimal activity_money) {
            this.activity_money = activity_money;
        }

        public void setOwn_money(BigDecimal own_money) {
            this.own_money = own_money;
        }

        public void setSum_money(BigDecimal sum_money) {
            this.sum_money = sum_money;
        }

        public void setTeam_money(BigDecimal team_money) {
            this.team_money = team_money;
        }

        public void setTrade_money(BigDecimal trade_money) {
            this.trade_money = trade_money;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
