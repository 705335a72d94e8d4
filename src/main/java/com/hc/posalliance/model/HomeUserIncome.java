/*
 * Carries only the code and msg envelope; no data field is declared.
 */
package com.hc.posalliance.model;

/**
 * Response of queryIncomeDetails.
 */
public class HomeUserIncome {
    public int code;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
