/*
 * Lists registered terminals with their merchant, policy, owner and times. Each Data row is flat:
 * identifiers such as sn and mer_code are text, flags and ids are ints, and the three time fields
 * are unparsed strings. getData returns the list the model holds, not a copy.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from terminalRegistrationDetails
 * (ApiStores.loadTerminalRegisterDetails).
 */
public class TerminalDetailsModel {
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
        public String sn;
        /**
         * active_status and is_log are ints, so a key missing from the answer reads as 0, the same
         * as an explicit 0.
         */
        public int active_status;
        public String policy_name;
        public String user_name;
        public String end_time;
        public String mer_code;
        public String mer_name;
        public String net_time;
        public int is_log;
        /**
         * id is numeric and separate from the sn text.
         */
        public int id;

        public String getSn() {
            return this.sn;
        }

        public int getActive_status() {
            return this.active_status;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public String getMer_code() {
            return this.mer_code;
        }

        public String getMer_name() {
            return this.mer_name;
        }

        public String getNet_time() {
            return this.net_time;
        }

        public int getIs_log() {
            return this.is_log;
        }

        public int getId() {
            return this.id;
        }
    }
}
