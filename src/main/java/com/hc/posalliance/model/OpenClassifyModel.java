/*
 * Carries a String code, a String son_id and a list of category records. Each record holds a
 * second-level code and name plus matching identifiers and names under several payment schemes.
 * Unlike the other model classes here, code and son_id are Strings and there is no message field.
 * Accessors pass values straight through with no checks.
 */
package com.hc.posalliance.model;

import java.util.List;

public class OpenClassifyModel {
    /**
     * getCategory_list returns this list object itself, so edits through it change the model; it
     * is null until assigned.
     */
    public List<Category_list> category_list;
    /**
     * code is a String, so checks against it need equals rather than ==, and comparing with a
     * number needs its text form, such as "0" rather than 0.
     */
    public String code;
    public String son_id;

    /**
     * Category_list is a non-static inner class, so each instance needs an enclosing
     * OpenClassifyModel and is created outside it as outer.new Category_list().
     */
    public class Category_list {
        public String alipay_clsld;
        public String alipay_type_name;
        /**
         * second_level_code is the only int in the record; when unset it reads 0 rather than null,
         * so 0 cannot be told apart from a missing value.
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

        public void setAlipay_clsld(String alipay_clsld) {
            this.alipay_clsld = alipay_clsld;
        }

        public void setAlipay_type_name(String alipay_type_name) {
            this.alipay_type_name = alipay_type_name;
        }

        public void setSecond_level_code(int second_level_code) {
            this.second_level_code = second_level_code;
        }

        public void setSecond_level_name(String second_level_name) {
            this.second_level_name = second_level_name;
        }

        public void setUnionpay_category(String unionpay_category) {
            this.unionpay_category = unionpay_category;
        }

        public void setUnionpay_mcc(String unionpay_mcc) {
            this.unionpay_mcc = unionpay_mcc;
        }

        public void setWechat_code_government(String wechat_code_government) {
            this.wechat_code_government = wechat_code_government;
        }

        public void setWechat_code_individual(String wechat_code_individual) {
            this.wechat_code_individual = wechat_code_individual;
        }
    }

    public List<Category_list> getCategory_list() {
        return this.category_list;
    }

    public String getCode() {
        return this.code;
    }

    public String getSon_id() {
        return this.son_id;
    }

    public void setCategory_list(List<Category_list> category_list) {
        this.category_list = category_list;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSon_id(String son_id) {
        this.son_id = son_id;
    }
}
