/*
 * Holds a response listing rows that each pair order_no and sn with an sn_code, two times, two int
 * status fields and text fields such as detail, rate, alipay_account and step_info. All row values
 * except the two statuses are Strings, so any number or date in them has to be parsed by the
 * caller.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from orderSnCodeList (ApiStores.loadOrderSnCodeList).
 */
public class OrderSnCodeList {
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
        public String order_no;
        public String sn;
        public String sn_code;
        public String create_time;
        public String update_time;
        public String detail;
        /**
         * status and pay_status are separate ints that both read 0 when unset, so a 0 cannot be
         * told apart from a missing value.
         */
        public int status;
        public int pay_status;
        /**
         * rate is text here, while QuerySnRate keeps a rate as BigDecimal, so the two cannot be
         * compared without parsing.
         */
        public String rate;
        public String alipay_account;
        public String step_info;

        public String getOrder_no() {
            return this.order_no;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSn_code() {
            return this.sn_code;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getUpdate_time() {
            return this.update_time;
        }

        public String getDetail() {
            return this.detail;
        }

        public int getStatus() {
            return this.status;
        }

        public int getPay_status() {
            return this.pay_status;
        }

        public String getRate() {
            return this.rate;
        }

        public String getAlipay_account() {
            return this.alipay_account;
        }

        public String getStep_info() {
            return this.step_info;
        }
    }
}
