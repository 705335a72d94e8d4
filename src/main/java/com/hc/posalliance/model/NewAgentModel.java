/*
 * Holds a list of new-agent rows under agent_list instead of the data field other responses use,
 * alongside the code/msg envelope.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of data/newAgent (ApiStores.loadNewAgent), requested by TeamEarningsFragment;
 * AgentAdapter binds its Agent_list rows.
 */
public class NewAgentModel {
    /**
     * The list field is named agent_list, so a mapping by field name fills it only from a key of
     * that exact spelling; it is null until assigned.
     */
    public List<Agent_list> agent_list;
    public int code;
    public String msg;

    public List<Agent_list> getAgent_list() {
        return this.agent_list;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public static class Agent_list {
        public String icon;
        public String user_name;
        public String user_phone;
        public int machines;
        public String create_time;
        /**
         * machines and real_status are ints that read 0 when unset.
         */
        public int real_status;

        public String getIcon() {
            return this.icon;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
        }

        public int getMachines() {
            return this.machines;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public int getReal_status() {
            return this.real_status;
        }
    }
}
