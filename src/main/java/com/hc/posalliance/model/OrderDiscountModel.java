/*
 * Wraps one response whose data holds a single discount_price, kept as a String; a caller that
 * subtracts it from an order amount must parse it first, for example with new BigDecimal.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from pay/orderDiscount (ApiStores.loadOrderDiscount).
 */
public class OrderDiscountModel {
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
        public String discount_price;

        public String getDiscount_price() {
            return this.discount_price;
        }
    }
}
