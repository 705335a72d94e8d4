/*
 * Holds a code/msg envelope and a list of rows, each with int type, nums and status plus desc,
 * create_time and update_time strings.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from indexRecord (ApiStores.indexRecord).
 */
public class IndexRecord {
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
         * type and status are plain ints with no constants defined here, and both read 0 when
         * unset.
         */
        public int type;
        public String desc;
        public int nums;
        public int status;
        /**
         * Both times are strings, so sorting rows by them is string ordering, not date ordering.
         */
        public String create_time;
        public String update_time;

        public int getType() {
            return this.type;
        }

        public String getDesc() {
            return this.desc;
        }

        public int getNums() {
            return this.nums;
        }

        public int getStatus() {
            return this.status;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getUpdate_time() {
            return this.update_time;
        }
    }
}
