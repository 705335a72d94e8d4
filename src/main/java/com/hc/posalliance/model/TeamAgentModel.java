/*
 * Holds the team agent list, where each row gives an agent's icon, name, level, phone, dist value
 * and user id. The getters return the fields directly, so the list from getData is the object the
 * model holds, and edits to it change the model.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from teamAgentList (ApiStores.loadTeamAgentList).
 */
public class TeamAgentModel {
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
        public String icon;
        public String user_name;
        public int level;
        public String user_phone;
        public int dist;
        /**
         * user_id is text here, as it is in UpgradeUserModel and UserInfoModel.
         */
        public String user_id;

        public String getIcon() {
            return this.icon;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public int getLevel() {
            return this.level;
        }

        public String getUser_phone() {
            return this.user_phone;
        }

        public int getDist() {
            return this.dist;
        }

        public String getUser_id() {
            return this.user_id;
        }
    }
}
