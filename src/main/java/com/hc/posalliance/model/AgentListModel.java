/*
 * Holds one reply whose Data pairs an agent count with a list of Agent_list rows. Each row
 * describes one agent by id, name, phone, icon, creation time, a status code, its own agent total
 * and a volume amount. The count and the list are separate fields, so nothing here makes
 * agent_count equal the size of the list.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadAgentList: the agent count and the agents under a user.
 */
public class AgentListModel {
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
        public List<Agent_list> agent_list;

        public int getAgent_count() {
            return this.agent_count;
        }

        public List<Agent_list> getAgent_list() {
            return this.agent_list;
        }
    }

    /**
     * One agent of the list.
     */
    public static class Agent_list {
        public String create_time;
        public String icon;
        public int real_status;
        public int total_agent;
        /**
         * The id is text, not a number, so compare it with equals.
         */
        public String user_id;
        public String user_name;
        public String user_phone;
        /**
         * BigDecimal keeps the volume's decimal digits exact.
         */
        public BigDecimal volume;

        public String getCreate_time() {
            return this.create_time;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getReal_status() {
            return this.real_status;
        }

        public int getTotal_agent() {
            return this.total_agent;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_name() {
            return this.user_name;
        }

        public String getUser_phone() {
            return this.user_phone;
        }

        public BigDecimal getVolume() {
            return this.volume;
        }
    }
}
