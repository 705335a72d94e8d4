/*
 * Holds a code/msg envelope and a list of banner rows, each an int id with image and title
 * strings.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadHomeBanner: the home banners.
 */
public class HomeBannerModel {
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

    /**
     * id picks the screen a tap opens.
     */
    public static class Data {
        /**
         * Defaults to 0 when unset, so any branch on id treats a missing id as 0.
         */
        public int id;
        public String lb_img;
        public String title;

        public int getId() {
            return this.id;
        }

        public String getLb_img() {
            return this.lb_img;
        }

        public String getTitle() {
            return this.title;
        }
    }
}
