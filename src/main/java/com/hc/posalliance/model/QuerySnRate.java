/*
 * Wraps one response whose data holds a BigDecimal rate and an int level. The rate keeps its
 * decimal scale exactly, so compare it with compareTo rather than equals; level reads 0 when
 * unset.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;

/**
 * Response holding one Data object, from querySnRate (ApiStores.loadQuerySnRate).
 */
public class QuerySnRate {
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
        public BigDecimal rate;
        public int level;

        public BigDecimal getRate() {
            return this.rate;
        }

        public int getLevel() {
            return this.level;
        }
    }
}
