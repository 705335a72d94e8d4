/*
 * Holds the app code answer: one Data object with a numeric id and an app image reference, inside
 * the code/data/msg envelope. If data is missing, getData returns null.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from https://union.example/unionHi/user/appCode
 * (ApiStores.appCode).
 */
public class UnionHiModel {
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
        public int id;
        public String app_img;

        public int getId() {
            return this.id;
        }

        public String getApp_img() {
            return this.app_img;
        }
    }
}
