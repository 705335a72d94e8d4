package com.hc.posalliance.model;

/**
 * Response of which only the code and msg envelope is known, from tradeInformation
 * (ApiStores.tradeInformation).
 */
public class TradeInformation {
    public int code;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
