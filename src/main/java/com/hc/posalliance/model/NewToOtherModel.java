/*
 * Wraps a list of records alongside an int code and a String message. Each record pairs sn, goods,
 * policy and son identifiers with a status, two time strings, a gift name and user name, id and
 * phone. Every field is public and mutable, and the getters and setters pass values straight
 * through with no checks or copies. Unset int fields read as 0 and unset String and List fields as
 * null.
 */
package com.hc.posalliance.model;

import java.util.List;

public class NewToOtherModel {
    public int code;
    /**
     * getData hands back this same list object, so adding or removing entries through the returned
     * reference changes the model; the list may be null or empty, and a caller that iterates must
     * handle both.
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
     * Data is a non-static inner class, so an instance needs an enclosing NewToOtherModel and is
     * created from outside as outer.new Data().
     */
    public class Data {
        public int active_status;
        /**
         * Times are kept as raw strings with no parsing, so their format is whatever was assigned,
         * and comparing them as strings orders them correctly only if that format sorts lexically.
         */
        public String active_time;
        public String end_time;
        public String gift_name;
        public int goods_id;
        public int policy_id;
        public String policy_name;
        public String sn;
        public int son_id;
        public String son_name;
        public String user_id;
        public String user_name;
        public String user_phone;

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

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}
