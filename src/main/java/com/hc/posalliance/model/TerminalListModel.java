/*
 * Gives a count of registered terminals for each policy type. Each row pairs a policy name and id
 * with a count.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from terminalRegistrationTypeCount
 * (ApiStores.loadTerminalRegisterType).
 */
public class TerminalListModel {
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
        public String policy_name;
        /**
         * A count of 0 and a missing count look the same, because an int field starts at 0.
         */
        public int count;
        public int policy_id;

        public String getPolicy_name() {
            return this.policy_name;
        }

        public int getCount() {
            return this.count;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }
    }
}
