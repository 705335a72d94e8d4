/*
 * Wraps a response listing pairs of son_name and son_id, two of the fields OpenMerchantModel.Data
 * also carries; getData returns the stored list itself, and son_id reads 0 in any row where it was
 * never set.
 */
package com.hc.posalliance.model;

import java.util.List;

/**
 * Response holding a list of Data rows, from data/getAllProductTypesForTheTeam
 * (ApiStores.getAllProductTypesForTheTeam).
 */
public class ProductToTeamAllModel {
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
        public String son_name;
        public int son_id;

        public String getSon_name() {
            return this.son_name;
        }

        public int getSon_id() {
            return this.son_id;
        }
    }
}
