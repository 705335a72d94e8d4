/*
 * Holds a code/msg envelope and a list of rows; each row carries step and status as strings, an
 * int active_nums and four time strings.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from kingList (ApiStores.loadKingList).
 */
public class KingListModel {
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
         * step and status are Strings, unlike the int step and status in other models, so compare
         * them with equals, not ==; "1".equals(1) is false.
         */
        public String step;
        public String status;
        public String start_time;
        /**
         * Reads 0 when unset.
         */
        public int active_nums;
        public String end_time;
        public String create_time;
        public String update_time;

        public String getStep() {
            return this.step;
        }

        public String getStatus() {
            return this.status;
        }

        public String getStart_time() {
            return this.start_time;
        }

        public int getActive_nums() {
            return this.active_nums;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getUpdate_time() {
            return this.update_time;
        }
    }
}
