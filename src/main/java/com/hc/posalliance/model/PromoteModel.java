/*
 * Holds a response listing rows with an id, an img_url and three BigDecimal values, img_size,
 * left_margin and top_margin; no method here scales or positions anything from them.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from imgExtendList (ApiStores.loadImgExtendList).
 */
public class PromoteModel {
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
        public int id;
        public String img_url;
        /**
         * BigDecimal rather than int or double, so a caller needing a plain number converts with
         * intValue() or floatValue(), and intValue drops the fraction, turning 12.7 into 12.
         */
        public BigDecimal img_size;
        public BigDecimal left_margin;
        public BigDecimal top_margin;

        public int getId() {
            return this.id;
        }

        public String getImg_url() {
            return this.img_url;
        }

        public BigDecimal getImg_size() {
            return this.img_size;
        }

        public BigDecimal getLeft_margin() {
            return this.left_margin;
        }

        public BigDecimal getTop_margin() {
            return this.top_margin;
        }
    }
}
