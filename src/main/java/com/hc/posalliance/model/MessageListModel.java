/*
 * Holds a code/msg envelope and a list of message rows, each an int notice_id, title, content and
 * notice_time strings, and an int is_read flag that has the only setter.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from homePageShowMessage (ApiStores.loadHomeMessage).
 */
public class MessageListModel {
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
        public int notice_id;
        public String title;
        public String content;
        public String notice_time;
        public int is_read;

        public int getNotice_id() {
            return this.notice_id;
        }

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }

        public String getNotice_time() {
            return this.notice_time;
        }

        public int getIs_read() {
            return this.is_read;
        }

        /**
         * Changes the flag on this row object alone; the list returned by getData holds these same
         * objects, so it reflects the change at once.
         */
        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
