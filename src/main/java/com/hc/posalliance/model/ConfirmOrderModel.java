package com.hc.posalliance.model;

import java.util.List;

/**
 * Order passed to ConfirmOrderActivity as JSON (objectData): type, goods ids, total and the goods.
 */
public class ConfirmOrderModel {
    public String goods_id;
    public String goods_money;
    public List<Json_array> json_array;
    public String type;

    public String getGoods_id() {
        return this.goods_id;
    }

    public String getGoods_money() {
        return this.goods_money;
    }

    public List<Json_array> getJson_array() {
        return this.json_array;
    }

    public String getType() {
        return this.type;
    }

    /**
     * One product of the order; the values are kept as text as they were put in.
     */
    public static class Json_array {
        public String goods_detail;
        public String goods_img;
        public String goods_name;
        public String goods_num;
        public String goods_price;

        public String getGoods_detail() {
            return this.goods_detail;
        }

        public String getGoods_img() {
            return this.goods_img;
        }

        public String getGoods_name() {
            return this.goods_name;
        }

        public String getGoods_num() {
            return this.goods_num;
        }

        public String getGoods_price() {
            return this.goods_price;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
