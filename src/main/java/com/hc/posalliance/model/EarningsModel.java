/*
 * Wraps a code/msg envelope around one Data object holding agent and merchant counts and two
 * Achievement objects, my and team. Achievement gives both sides one shape, so code that reads
 * volume or the counts can handle either side through the same getters.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;

/**
 * Response of loadAchievements: the user's own and team figures with the agent and merchant counts.
 */
public class EarningsModel {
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
        public int agent_count;
        public int merchant_count;
        /**
         * Null until assigned; check my and team before calling getVolume or the counts, or a
         * NullPointerException follows.
         */
        public Achievement my;
        public Achievement team;

        public int getAgent_count() {
            return this.agent_count;
        }

        public int getMerchant_count() {
            return this.merchant_count;
        }

        public Achievement getMy() {
            return this.my;
        }

        public Achievement getTeam() {
            return this.team;
        }
    }

    /**
     * Figures of one side, my or team.
     */
    public static class Achievement {
        public int active;
        public int agent;
        public int machines;
        public int merchants;
        /**
         * Exact decimal: 2.50 and 2.5 differ under equals, but compareTo gives 0.
         */
        public BigDecimal volume;

        public int getActive() {
            return this.active;
        }

        public int getAgent() {
            return this.agent;
        }

        public int getMachines() {
            return this.machines;
        }

        public int getMerchants() {
            return this.merchants;
        }

        public BigDecimal getVolume() {
            return this.volume;
        }
    }
}
