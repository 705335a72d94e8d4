/*
 * Holds a response listing rows in which every field is a String: order_id, sn, the amounts
 * trade_money, in_money and out_money, rate, alipay_account, alipay_name, status and two times.
 * Because nothing is typed as a number, a caller that totals or compares amounts must parse each
 * value.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from queryMerInRecord (ApiStores.loadQueryMerInRecord).
 */
public class SnRebateModel {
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
         * order_id is a String here though OrderModel and OrderDetailsModel hold order_id as an
         * int, so matching across them needs a conversion.
         */
        public String order_id;
        public String sn;
        public String trade_money;
        public String rate;
        public String in_money;
        public String out_money;
        public String alipay_account;
        public String alipay_name;
        /**
         * status is a String here, unlike the int status in OrderModel and QueryMySnCode, so
         * compare it with equals rather than ==.
         */
        public String status;
        public String deal_time;
        public String update_time;

        public String getOrder_id() {
            return this.order_id;
        }

        public String getSn() {
            return this.sn;
        }

        public String getTrade_money() {
            return this.trade_money;
        }

        public String getRate() {
            return this.rate;
        }

        public String getIn_money() {
            return this.in_money;
        }

        public String getOut_money() {
            return this.out_money;
        }

        public String getAlipay_account() {
            return this.alipay_account;
        }

        public String getAlipay_name() {
            return this.alipay_name;
        }

        public String getStatus() {
            return this.status;
        }

        public String getDeal_time() {
            return this.deal_time;
        }

        public String getUpdate_time() {
            return this.update_time;
        }
    }
}
