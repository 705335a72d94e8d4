package com.hc.posalliance.model;

import java.util.List;

/**
 * One transfer record as TransferRecordFragment hands it on under "sn_list": the Gson JSON of a
 * TransferRecordModel.Data, read back for its receiver, time and terminals.
 */
public class TransferDetailsModel {
    public String create_time;
    public List<Sn_list> sn_list;
    public String user_name;

    public String getCreate_time() {
        return this.create_time;
    }

    public List<Sn_list> getSn_list() {
        return this.sn_list;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public static class Sn_list {
        public String sn;
        public int num;

        public String getSn() {
            return this.sn;
        }

        public int getNum() {
            return this.num;
        }
    }
}
