package com.hc.posalliance.model;

/**
 * Request body of loadBranchBank, built from a JSON map; the field names are the keys sent.
 */
public class BankBranchModel {
    public String bankName;
    public String charset;
    public String cityName;
    public String companyOrPersonal;
    public String customerNo;
    public String provinceName;
    public String sign;
    public String signType;
}
