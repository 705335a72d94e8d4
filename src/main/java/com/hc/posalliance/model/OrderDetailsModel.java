/*
 * Models the detail of a single order: one Data object with amounts, receiver and payment fields
 * and a list of Goods_info lines. Callers move only downward through getters, from the envelope to
 * data to each goods line. No method derives or validates anything, so totals such as sum_money
 * are taken as delivered, not computed from the lines.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding one Data object, from order/ddDetails (ApiStores.loadOrderDetails).
 */
public class OrderDetailsModel {
    public int code;
    public Data data;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public Data getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public static class Data {
        /**
         * Money values are Strings, not numbers, so arithmetic needs new BigDecimal(sum_money),
         * which throws NumberFormatException on text that is not a decimal and
         * NullPointerException on a null field.
         */
        public String sum_money;
        public String order_no;
        public String wl_code;
        public String wl_name;
        public String receive_name;
        public String receive_phone;
        public String receive_site;
        public String create_time;
        public String pay_money;
        public int status;
        public int order_id;
        public String pay_time;
        public int pay_type;
        /**
         * Null when never assigned, so a caller listing the goods must check it before iterating.
         */
        public List<Goods_info> goods_info;

        public String getSum_money() {
            return this.sum_money;
        }

        public String getOrder_no() {
            return this.order_no;
        }

        public String getWl_code() {
            return this.wl_code;
        }

        public String getWl_name() {
            return this.wl_name;
        }

        public String getReceive_name() {
            return this.receive_name;
        }

        public String getReceive_phone() {
            return this.receive_phone;
        }

        public String getReceive_site() {
            return this.receive_site;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getPay_money() {
            return this.pay_money;
        }

        public int getStatus() {
            return this.status;
        }

        public int getOrder_id() {
            return this.order_id;
        }

        public String getPay_time() {
            return this.pay_time;
        }

        public int getPay_type() {
            return this.pay_type;
        }

        public List<Goods_info> getGoods_info() {
            return this.goods_info;
        }
    }

    /**
     * Separate from OrderModel.Goods_info even though its first five fields match; this one adds
     * son_id and policy_id, so the two types cannot be assigned to each other.
     */
    public static class Goods_info {
        public String x_img;
        public String policy_name;
        public String gift_name;
        /**
         * Quantity is an int next to total_price as a String; nothing here checks that the price
         * matches the count.
         */
        public int nums;
        public String total_price;
        public int son_id;
        public int policy_id;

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

        public int getSon_id() {
            return this.son_id;
        }

        public int getPolicy_id() {
            return this.policy_id;
        }
    }
}
