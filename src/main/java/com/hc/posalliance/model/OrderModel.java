/*
 * Models a list of orders: each Data row carries status, amounts, order identifiers, a list of
 * Goods_info lines and a plain list of sn strings. A caller reaches goods lines by going from the
 * envelope to a data row to goods_info, and each step can yield null when that part was never
 * assigned. Its Goods_info is a lighter type than OrderDetailsModel.Goods_info, with no son_id or
 * policy_id.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from order/ddList (ApiStores.loadOrderList).
 */
public class OrderModel {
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
        public int status;
        public String parent_name;
        public String sum_money;
        public String pay_money;
        /**
         * The list holds the Goods_info defined in this class, so code shared with
         * OrderDetailsModel must handle the two types separately.
         */
        public List<Goods_info> goods_info;
        public String order_no;
        public int order_id;
        public String wl_code;
        public String wl_name;
        /**
         * Plain Strings rather than row objects, unlike OrderMachineModel, so each sn value here
         * comes with no other fields.
         */
        public List<String> sn_list;

        public int getStatus() {
            return this.status;
        }

        public String getParent_name() {
            return this.parent_name;
        }

        public String getSum_money() {
            return this.sum_money;
        }

        public String getPay_money() {
            return this.pay_money;
        }

        public List<Goods_info> getGoods_info() {
            return this.goods_info;
        }

        public String getOrder_no() {
            return this.order_no;
        }

        public int getOrder_id() {
            return this.order_id;
        }

        public String getWl_code() {
            return this.wl_code;
        }

        public String getWl_name() {
            return this.wl_name;
        }

        public List<String> getSn_list() {
            return this.sn_list;
        }
    }

    /**
     * Five fields, each read through a getter that returns the stored value directly; nums reads 0
     * when unset.
     */
    public static class Goods_info {
        public String x_img;
        public String policy_name;
        public String gift_name;
        public int nums;
        public String total_price;

        public String getX_img() {
            return this.x_img;
        }

        public String getPolicy_name() {
            return this.policy_name;
        }

        public String getGift_name() {
            return this.gift_name;
        }

        public int getNums() {
            return this.nums;
        }

        public String getTotal_price() {
            return this.total_price;
        }
    }
}
