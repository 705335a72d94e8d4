/*
 * Holds a code/msg envelope and a list of record rows; each row has int type, nums, update_level,
 * the_level and id, a string user_id and two time strings.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from policyOneRecord (ApiStores.policyOneRecord).
 */
public class LevelPolicyRecordModel {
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
        public int type;
        public int nums;
        public String update_time;
        public String create_time;
        /**
         * user_id is a String while id is an int, so matching a row's user against a numeric id
         * needs a conversion.
         */
        public String user_id;
        /**
         * update_level and the_level read 0 when unset, so a row with both missing looks like a
         * change from 0 to 0.
         */
        public int update_level;
        public int the_level;
        public int id;

        public int getType() {
            return this.type;
        }

        public int getNums() {
            return this.nums;
        }

        public String getUpdate_time() {
            return this.update_time;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public int getUpdate_level() {
            return this.update_level;
        }

        public int getThe_level() {
            return this.the_level;
        }

        public int getId() {
            return this.id;
        }
    }
}
