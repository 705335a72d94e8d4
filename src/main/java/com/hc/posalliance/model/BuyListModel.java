/*
 * Holds one reply whose data is a list of purchase rows. Each row pairs a qd_id and an ordered
 * count with a nested Goods_info that describes the product by name, parent name, detail, price,
 * image and its own num. setNums is the only setter, so the count is the one value meant to change
 * after the reply is read.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response of loadPurchaseList: the rows of the purchase list.
 */
public class BuyListModel {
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
     * nums is the count ordered, changed in place when the user adds or removes one.
     */
    public static class Data {
        public Goods_info goods_info;
        /**
         * The ordered count, separate from Goods_info.num. Changing one leaves the other as it is.
         */
        public int nums;
        public int qd_id;

        public Goods_info getGoods_info() {
            return this.goods_info;
        }

        public int getNums() {
            return this.nums;
        }

        public int getQd_id() {
            return this.qd_id;
        }

        /**
         * Stores the value as given, with no bound checked here.
         */
        public void setNums(int nums) {
            this.nums = nums;
        }
    }

    /**
     * The product of a row.
     */
    public static class Goods_info {
        public String detail;
        public String gift_name;
        public int num;
        public String parent_name;
        /**
         * BigDecimal keeps the price exact. The row stores no line total.
         */
        public BigDecimal price;
        public String x_img;

        public String getDetail() {
            return this.detail;
        }

        public String getGift_name() {
            return this.gift_name;
        }

        public int getNum() {
            return this.num;
        }

        public String getParent_name() {
            return this.parent_name;
        }

        public BigDecimal getPrice() {
            return this.price;
        }

        public String getX_img() {
            return this.x_img;
        }
    }
}
