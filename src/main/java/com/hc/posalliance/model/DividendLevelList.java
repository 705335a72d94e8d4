/*
 * Holds a code/msg envelope and a list of per-agent rows, each with an earlier and a new int level
 * plus the agent's name, phone, update time and an int dist.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of fhLevelRecordList: the dividend level changes of agents.
 */
public class DividendLevelList {
    public int code;
    /**
     * Null until something assigns it; getData hands back this same list object, so edits made
     * through it change the model.
     */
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
        public int dist;
        /**
         * then_level and update_level are ints, so an unset level reads 0, the same as a real
         * level 0.
         */
        public int then_level;
        public int update_level;
        public String update_time;
        public String user_name;
        public String user_phone;

        public int getDist() {
            return this.dist;
        }

        public int getThen_level() {
            return this.then_level;
        }

        public int getUpdate_level() {
            return this.update_level;
        }

        public String getUpdate_time() {
            return this.update_time;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
        }
    }
}
