/*
 * Holds a response listing rows of step, details and two BigDecimal amounts, money and fxMoney.
 * QuerySnRmUser extends this class and so reuses the same rows and getters.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from querySnRm (ApiStores.loadQuerySnRm).
 */
public class SnRmModel {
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
        public String step;
        public String details;
        public BigDecimal money;
        public BigDecimal fxMoney;

        public String getStep() {
            return this.step;
        }

        public String getDetails() {
            return this.details;
        }

        public BigDecimal getMoney() {
            return this.money;
        }

        public BigDecimal getFxMoney() {
            return this.fxMoney;
        }

        /**
         * Assigns fxMoney with no check, so null or any scale is accepted; money has no setter,
         * though as a public field it can still be written directly.
         */
        public void setFxMoney(BigDecimal fxMoney) {
            this.fxMoney = fxMoney;
        }
    }
}
