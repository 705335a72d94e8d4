/*
 * Wraps a code/msg envelope around one Data object of four int counts: real_lottery_nums,
 * buy_lottery_nums, active_lottery_nums and invite_lottery_nums.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from userNumsList (ApiStores.luckyNum).
 */
public class LuckyNum {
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
        /**
         * Each count reads 0 when unset, so a sum of the four treats any missing count as zero.
         */
        public int real_lottery_nums;
        public int buy_lottery_nums;
        public int active_lottery_nums;
        public int invite_lottery_nums;

        public int getReal_lottery_nums() {
            return this.real_lottery_nums;
        }

        public int getBuy_lottery_nums() {
            return this.buy_lottery_nums;
        }

        public int getActive_lottery_nums() {
            return this.active_lottery_nums;
        }

        public int getInvite_lottery_nums() {
            return this.invite_lottery_nums;
        }
    }
}
