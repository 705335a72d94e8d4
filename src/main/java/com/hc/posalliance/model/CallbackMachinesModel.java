/*
 * Holds one reply whose data is a list of terminal rows. Each row has an id, a serial, the owner's
 * id and name, an end time and an is_fx flag, plus a checked flag that setChecked changes. Every
 * field apart from checked is only read through its getter.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadCallbackMachines: terminals that can be called back.
 */
public class CallbackMachinesModel {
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
     * checked is the row's selection on screen, not part of the response.
     */
    public static class Data {
        /**
         * A boolean field starts false, so a row begins unselected unless something sets it.
         */
        public boolean checked;
        public String end_time;
        public int id;
        public int is_fx;
        public String sn;
        public String user_id;
        public String user_name;

        public boolean isChecked() {
            return this.checked;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public int getId() {
            return this.id;
        }

        public int getIs_fx() {
            return this.is_fx;
        }

        public String getSn() {
            return this.sn;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public String getUser_name() {
            return this.user_name;
        }

        /**
         * Changes only this row's flag and leaves other rows as they are, so any one-choice rule
         * is up to the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
