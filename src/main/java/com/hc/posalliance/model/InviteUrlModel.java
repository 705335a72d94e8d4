/*
 * Holds a code/msg envelope and a list of rows, each four strings: img, title, desc and url.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from urlExtend (ApiStores.loadUrlExtend).
 */
public class InviteUrlModel {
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
        public String img;
        public String title;
        public String desc;
        /**
         * Any of these strings may be null when unset; url needs a check before it is parsed or
         * opened.
         */
        public String url;

        public String getImg() {
            return this.img;
        }

        public String getTitle() {
            return this.title;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getUrl() {
            return this.url;
        }
    }
}
