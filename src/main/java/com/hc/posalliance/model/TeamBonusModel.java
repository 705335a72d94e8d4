/*
 * Holds the team reward summary: two TypeBean groups and an image link inside the code/data/msg
 * envelope. Both groups share one shape: a team total, a count and a personal total.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;

/**
 * Response holding one Data object, from data/team_reward (ApiStores.loadTeamReward).
 */
public class TeamBonusModel {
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
         * Either group is null if the answer leaves its key out, so callers must check it before
         * reading its sums.
         */
        public TypeBean type_one;
        public TypeBean type_two;
        public String img_url;

        public TypeBean getType_one() {
            return this.type_one;
        }

        public TypeBean getType_two() {
            return this.type_two;
        }

        public String getImg_url() {
            return this.img_url;
        }
    }

    public static class TypeBean {
        /**
         * The money totals are BigDecimal to keep exact cents. count is an int and stays 0 when it
         * is missing.
         */
        public BigDecimal team_sum_money;
        public int count;
        public BigDecimal person_sum_money;

        public BigDecimal getTeam_sum_money() {
            return this.team_sum_money;
        }

        public int getCount() {
            return this.count;
        }

        public BigDecimal getPerson_sum_money() {
            return this.person_sum_money;
        }
    }
}
