/*
 * Wraps one response whose data holds sum_money and order_no, both Strings; a caller must check
 * data for null before reading either, and must parse sum_money before doing any arithmetic with
 * it.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from order/purchase (ApiStores.loadPurchase).
 */
public class PurchaseModel {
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
        public String sum_money;
        public String order_no;

        public String getSum_money() {
            return this.sum_money;
        }

        public String getOrder_no() {
            return this.order_no;
        }
    }
}
