/*
 * Lists task states for the lottery-or-invite check, each an int task_status with an end time kept
 * as a string. The class itself does not read or compare them.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from lotteryOrInviteTask (ApiStores.validAgent).
 */
public class ValidAgent {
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
        public int task_status;
        public String end_time;

        public int getTask_status() {
            return this.task_status;
        }

        public String getEnd_time() {
            return this.end_time;
        }
    }
}
