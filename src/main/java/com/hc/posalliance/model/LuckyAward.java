/*
 * Wraps a code/msg envelope around one Data object holding a reward string and an int id.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from lotteryOrInviteTask (ApiStores.lotteryOrInviteTask).
 */
public class LuckyAward {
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

    /**
     * reward stays null and id stays 0 when unset, and data itself is null until assigned.
     */
    public static class Data {
        public String reward;
        public int id;

        public String getReward() {
            return this.reward;
        }

        public int getId() {
            return this.id;
        }
    }
}
