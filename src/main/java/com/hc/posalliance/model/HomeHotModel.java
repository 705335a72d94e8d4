/*
 * Holds a code/msg envelope and a list of rows that each carry one hot_img string.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadHomeHot: the home hot-news images.
 */
public class HomeHotModel {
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
         * Null when unset, so an image loader given it receives null.
         */
        public String hot_img;

        public String getHot_img() {
            return this.hot_img;
        }
    }
}
