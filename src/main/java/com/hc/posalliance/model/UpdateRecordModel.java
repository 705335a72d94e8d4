/*
 * Lists users' level changes. Each row gives the user's name, phone and dist value, the time of
 * the change, and two levels.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from user/updateUserLevelRecordList
 * (ApiStores.loadUpdateLevelRecord).
 */
public class UpdateRecordModel {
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
        public String user_phone;
        public int dist;
        public String update_time;
        /**
         * update_level and then_level are separate ints that nothing here ties together. A missing
         * one reads as 0 and cannot be told apart from a real 0.
         */
        public int update_level;
        public int then_level;

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
        }

        public int getDist() {
            return this.dist;
        }

        public String getUpdate_time() {
            return this.update_time;
        }

        public int getUpdate_level() {
            return this.update_level;
        }

        public int getThen_level() {
            return this.then_level;
        }
    }
}
