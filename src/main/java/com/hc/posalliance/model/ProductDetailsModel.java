/*
 * Wraps one response whose data holds only details_img, a list of Strings; both data and the list
 * may be null if never assigned, so a caller must check each level before iterating.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding one Data object, from goods/productExplainDetails
 * (ApiStores.loadProductDetails).
 */
public class ProductDetailsModel {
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
        public List<String> details_img;

        public List<String> getDetails_img() {
            return this.details_img;
        }
    }
}
