package com.hc.posalliance.model;

/**
 * Result handed to BuyView by its presenter.
 */
public class BuyModel {
    public int code;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
