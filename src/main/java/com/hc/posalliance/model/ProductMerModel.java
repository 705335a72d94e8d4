/*
 * Holds a response listing rows that each combine mer_name and mer_code with policy_name,
 * policy_id, sn, net_time and an active_status. Rows are independent records, and nothing here
 * groups or counts them by policy or merchant.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from data/newMerchantDetails (ApiStores.loadProductMer).
 */
public class ProductMerModel {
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
        public String mer_name;
        public String mer_code;
        public String policy_name;
        public String sn;
        public String net_time;
        /**
         * An int that reads 0 when unset, so a missing value and a real 0 status look the same to
         * callers.
         */
        public int active_status;
        public int policy_id;

        public String getMer_name() {
            return this.mer_name;
        }

        public String getMer_code() {
            return this.mer_code;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getSn() {
            return this.sn;
        }

        public String getNet_time() {
            return this.net_time;
        }

        public int getActive_status() {
            return this.active_status;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }
    }
}
