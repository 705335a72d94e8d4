/*
 * Lists stock terminals, each with an sn, a num and an id, plus a checked flag that the app can
 * toggle.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from stockTerminalList (ApiStores.loadTerminalTypeList).
 */
public class TerminalTypeListModel {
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
        public String sn;
        public int num;
        public int id;
        /**
         * checked is the only field here with a setter, and it starts false unless the answer
         * carries it. setChecked changes the row in place, so the list from getData shows the
         * change.
         */
        public boolean checked;

        public String getSn() {
            return this.sn;
        }

        public int getNum() {
            return this.num;
        }

        public int getId() {
            return this.id;
        }

        public boolean isChecked() {
            return this.checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
