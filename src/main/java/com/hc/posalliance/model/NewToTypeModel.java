/*
 * Wraps a list of count records alongside an int code and a String message. Each record pairs a
 * count with goods, policy, parent and son ids, their names, and a gift name. Fields are public,
 * and the accessors read or write them directly, so no value is checked or copied.
 */
package com.hc.posalliance.model;

import java.util.List;

public class NewToTypeModel {
    public int code;
    /**
     * getData returns the stored list itself, which is null if never assigned, so callers must
     * tell null from empty before iterating.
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
     * Non-static inner class: each Data belongs to an enclosing NewToTypeModel and is built from
     * outside as outer.new Data().
     */
    public class Data {
        /**
         * count is an int, so it defaults to 0 when unset and wraps to a negative value if
         * incremented past 2147483647.
         */
        public int count;
        public String gift_name;
        public int goods_id;
        public int parent_id;
        public String parent_name;
        public int policy_id;
        public String policy_name;
        public int son_id;
        public String son_name;

        public int getCount() {
            return this.count;
        }

        public String getGift_name() {
            return this.gift_name;
        }

        public int getGoods_id() {
            return this.goods_id;
        }

        public int getParent_id() {
            return this.parent_id;
        }

        public String getParent_name() {
            return this.parent_name;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public int getSon_id() {
            return this.son_id;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }

        public void setPolicy_name(String policy_name) {
            this.policy_name = policy_name;
        }

        public void setSon_id(int son_id) {
            this.son_id = son_id;
        }

        public void setSon_name(String son_name) {
            this.son_name = son_name;
        }
    }
}
