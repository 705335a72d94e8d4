/*
 * Holds one reply with a single Data address made of province, city, county, a detail line, and
 * the receiver's name and phone. Unlike the rows of the address list reply, it has no id and no
 * default flag.
 */
package com.hc.posalliance.model;

/**
 * Response of loadDefaultSite: the user's default delivery address.
 */
public class AddressModel {
    public int code;
    /**
     * Null when never set, so check it before reading any of its fields.
     */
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
        public String city;
        public String county;
        public String detail_site;
        public String province;
        public String receive_name;
        public String receive_phone;

        public String getCity() {
            return this.city;
        }

        public String getCounty() {
            return this.county;
        }

        public String getDetail_site() {
            return this.detail_site;
        }

        public String getProvince() {
            return this.province;
        }

        public String getReceive_name() {
            return this.receive_name;
        }

        public String getReceive_phone() {
            return this.receive_phone;
        }
    }
}
