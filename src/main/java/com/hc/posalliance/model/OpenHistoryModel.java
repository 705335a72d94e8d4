/*
 * Holds one response as a code, a msg and a list of Data rows, each row a flat record of public
 * fields read back through plain getters. Nothing here computes or checks a value, and a field
 * that is never assigned keeps the Java default of 0 or null.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from sonIdGetRegRecord (ApiStores.loadOpenHistory).
 */
public class OpenHistoryModel {
    public int code;
    /**
     * getData returns this same list reference, so a caller that adds or removes rows changes the
     * model itself.
     */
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
     * Static nested, so a row can be built or held without an OpenHistoryModel instance; the three
     * int fields read 0 when unset.
     */
    public static class Data {
        public int type;
        public String merchant_name;
        public String require_phone;
        public String update_time;
        public int status;
        public String terminalNOs;
        public int require_id;

        public int getType() {
            return this.type;
        }

        public String getMerchant_name() {
            return this.merchant_name;
        }

        public String getRequire_phone() {
            return this.require_phone;
        }

        public String getUpdate_time() {
            return this.update_time;
        }

        public int getStatus() {
            return this.status;
        }

        public String getTerminalNOs() {
            return this.terminalNOs;
        }

        public int getRequire_id() {
            return this.require_id;
        }
    }
}
