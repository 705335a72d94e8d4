/*
 * Holds one reply whose data is a list of policies, each a policy_id with a detail text.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadCallbackPolicy: the policies a callback can use.
 */
public class CallbackPolicyModel {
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
        public String detail;
        /**
         * The row's numeric key. The detail field is only text.
         */
        public int policy_id;

        public String getDetail() {
            return this.detail;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }
    }
}
