/*
 * Wraps a code/msg envelope around one Data object of seven int level fields: level, pt_level,
 * true_level, zc_level, one_level, two_level and three_level.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from getUserLevelInfo (ApiStores.loadLevelInfo).
 */
public class LevelDetailsModel {
    public int code;
    /**
     * Null until assigned; check it before reading any level.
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
        /**
         * All seven are ints that read 0 when unset, so an absent level cannot be told apart from
         * level 0.
         */
        public int level;
        public int pt_level;
        public int true_level;
        public int zc_level;
        public int one_level;
        public int two_level;
        public int three_level;

        public int getLevel() {
            return this.level;
        }

        public int getPt_level() {
            return this.pt_level;
        }

        public int getTrue_level() {
            return this.true_level;
        }

        public int getZc_level() {
            return this.zc_level;
        }

        public int getOne_level() {
            return this.one_level;
        }

        public int getTwo_level() {
            return this.two_level;
        }

        public int getThree_level() {
            return this.three_level;
        }
    }
}
