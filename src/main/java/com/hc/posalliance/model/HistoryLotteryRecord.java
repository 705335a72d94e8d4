/*
 * Holds a code/msg envelope and a list of draw rows, each a lottery_time string and a reward
 * string.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of historyLotteryRecord: the user's draws.
 */
public class HistoryLotteryRecord {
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
        public String lottery_time;
        /**
         * Kept as text, so a reward is held exactly as received and nothing here parses it as a
         * number.
         */
        public String reward;

        public String getLottery_time() {
            return this.lottery_time;
        }

        public String getReward() {
            return this.reward;
        }
    }
}
