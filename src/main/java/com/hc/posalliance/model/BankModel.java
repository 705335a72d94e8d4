/*
 * Holds one reply whose data is a list of rows, each carrying only a bank name.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadBankListSFT: the banks to choose from.
 */
public class BankModel {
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
         * A row has no id, so the name is the only value that tells one bank from another.
         */
        public String bank_name;

        public String getBank_name() {
            return this.bank_name;
        }
    }
}
