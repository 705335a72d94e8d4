/*
 * Holds a list of detail sections, one level deep. Each section has a title, content and its own
 * list of title/content lines, all parsed from nested JSON arrays by field name.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from progressDetails (ApiStores.loadProgressDetails).
 */
public class TaskDetailsModel {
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
        public String title;
        public String content;
        /**
         * Nested rows use Data_list, not Data, so the nesting stops here. A section without this
         * key leaves the field null rather than an empty list.
         */
        public List<Data_list> data_list;

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }

        public List<Data_list> getData_list() {
            return this.data_list;
        }
    }

    public static class Data_list {
        public String title;
        public String content;

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }
    }
}
