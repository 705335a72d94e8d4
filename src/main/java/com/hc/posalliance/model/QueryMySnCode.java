/*
 * Holds a response listing rows that join alipay_name and alipay_account with mer_name, mer_code,
 * sn and sn_code, two times, detail, rate and a status. Every field except status is a String, so
 * the getters return text exactly as stored and any parsing or formatting is left to the caller.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from queryMySnCode (ApiStores.loadQueryMySnCode).
 */
public class QueryMySnCode {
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
        public String alipay_name;
        public String alipay_account;
        public String mer_name;
        public String mer_code;
        public String sn;
        public String sn_code;
        public String create_time;
        public String net_time;
        public String detail;
        /**
         * Text, not a number, so comparing it with the BigDecimal rate in QuerySnRate needs new
         * BigDecimal(rate), which throws NumberFormatException on non-numeric text.
         */
        public String rate;
        /**
         * The only numeric field in the row; it reads 0 when unset.
         */
        public int status;

        public String getAlipay_name() {
            return this.alipay_name;
        }

        public String getAlipay_account() {
            return this.alipay_account;
        }

        public String getMer_name() {
            return this.mer_name;
        }

        public String getMer_code() {
            return this.mer_code;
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

        public String getNet_time() {
            return this.net_time;
        }

        public String getDetail() {
            return this.detail;
        }

        public String getRate() {
            return this.rate;
        }

        public int getStatus() {
            return this.status;
        }
    }
}
