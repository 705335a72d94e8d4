/*
 * Holds a response listing rows, each with num, goods_id, x_img, gift_name, detail and price.
 * Apart from the two ints, only price is numeric, and the getters return every value exactly as
 * stored.
 */
package com.hc.posalliance.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response holding a list of Data rows, from goods/policyGift (ApiStores.loadPolicyGift).
 */
public class PolicyGiftModel {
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
        public int num;
        public int goods_id;
        public String x_img;
        public String gift_name;
        public String detail;
        /**
         * BigDecimal keeps decimal values exact, so 0.10 plus 0.20 sums to 0.30 with no binary
         * rounding; compare with compareTo rather than equals, since equals also checks scale and
         * 2.0 does not equal 2.00.
         */
        public BigDecimal price;

        public int getNum() {
            return this.num;
        }

        public int getGoods_id() {
            return this.goods_id;
        }

        public String getX_img() {
            return this.x_img;
        }

        public String getGift_name() {
            return this.gift_name;
        }

        public String getDetail() {
            return this.detail;
        }

        public BigDecimal getPrice() {
            return this.price;
        }
    }
}
