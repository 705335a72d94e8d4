package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadQueryCoreDeal: a core provider's figures by date.
 */
public class CoreDealModel {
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
        public int active;
        public int agent;
        public String date;
        public int machines;
        public int merchants;
        public BigDecimal volume;

        public int getActive() {
            return this.active;
        }

        public int getAgent() {
            return this.agent;
        }

        public String getDate() {
            return this.date;
        }

        public int getMachines() {
            return this.machines;
        }

        public int getMerchants() {
            return this.merchants;
        }

        public BigDecimal getVolume() {
            return this.volume;
        }
    }
}
