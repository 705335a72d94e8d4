package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadMySnCodeDetails: the rows of a terminal code.
 */
public class HdCodeDetails {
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
     * One cash-back step of the code: step is the activity step, in_money the amount paid back and
     * deal_time when the step was reached.
     */
    public static class Data {
        public String deal_time;
        public BigDecimal in_money;
        public int step;

        public String getDeal_time() {
            return this.deal_time;
        }

        public BigDecimal getIn_money() {
            return this.in_money;
        }

        public int getStep() {
            return this.step;
        }
    }
}
