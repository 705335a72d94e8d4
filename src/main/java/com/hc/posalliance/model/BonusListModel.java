/*
 * Holds one reply whose data is a list of reward rows. Each row has a terminal serial and its
 * user's name, a policy name, activation and pay-in times, two money amounts and several int
 * codes. The getters return the fields as they are.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadRewardDetails: the rewards of the user's terminals.
 */
public class BonusListModel {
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

    /**
     * status is 0 before the reward is paid in; son_type_id is 1 for an e-signature terminal.
     */
    public static class Data {
        /**
         * Both times are kept as text and are not parsed here.
         */
        public String active_time;
        public String in_time;
        /**
         * The money and total_money amounts are stored separately, and nothing here links one to
         * the other.
         */
        public BigDecimal money;
        public int partner_dist;
        public String policy_name;
        public String sn;
        public String sn_user_name;
        public int son_type_id;
        /**
         * 0 means not yet paid in. A row whose status is unset also reads as 0, so it looks
         * unpaid.
         */
        public int status;
        public BigDecimal total_money;

        public String getActive_time() {
            return this.active_time;
        }

        public String getIn_time() {
            return this.in_time;
        }

        public BigDecimal getMoney() {
            return this.money;
        }

        public int getPartner_dist() {
            return this.partner_dist;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSn_user_name() {
            return this.sn_user_name;
        }

        public int getSon_type_id() {
            return this.son_type_id;
        }

        public int getStatus() {
            return this.status;
        }

        public BigDecimal getTotal_money() {
            return this.total_money;
        }
    }
}
