package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadCutTerminal: the terminals to choose from.
 */
public class CutTerminalModel {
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
        public boolean checked;
        public int id;
        public int num;
        public String sn;

        public boolean isChecked() {
            return this.checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getId() {
            return this.id;
        }

        public int getNum() {
            return this.num;
        }

        public String getSn() {
            return this.sn;
        }
    }
}
