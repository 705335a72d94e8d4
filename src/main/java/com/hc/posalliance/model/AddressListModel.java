/*
 * Holds one reply carrying a list of address rows. Each row splits the address into province,
 * city, county and a detail line, and adds the receiver's name and phone, an id and a default
 * flag. The getters return the fields unchanged.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response of loadSiteList: the user's delivery addresses.
 */
public class AddressListModel {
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
     * is_default is 1 for the default address.
     */
    public static class Data {
        public String city;
        public String county;
        public String detail_site;
        /**
         * An int flag, not a boolean, where 1 marks the default. A row whose flag is unset reads
         * as 0.
         */
        public int is_default;
        public String province;
        /**
         * The row's numeric id. Every other field of the row is text apart from the default flag.
         */
        public int receive_id;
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

        public int getIs_default() {
            return this.is_default;
        }

        public String getProvince() {
            return this.province;
        }

        public int getReceive_id() {
            return this.receive_id;
        }

        public String getReceive_name() {
            return this.receive_name;
        }

        public String getReceive_phone() {
            return this.receive_phone;
        }
    }
}
