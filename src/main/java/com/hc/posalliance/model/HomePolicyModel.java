/*
 * Holds a code/msg envelope and a list of rows, each an int son_id and an x_img string.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadHomePolicy: the products shown on the home page.
 */
public class HomePolicyModel {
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
        /**
         * Reads 0 when unset, indistinguishable from a real son_id of 0.
         */
        public int son_id;
        public String x_img;

        public int getSon_id() {
            return this.son_id;
        }

        public String getX_img() {
            return this.x_img;
        }
    }
}
