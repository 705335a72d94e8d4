/*
 * Holds a code/msg envelope and a list of course rows, each four strings: an image, a son_name, a
 * title and a video URL.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of homeCourse: the course videos.
 */
public class HomeCourseModel {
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
        public String income_img;
        public String son_name;
        public String title;
        /**
         * Null when unset, so check it before handing it to a player or URI parser.
         */
        public String video_url;

        public String getIncome_img() {
            return this.income_img;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public String getTitle() {
            return this.title;
        }

        public String getVideo_url() {
            return this.video_url;
        }
    }
}
