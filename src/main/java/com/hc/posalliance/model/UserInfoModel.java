/*
 * Holds the user's personal info in one Data object: identity and contact details, balances, bank
 * details, inviter, level, status flags and times. The class only carries values; the getters
 * return the fields, and nothing converts or checks them.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from user/personalInfo (ApiStores.loadUserInfo).
 */
public class UserInfoModel {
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
        public String user_id;
        /**
         * token arrives with the profile as a string, and this class only holds it.
         */
        public String token;
        public String icon;
        public String user_name;
        public String user_phone;
        /**
         * Both balances are strings, not BigDecimal as in the revenue models. Any sum or
         * comparison must parse them first, and a null value must be checked before that.
         */
        public String user_money;
        public String lock_money;
        public String bank_name;
        public String bank_card;
        /**
         * The inviter's id, name and phone come as three separate strings, not as a nested object.
         */
        public String inviter_id;
        public String inviter_name;
        public String inviter_phone;
        public int level;
        public String pay_pswd;
        public int real_status;
        /**
         * real_status, status, valid_agent, fh_level and is_agent are ints, so each reads 0 when
         * its key is missing, the same as a sent 0.
         */
        public int status;
        /**
         * create_time and real_time stay unparsed strings.
         */
        public String create_time;
        public String real_time;
        public int valid_agent;
        public int fh_level;
        public int is_agent;

        public String getUser_id() {
            return this.user_id;
        }

        public String getToken() {
            return this.token;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
        }

        public String getUser_money() {
            return this.user_money;
        }

        public String getLock_money() {
            return this.lock_money;
        }

        public String getBank_name() {
            return this.bank_name;
        }

        public String getBank_card() {
            return this.bank_card;
        }

        public String getInviter_id() {
            return this.inviter_id;
        }

        public String getInviter_name() {
            return this.inviter_name;
        }

        public String getInviter_phone() {
            return this.inviter_phone;
        }

        public int getLevel() {
            return this.level;
        }

        public String getPay_pswd() {
            return this.pay_pswd;
        }

        public int getReal_status() {
            return this.real_status;
        }

        public int getStatus() {
            return this.status;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getReal_time() {
            return this.real_time;
        }

        public int getValid_agent() {
            return this.valid_agent;
        }

        public int getFh_level() {
            return this.fh_level;
        }

        public int getIs_agent() {
            return this.is_agent;
        }
    }
}
