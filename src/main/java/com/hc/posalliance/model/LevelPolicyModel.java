/*
 * Wraps a code/msg envelope around one Data object holding four int levels, zc_level, pt_level,
 * true_level and level, plus create_time and end_time strings.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from policyOneDetails (ApiStores.policyOneDetails).
 */
public class LevelPolicyModel {
    public int code;
    /**
     * Null until assigned, so callers must check it before reading the levels or times.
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
        public int zc_level;
        public int pt_level;
        public int true_level;
        public int level;
        /**
         * The two times are plain strings; nothing here parses them, so comparing them as dates
         * needs parsing first.
         */
        public String create_time;
        public String end_time;

        public int getZc_level() {
            return this.zc_level;
        }

        public int getPt_level() {
            return this.pt_level;
        }

        public int getTrue_level() {
            return this.true_level;
        }

        public int getLevel() {
            return this.level;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getEnd_time() {
            return this.end_time;
        }
    }
}
