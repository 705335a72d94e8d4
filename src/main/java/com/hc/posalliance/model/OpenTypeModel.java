/*
 * Describes a two-level category tree in one response: each Data row is a first level with a name,
 * a code and a list of Category_list entries, and each entry is a second level carrying its own
 * codes and names. Category_list is a sibling static class, not nested inside Data, so outside
 * code refers to it as OpenTypeModel.Category_list.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from mcsc_t_manage_category (ApiStores.loadOpenType).
 */
public class OpenTypeModel {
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
        public String first_level_name;
        public String first_level_code;
        /**
         * Null when never assigned, so walking the tree needs a null check at this level as well
         * as on the outer data list.
         */
        public List<Category_list> category_list;

        public String getFirst_level_name() {
            return this.first_level_name;
        }

        public String getFirst_level_code() {
            return this.first_level_code;
        }

        public List<Category_list> getCategory_list() {
            return this.category_list;
        }
    }

    public static class Category_list {
        public String alipay_clsld;
        public String alipay_type_name;
        /**
         * An int, while first_level_code is a String, so matching or joining the two levels needs
         * a conversion such as Integer.toString(second_level_code); an unset value reads 0.
         */
        public int second_level_code;
        public String second_level_name;
        public String unionpay_category;
        public String unionpay_mcc;
        public String wechat_code_government;
        public String wechat_code_individual;

        public String getAlipay_clsld() {
            return this.alipay_clsld;
        }

        public String getAlipay_type_name() {
            return this.alipay_type_name;
        }

        public int getSecond_level_code() {
            return this.second_level_code;
        }

        public String getSecond_level_name() {
            return this.second_level_name;
        }

        public String getUnionpay_category() {
            return this.unionpay_category;
        }

        public String getUnionpay_mcc() {
            return this.unionpay_mcc;
        }

        public String getWechat_code_government() {
            return this.wechat_code_government;
        }

        public String getWechat_code_individual() {
            return this.wechat_code_individual;
        }
    }
}
