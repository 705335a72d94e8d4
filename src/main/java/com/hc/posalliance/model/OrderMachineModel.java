/*
 * Wraps one response whose data is a list of rows each holding just sn; getData returns the stored
 * list itself, so callers share it, and a missing list stays null rather than empty.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from order/ddSn (ApiStores.loadOrderMachine).
 */
public class OrderMachineModel {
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
        public String sn;

        public String getSn() {
            return this.sn;
        }
    }
}
