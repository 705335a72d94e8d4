/*
 * Holds the upgrade scope as a pair of levels, small_level and big_level, in one Data object.
 * Nothing here checks that small_level is not above big_level.
 */
package com.hc.posalliance.model;

/**
 * Response holding one Data object, from user/upgradeScope (ApiStores.loadUpgradeScope).
 */
public class UpgradeScopeModel {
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
        public int small_level;
        public int big_level;

        public int getSmall_level() {
            return this.small_level;
        }

        public int getBig_level() {
            return this.big_level;
        }
    }
}
