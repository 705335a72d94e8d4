/*
 * Holds one row per activity-progress entry: a terminal sn, the product name and image, step and
 * status counters, an amount, a time window and the policy id. Rows arrive as a JSON array in data
 * and come back unchanged through the getters.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from activityProgressList (ApiStores.loadProgressList).
 */
public class TaskProgressModel {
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
        public int active_status;
        public String sn;
        public String income_img;
        public String son_name;
        public int step;
        public int status;
        /**
         * BigDecimal keeps the amount exact, so "12.50" stays 12.50 with scale 2 instead of
         * becoming a binary double.
         */
        public BigDecimal sum_money;
        public String details;
        /**
         * Start and end times are plain strings. No date parsing happens here, so any comparison
         * is left to the caller.
         */
        public String start_time;
        public String end_time;
        public int policy_id;

        public int getActive_status() {
            return this.active_status;
        }

        public String getSn() {
            return this.sn;
        }

        public String getIncome_img() {
            return this.income_img;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public int getStep() {
            return this.step;
        }

        public int getStatus() {
            return this.status;
        }

        public BigDecimal getSum_money() {
            return this.sum_money;
        }

        public String getDetails() {
            return this.details;
        }

        public String getStart_time() {
            return this.start_time;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }
    }
}
