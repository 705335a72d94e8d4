/*
 * Holds one reply whose data is a list of activity rows. Each row has an id, a status code, one
 * image URL and a list of detail image URLs. The getters hand back the fields and lists
 * themselves, not copies.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadActivitiesList: one page of activities.
 */
public class ActivitiesListModel {
    public int code;
    /**
     * Stays null when never set, so callers cannot count on getting a list.
     */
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
     * details_img holds the URLs of the detail images.
     */
    public static class Data {
        public int activity_id;
        /**
         * Like data, this list is null when unset, which is a different case from an empty list.
         */
        public List<String> details_img;
        public int status;
        public String x_img;

        public int getActivity_id() {
            return this.activity_id;
        }

        public List<String> getDetails_img() {
            return this.details_img;
        }

        public int getStatus() {
            return this.status;
        }

        public String getX_img() {
            return this.x_img;
        }
    }
}
