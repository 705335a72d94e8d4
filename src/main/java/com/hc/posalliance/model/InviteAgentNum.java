/*
 * Wraps a code/msg envelope around one Data object of four int counts: register_nums, real_nums,
 * buy_nums and active_nums.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from userNumsList (ApiStores.inviteAgentNum).
 */
public class InviteAgentNum {
    public int code;
    /**
     * Null until assigned, so reading any count needs a null check on data first; the counts
     * themselves read 0 when unset.
     */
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
        public int register_nums;
        public int real_nums;
        public int buy_nums;
        public int active_nums;

        public int getRegister_nums() {
            return this.register_nums;
        }

        public int getReal_nums() {
            return this.real_nums;
        }

        public int getBuy_nums() {
            return this.buy_nums;
        }

        public int getActive_nums() {
            return this.active_nums;
        }
    }
}
