/*
 * Wraps a response listing rows of zc_img and policy_id; getData hands back the stored list
 * itself, and policy_id reads 0 in any row where it was never set.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from goods/productPolicy (ApiStores.loadProductPolicy).
 */
public class ProductPolicyModel {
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
        public String zc_img;
        public int policy_id;

        public String getZc_img() {
            return this.zc_img;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }
    }
}
