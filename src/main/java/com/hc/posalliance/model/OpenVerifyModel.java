/*
 * Wraps one response whose data is a single object holding only require_id; getData returns null
 * when data was never set, so a caller must check it before reading require_id.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from getRequireId (ApiStores.loadGetRequireId).
 */
public class OpenVerifyModel {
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
        public int require_id;

        public int getRequire_id() {
            return this.require_id;
        }
    }
}
