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

    public static class Data {
        public String create_time;
        public BigDecimal deal_money;
        public String deal_time;
        public String mer_name;

        public String getCreate_time() {
            return this.create_time;
        }

        public BigDecimal getDeal_money() {
            return this.deal_money;
        }

        public String getDeal_time() {
            return this.deal_time;
        }

        public String getMer_name() {
            return this.mer_name;
        }
    }
}
