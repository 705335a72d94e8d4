/*
 * Holds one reply whose data is a list of policies, each an id with a name.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadCutPolicyType: the policies to choose from.
 */
public class CutPolicyTypeModel {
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
        /**
         * Same id-and-text shape as a callback policy row, but here the text field is policy_name,
         * not detail.
         */
        public int policy_id;
        public String policy_name;

        public int getPolicy_id() {
            return this.policy_id;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }
    }
}
