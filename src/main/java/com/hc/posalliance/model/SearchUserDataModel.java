/*
 * Holds a response listing rows, each with a time string, a volume and five int counts: agent,
 * purchase, machines, merchants and active. The counts read 0 when unset, so a missing field
 * cannot be told apart from a real zero.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from data/searchForMonthlyOrDailyUserDetails
 * (ApiStores.searchUserDetails).
 */
public class SearchUserDataModel {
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
        public String time;
        /**
         * volume is a String while the counts are ints, so charting or summing volume requires
         * parsing it first.
         */
        public String volume;
        public int agent;
        public int purchase;
        public int machines;
        public int merchants;
        public int active;

        public String getTime() {
            return this.time;
        }

        public String getVolume() {
            return this.volume;
        }

        public int getAgent() {
            return this.agent;
        }

        public int getPurchase() {
            return this.purchase;
        }

        public int getMachines() {
            return this.machines;
        }

        public int getMerchants() {
            return this.merchants;
        }

        public int getActive() {
            return this.active;
        }
    }
}
