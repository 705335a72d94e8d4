/*
 * Holds one reply as a two-level list: each Data group has a parent name and a list of Type_list
 * products. Each product is given by its son_id and an image.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadBuyMachine: product groups, each with its products.
 */
public class BuyMachineModel {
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
        public String parent_name;
        /**
         * A group's products. The list reads null when never set.
         */
        public List<Type_list> type_list;

        public String getParent_name() {
            return this.parent_name;
        }

        public List<Type_list> getType_list() {
            return this.type_list;
        }
    }

    /**
     * One product of a group.
     */
    public static class Type_list {
        /**
         * The only key a product has in this reply.
         */
        public int son_id;
        public String x_img;

        public int getSon_id() {
            return this.son_id;
        }

        public String getX_img() {
            return this.x_img;
        }
    }
}
