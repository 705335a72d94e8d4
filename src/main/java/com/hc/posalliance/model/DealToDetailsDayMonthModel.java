package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of getMonthOrDayProductTradingDetails and getAllTerminalTransactions: single trades.
 */
public class DealToDetailsDayMonthModel {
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
     * deal_type 0 other, 1 card, 2 QR code, 3 contactless; card_type 0 other, 1 credit, 2
     * semi-credit, 3 debit. Rows travel to the trade details screens as JSON, which read the
     * fields that have no getter.
     */
    public static class Data {
        public String card_no;
        public int card_type;
        public String create_time;
        public String deal_fee;
        public BigDecimal deal_money;
        public String deal_time;
        public int deal_type;
        public String mer_code;
        public String mer_name;
        public String order_no;
        public String policy_name;
        public String rate;
        public String sn;
        public String update_time;

        public int getCard_type() {
            return this.card_type;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public BigDecimal getDeal_money() {
            return this.deal_money;
        }

        public String getDeal_time() {
            return this.deal_time;
        }

        public int getDeal_type() {
            return this.deal_type;
        }

        public String getMer_name() {
            return this.mer_name;
        }
    }
}
