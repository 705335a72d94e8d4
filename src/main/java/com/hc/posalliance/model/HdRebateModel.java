/*
 * Holds a code/msg envelope and a list of rebate rows; each row has in and out BigDecimal amounts,
 * an int step, a deal time and further public fields that have no getter.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadQueryMerRmRecord: the rebate steps of a terminal.
 */
public class HdRebateModel {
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
        public String deal_time;
        public BigDecimal in_money;
        public BigDecimal out_money;
        public int step;
        // Read by key from this row's JSON in HdRebateDetailsActivity.
        public String sn;
        /**
         * Like sn, these last fields have no getter, so code reaches them only through the public
         * fields or by name.
         */
        public String alipay_account;
        public String alipay_name;
        /**
         * status is an int, so an unset value reads 0.
         */
        public int status;
        public String update_time;

        public String getDeal_time() {
            return this.deal_time;
        }

        public BigDecimal getIn_money() {
            return this.in_money;
        }

        public BigDecimal getOut_money() {
            return this.out_money;
        }

        public int getStep() {
            return this.step;
        }
    }
}
