/*
 * Holds a code/msg envelope and a list of invited-user rows, each a name and creation time string
 * plus int buy_nums, real_status and is_active.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from userNumsList (ApiStores.inviteAgentList).
 */
public class InviteAgentList {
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
        public String user_name;
        public String create_time;
        public int buy_nums;
        /**
         * real_status and is_active are ints, not booleans, so a test must compare against a
         * value; unset, they read 0.
         */
        public int real_status;
        public int is_active;

        public String getUser_name() {
            return this.user_name;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public int getBuy_nums() {
            return this.buy_nums;
        }

        public int getReal_status() {
            return this.real_status;
        }

        public int getIs_active() {
            return this.is_active;
        }
    }
}
