/*
 * Wraps a code/msg envelope around one Data object carrying three BigDecimal sums.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;

/**
 * Response of fhRecord: the dividend sums.
 */
public class DividendRecord {
    public int code;
    public Data data;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public Data getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public static class Data {
        /**
         * Compare these sums with compareTo, not equals: 1.0 and 1.00 are unequal under equals
         * because their scales differ, yet compareTo returns 0.
         */
        public BigDecimal history_sum;
        public BigDecimal last_sum;
        public BigDecimal predict_sum;

        public BigDecimal getHistory_sum() {
            return this.history_sum;
        }

        public BigDecimal getLast_sum() {
            return this.last_sum;
        }

        public BigDecimal getPredict_sum() {
            return this.predict_sum;
        }
    }
}
