package com.hc.posalliance.model;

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

    public static class Data {
    }
}
