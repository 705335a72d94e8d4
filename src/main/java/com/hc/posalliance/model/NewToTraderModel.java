/*
 * Wraps a list of records alongside an int code and a String message. Each record carries status,
 * goods, policy and son identifiers, an sn, gift and merchant names and codes, and three time
 * strings. All fields are public and mutable, and each getter or setter only reads or writes its
 * field. No value is validated, copied or defaulted beyond Java's own 0 for int and null for
 * references.
 */
package com.hc.posalliance.model;

import java.util.List;

public class NewToTraderModel {
    public int code;
    /**
     * The list returned by getData is the stored object itself; changes made through it alter this
     * model, and it is null when never set.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * As a non-static inner class, Data needs an enclosing NewToTraderModel; outside code creates
     * it as outer.new Data().
     */
    public class Data {
        /**
         * int fields cannot hold null, so a status or id that was never set cannot be told apart
         * from an explicit 0.
         */
        public int active_status;
        public String active_time;
        public String end_time;
        public String gift_name;
        public int goods_id;
        /**
         * mer_code is a String rather than a number, so leading zeros and non-digit characters
         * survive as given.
         */
        public String mer_code;
        public String mer_name;
        /**
         * net_time, active_time and end_time are unparsed strings; ordering them with compareTo is
         * chronological only if every value uses one fixed-width format.
         */
        public String net_time;
        public int policy_id;
        public String policy_name;
        public String sn;
        public int son_id;
        public String son_name;

        public int getActive_status() {
            return this.active_status;
        }

        public String getActive_time() {
            return this.active_time;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public String getGift_name() {
            return this.gift_name;
        }

        public int getGoods_id() {
            return this.goods_id;
        }

        public String getMer_code() {
            return this.mer_code;
        }

        public String getMer_name() {
            return this.mer_name;
        }

        public String getNet_time() {
            return this.net_time;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getSn() {
            return this.sn;
        }

        public int getSon_id() {
            return this.son_id;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public void setActive_status(int active_status) {
            this.active_status = active_status;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setMer_code(String mer_code) {
            this.mer_code = mer_code;
        }

        public void setMer_name(String mer_name) {
            this.mer_name = mer_name;
        }

        public void setNet_time(String net_time) {
            this.net_time = net_time;
        }

        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }

        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }
    }
}
