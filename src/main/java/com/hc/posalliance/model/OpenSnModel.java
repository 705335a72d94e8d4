/*
 * Holds a response listing rows that each pair merchant_name, merchantNo and posMerchantNo with
 * terminalNo, sn, a bindStatus and two times. Only bindStatus is numeric, and every other row
 * value is a String returned exactly as stored.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from querySftMerBindRecord (ApiStores.loadOpenBindRecord).
 */
public class OpenSnModel {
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
        public String merchant_name;
        /**
         * Reads 0 when never assigned, the same as a real 0 value, so it cannot signal a missing
         * status.
         */
        public int bindStatus;
        public String terminalNo;
        public String merchantNo;
        public String posMerchantNo;
        public String sn;
        /**
         * Both times are plain Strings with no parsing, so any ordering or formatting by date
         * happens in the caller.
         */
        public String create_time;
        public String update_time;

        public String getMerchant_name() {
            return this.merchant_name;
        }

        public int getBindStatus() {
            return this.bindStatus;
        }

        public String getTerminalNo() {
            return this.terminalNo;
        }

        public String getMerchantNo() {
            return this.merchantNo;
        }

        public String getPosMerchantNo() {
            return this.posMerchantNo;
        }

        public String getSn() {
            return this.sn;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getUpdate_time() {
            return this.update_time;
        }
    }
}
