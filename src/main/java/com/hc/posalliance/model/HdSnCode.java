/*
 * Holds a code/msg envelope and a list of terminal-code rows made of nine string fields, only four
 * of which have getters.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadQueryMySnCode: the user's terminal codes.
 */
public class HdSnCode {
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
     * Rows travel to HdDetailsActivity as JSON, which reads the fields that have no getter.
     */
    public static class Data {
        public String alipay_account;
        public String alipay_name;
        public String create_time;
        public String detail;
        public String mer_id;
        public String mer_name;
        public String sn;
        public String sn_code;
        /**
         * Every field here is a String, so an unset one comes back null rather than a default;
         * those without getters must be read as public fields.
         */
        public String update_time;

        public String getCreate_time() {
            return this.create_time;
        }

        public String getMer_name() {
            return this.mer_name;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSn_code() {
            return this.sn_code;
        }
    }
}
