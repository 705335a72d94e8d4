/*
 * Holds only a status code and a message, with no data field.
 */
package com.hc.posalliance.model;

/**
 * Response of getMonthOrDayTradingVolume.
 */
public class DealToDayMonthModel {
    public int code;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
