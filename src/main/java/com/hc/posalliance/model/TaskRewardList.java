/*
 * Lists task rewards, each a text description with an image reference. The class takes no part in
 * loading and only mirrors the JSON shape.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from taskRewardList (ApiStores.taskRewardList).
 */
public class TaskRewardList {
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
        public String reward_content;
        /**
         * img is passed through as text and is never resolved or checked here.
         */
        public String img;

        public String getReward_content() {
            return this.reward_content;
        }

        public String getImg() {
            return this.img;
        }
    }
}
