/*
 * Holds a code/msg envelope and a list of post rows; each row keeps its author, icon, title,
 * creation time, image list and an int like flag, the one field with a setter.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadDynamicList: one page of posts.
 */
public class DynamicListModel {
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
     * is_like is 1 once the user has liked the post; img holds image URLs.
     */
    public static class Data {
        public String create_time;
        public int dt_id;
        public String icon;
        /**
         * May be null or empty; getImg returns this very list, so a caller that shows images must
         * handle both cases.
         */
        public List<String> img;
        public int is_like;
        public String title;
        public String user_name;

        public String getCreate_time() {
            return this.create_time;
        }

        public int getDt_id() {
            return this.dt_id;
        }

        public String getIcon() {
            return this.icon;
        }

        public List<String> getImg() {
            return this.img;
        }

        public int getIs_like() {
            return this.is_like;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUser_name() {
            return this.user_name;
        }

        /**
         * Writes straight into this row, so any adapter or list holding the same Data object sees
         * the new flag without a reload.
         */
        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }
    }
}
