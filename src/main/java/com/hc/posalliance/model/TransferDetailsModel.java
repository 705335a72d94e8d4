package com.hc.posalliance.model;

import java.util.List;

/**
 * One transfer record as TransferRecordFragment hands it on under "sn_list": the Gson JSON of a
 * TransferRecordModel.Data, read back for its terminals.
 */
public class TransferDetailsModel {
    public List<Sn_list> sn_list;

    public List<Sn_list> getSn_list() {
        return this.sn_list;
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
