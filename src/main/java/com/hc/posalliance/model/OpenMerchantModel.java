/*
 * Carries a response envelope of code, msg and a list of Data rows, where each row pairs son_id
 * with text fields and a list of guide_content strings. The getters hand back the stored
 * references unchanged, so both lists are shared with the caller.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from productRegisterGuideList
 * (ApiStores.loadOpenMerchant).
 */
public class OpenMerchantModel {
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
        public String son_img;
        public String son_name;
        public String type;
        public String type_content;
        /**
         * Left null, not empty, when never assigned, so a caller iterating it must check for null
         * first.
         */
        public List<String> guide_content;
        public int son_id;

        public String getSon_img() {
            return this.son_img;
        }

        public String getSon_name() {
            return this.son_name;
        }

        public String getType() {
            return this.type;
        }

        public String getType_content() {
            return this.type_content;
        }

        public List<String> getGuide_content() {
            return this.guide_content;
        }

        public int getSon_id() {
            return this.son_id;
        }
    }
}
