/*
 * Holds transfer records. Each row names the receiver and the time and lists the terminals moved,
 * each by policy name, sn and num.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from transferRecordList (ApiStores.loadTransferRecord).
 */
public class TransferRecordModel {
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
        /**
         * TransferDetailsModel reads a row back from its JSON using the same field names, so
         * renaming user_name, create_time or sn_list here breaks that read. Its Sn_list has no
         * policy_name, so that value is dropped there.
         */
        public List<Sn_list> sn_list;

        public String getUser_name() {
            return this.user_name;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public List<Sn_list> getSn_list() {
            return this.sn_list;
        }
    }

    public static class Sn_list {
        public String policy_name;
        public String sn;
        public int num;

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getSn() {
            return this.sn;
        }

        public int getNum() {
            return this.num;
        }
    }
}
