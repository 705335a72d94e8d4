/*
 * Holds one reply whose data is a list of provider rows. Each row has the user's id, name, phone
 * and icon, a creation time, an end time and a status code. The fields are only read through their
 * getters.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadCoreFacilitator: the user's core service providers.
 */
public class CoreFacilitatorModel {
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
         * Both times are text as received, and nothing here parses or orders them.
         */
        public String create_time;
        public String end_time;
        public String icon;
        /**
         * An int left unset reads as 0, which a caller cannot tell apart from a real 0 status.
         */
        public int status;
        public String user_id;
        public String user_name;
        public String user_phone;

        public String getCreate_time() {
            return this.create_time;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getStatus() {
            return this.status;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
        }
    }
}
