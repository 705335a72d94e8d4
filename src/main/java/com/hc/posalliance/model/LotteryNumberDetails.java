/*
 * Holds a code/msg envelope and a list of rows, each a task_desc string, a create_time string and
 * an int reward_status.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from lotteryNumberDetails
 * (ApiStores.lotteryNumberDetails).
 */
public class LotteryNumberDetails {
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
        public String task_desc;
        public String create_time;
        /**
         * An int flag with no constants defined here; it reads 0 when unset.
         */
        public int reward_status;

        public String getTask_desc() {
            return this.task_desc;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public int getReward_status() {
            return this.reward_status;
        }
    }
}
