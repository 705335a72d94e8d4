/*
 * Lists withdrawal records. Each row gives the bank name and card, the request time, a status code
 * and the amount as an exact BigDecimal.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from user/txRecordList (ApiStores.loadWithdrawalsRecords).
 */
public class WithdrawalsRecordsModel {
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

    /**
     * status 0 is under review, 1 paid out, 2 refused.
     */
    public static class Data {
        public String bank_card;
        public String bank_name;
        public String create_time;
        /**
         * status reads 0 when its key is missing, which is the same value as the under-review
         * code.
         */
        public int status;
        /**
         * tx_money stays null when it is absent. A BigDecimal such as 100.00 keeps its two
         * decimals when printed with toString.
         */
        public BigDecimal tx_money;

        public String getBank_card() {
            return this.bank_card;
        }

        public String getBank_name() {
            return this.bank_name;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public int getStatus() {
            return this.status;
        }

        public BigDecimal getTx_money() {
            return this.tx_money;
        }
    }
}
