/*
 * Holds an int code, a String message and one nested Data record. The record's many fields cover
 * merchant names and contact, address parts, business licence and organisation codes with their
 * dates, two parallel bank account groups, legal-person identity details, category names and
 * codes, and pairs of image ids and urls. Nearly every value is a String; only id and require_id
 * are ints. Each getter and setter reads or writes its public field directly with no validation,
 * conversion or copying, so unset references read as null and unset ints as 0.
 */
package com.hc.posalliance.model;

public class OpenDetailsModel {
    public int code;
    /**
     * data stays null until set, so a caller must check it before reading any detail field;
     * reading data.account when data is null throws NullPointerException.
     */
    public Data data;
    /**
     * msg is free text kept apart from code; nothing here ties the two together, so a caller reads
     * code to decide how to treat msg.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Data is a non-static inner class, so every instance is bound to an enclosing
     * OpenDetailsModel, and outside code creates one as outer.new Data().
     */
    public class Data {
        /**
         * All text fields are stored exactly as given, with no trimming or case change, so " abc"
         * and "abc" remain different values.
         */
        public String account;
        public String address;
        public String alipay_code;
        /**
         * Account numbers are Strings, which keeps leading zeros and allows lengths beyond numeric
         * types; a 20-digit number, for example, would exceed Long.MAX_VALUE, 9223372036854775807,
         * which has only 19 digits.
         */
        public String bank_account;
        public String bank_account_name;
        public String bank_city;
        /**
         * Each image is described by two independent fields, an id and a url; setting one never
         * updates the other, so code that changes an image must write both to keep them matching.
         */
        public String bank_image_id;
        public String bank_image_url;
        public String bank_name;
        public String bank_province;
        public String branch_name;
        public String business_area_image_id;
        public String business_area_url;
        /**
         * Dates are kept as unparsed Strings; string comparison orders them chronologically only
         * if every value uses the same fixed-width, most-significant-first layout.
         */
        public String business_end_date;
        public String business_license_img_id;
        public String business_license_no;
        public String business_license_url;
        public String business_start_date;
        /**
         * The field keeps the spelling bussiness_scope, and its getter and setter mirror it;
         * renaming any one of the three breaks the JavaBeans name match between field and
         * accessors.
         */
        public String bussiness_scope;
        public String cashier_image_id;
        public String cashier_url;
        /**
         * province, city and country are separate Strings beside a free-form address; nothing
         * checks that they agree with each other.
         */
        public String city;
        public String country;
        public String door_place_image_id;
        public String door_place_url;
        public String error_info;
        public String first_level_name;
        /**
         * id is an int, so a record whose id was never set reports 0, and 0 cannot be
         * distinguished from a real id of zero.
         */
        public int id;
        /**
         * The legal_bank_* fields form a second bank group parallel to the bank_* group above;
         * they are separate fields, so filling one group leaves the other null.
         */
        public String legal_bank_account;
        public String legal_bank_account_name;
        public String legal_bank_city;
        public String legal_bank_image_id;
        public String legal_bank_image_url;
        public String legal_bank_name;
        public String legal_bank_province;
        public String legal_branch_name;
        public String legal_hand_id_image_id;
        public String legal_hand_id_url;
        /**
         * Identity numbers are held as Strings so that leading zeros and any non-digit characters
         * survive unchanged.
         */
        public String legal_id_card;
        public String legal_id_end_date;
        public String legal_id_front_image_id;
        public String legal_id_front_url;
        public String legal_id_opposite_image_id;
        public String legal_id_opposite_url;
        public String legal_id_start_date;
        public String legal_name;
        /**
         * link_man_nam is used as spelled, and its accessors getLink_man_nam and setLink_man_nam
         * follow the same spelling.
         */
        public String link_man_nam;
        public String link_man_phone;
        /**
         * Codes are Strings so their exact characters are preserved; "0123" stays four characters,
         * whereas storing it in an int would give 123.
         */
        public String mcc_code;
        public String merchant_name;
        /**
         * merchant_short_name and merchant_name are independent; setting one does not derive or
         * shorten the other.
         */
        public String merchant_short_name;
        /**
         * merchant_type is text, so checks against it must use equals; == compares references and
         * can fail for equal text built at runtime.
         */
        public String merchant_type;
        public String org_code;
        public String org_code_end_date;
        public String org_code_start_date;
        /**
         * policy_id is a String here, though the other models in this package hold it as an int;
         * converting with Integer.parseInt throws NumberFormatException for null, empty or
         * non-digit text, so "12" parses to 12 but "" fails.
         */
        public String policy_id;
        public String province;
        /**
         * require_id, like id, is a primitive int and so reads 0 when never assigned.
         */
        public int require_id;
        public String second_level_name;
        /**
         * wechat_code and alipay_code are separate fields with no link between them; a record may
         * hold either, both or neither.
         */
        public String wechat_code;

        /**
         * Getters return the stored reference itself; for String fields this exposes nothing
         * mutable because String is immutable.
         */
        public String getAccount() {
            return this.account;
        }

        public String getAddress() {
            return this.address;
        }

        public String getAlipay_code() {
            return this.alipay_code;
        }

        public String getBank_account() {
            return this.bank_account;
        }

        public String getBank_account_name() {
            return this.bank_account_name;
        }

        public String getBank_city() {
            return this.bank_city;
        }

        public String getBank_image_id() {
            return this.bank_image_id;
        }

        public String getBank_image_url() {
            return this.bank_image_url;
        }

        public String getBank_name() {
            return this.bank_name;
        }

        public String getBank_province() {
            return this.bank_province;
        }

        public String getBranch_name() {
            return this.branch_name;
        }

        public String getBusiness_area_image_id() {
            return this.business_area_image_id;
        }

        public String getBusiness_area_url() {
            return this.business_area_url;
        }

        public String getBusiness_end_date() {
            return this.business_end_date;
        }

        public String getBusiness_license_img_id() {
            return this.business_license_img_id;
        }

        public String getBusiness_license_no() {
            return this.business_license_no;
        }

        public String getBusiness_license_url() {
            return this.business_license_url;
        }

        public String getBusiness_start_date() {
            return this.business_start_date;
        }

        public String getBussiness_scope() {
            return this.bussiness_scope;
        }

        public String getCashier_image_id() {
            return this.cashier_image_id;
        }

        public String getCashier_url() {
            return this.cashier_url;
        }

        public String getCity() {
            return this.city;
        }

        public String getCountry() {
            return this.country;
        }

        public String getDoor_place_image_id() {
            return this.door_place_image_id;
        }

        public String getDoor_place_url() {
            return this.door_place_url;
        }

        public String getFirst_level_name() {
            return this.first_level_name;
        }

        /**
         * getId returns the raw int, so callers checking for a missing id have only 0 to test
         * against.
         */
        public int getId() {
            return this.id;
        }

        public String getLegal_bank_account() {
            return this.legal_bank_account;
        }

        public String getLegal_bank_account_name() {
            return this.legal_bank_account_name;
        }

        public String getLegal_bank_city() {
            return this.legal_bank_city;
        }

        public String getLegal_bank_image_id() {
            return this.legal_bank_image_id;
        }

        public String getLegal_bank_image_url() {
            return this.legal_bank_image_url;
        }

        public String getLegal_bank_name() {
            return this.legal_bank_name;
        }

        public String getLegal_bank_province() {
            return this.legal_bank_province;
        }

        public String getLegal_branch_name() {
            return this.legal_branch_name;
        }

        public String getLegal_hand_id_image_id() {
            return this.legal_hand_id_image_id;
        }

        public String getLegal_hand_id_url() {
            return this.legal_hand_id_url;
        }

        public String getLegal_id_card() {
            return this.legal_id_card;
        }

        public String getLegal_id_end_date() {
            return this.legal_id_end_date;
        }

        public String getLegal_id_front_image_id() {
            return this.legal_id_front_image_id;
        }

        public String getLegal_id_front_url() {
            return this.legal_id_front_url;
        }

        public String getLegal_id_opposite_image_id() {
            return this.legal_id_opposite_image_id;
        }

        public String getLegal_id_opposite_url() {
            return this.legal_id_opposite_url;
        }

        public String getLegal_id_start_date() {
            return this.legal_id_start_date;
        }

        public String getLegal_name() {
            return this.legal_name;
        }

        public String getLink_man_nam() {
            return this.link_man_nam;
        }

        public String getLink_man_phone() {
            return this.link_man_phone;
        }

        public String getMcc_code() {
            return this.mcc_code;
        }

        public String getMerchant_name() {
            return this.merchant_name;
        }

        public String getMerchant_short_name() {
            return this.merchant_short_name;
        }

        public String getMerchant_type() {
            return this.merchant_type;
        }

        public String getOrg_code() {
            return this.org_code;
        }

        public String getOrg_code_end_date() {
            return this.org_code_end_date;
        }

        public String getOrg_code_start_date() {
            return this.org_code_start_date;
        }

        /**
         * getPolicy_id returns text, so matching it against an int policy_id from another model
         * needs a parse, or String.valueOf on the int side; String.valueOf(7) gives "7", which
         * equals "7" but not "07".
         */
        public String getPolicy_id() {
            return this.policy_id;
        }

        public String getProvince() {
            return this.province;
        }

        public int getRequire_id() {
            return this.require_id;
        }

        public String getSecond_level_name() {
            return this.second_level_name;
        }

        public String getWechat_code() {
            return this.wechat_code;
        }

        /**
         * Setters accept any value including null and the empty string, and each call replaces the
         * previous value outright; setAccount(null) clears a stored account.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAlipay_code(String alipay_code) {
            this.alipay_code = alipay_code;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public void setBank_account_name(String bank_account_name) {
            this.bank_account_name = bank_account_name;
        }

        public void setBank_city(String bank_city) {
            this.bank_city = bank_city;
        }

        public void setBank_image_id(String bank_image_id) {
            this.bank_image_id = bank_image_id;
        }

        public void setBank_image_url(String bank_image_url) {
            this.bank_image_url = bank_image_url;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBank_province(String bank_province) {
            this.bank_province = bank_province;
        }

        public void setBranch_name(String branch_name) {
            this.branch_name = branch_name;
        }

        public void setBusiness_area_image_id(String business_area_image_id) {
            this.business_area_image_id = business_area_image_id;
        }

        public void setBusiness_area_url(String business_area_url) {
            this.business_area_url = business_area_url;
        }

        public void setBusiness_end_date(String business_end_date) {
            this.business_end_date = business_end_date;
        }

        public void setBusiness_license_img_id(String business_license_img_id) {
            this.business_license_img_id = business_license_img_id;
        }

        public void setBusiness_license_no(String business_license_no) {
            this.business_license_no = business_license_no;
        }

        public void setBusiness_license_url(String business_license_url) {
            this.business_license_url = business_license_url;
        }

        public void setBusiness_start_date(String business_start_date) {
            this.business_start_date = business_start_date;
        }

        /**
         * setBussiness_scope is the only method that writes bussiness_scope, apart from direct
         * field access.
         */
        public void setBussiness_scope(String bussiness_scope) {
            this.bussiness_scope = bussiness_scope;
        }

        public void setCashier_image_id(String cashier_image_id) {
            this.cashier_image_id = cashier_image_id;
        }

        public void setCashier_url(String cashier_url) {
            this.cashier_url = cashier_url;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDoor_place_image_id(String door_place_image_id) {
            this.door_place_image_id = door_place_image_id;
        }

        public void setDoor_place_url(String door_place_url) {
            this.door_place_url = door_place_url;
        }

        public void setFirst_level_name(String first_level_name) {
            this.first_level_name = first_level_name;
        }

        /**
         * setId stores any int, negative values included; no range or uniqueness check is made.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setLegal_bank_account(String legal_bank_account) {
            this.legal_bank_account = legal_bank_account;
        }

        public void setLegal_bank_account_name(String legal_bank_account_name) {
            this.legal_bank_account_name = legal_bank_account_name;
        }

        public void setLegal_bank_city(String legal_bank_city) {
            this.legal_bank_city = legal_bank_city;
        }

        public void setLegal_bank_image_id(String legal_bank_image_id) {
            this.legal_bank_image_id = legal_bank_image_id;
        }

        public void setLegal_bank_image_url(String legal_bank_image_url) {
            this.legal_bank_image_url = legal_bank_image_url;
        }

        public void setLegal_bank_name(String legal_bank_name) {
            this.legal_bank_name = legal_bank_name;
        }

        public void setLegal_bank_province(String legal_bank_province) {
            this.legal_bank_province = legal_bank_province;
        }

        public void setLegal_branch_name(String legal_branch_name) {
            this.legal_branch_name = legal_branch_name;
        }

        public void setLegal_hand_id_image_id(String legal_hand_id_image_id) {
            this.legal_hand_id_image_id = legal_hand_id_image_id;
        }

        public void setLegal_hand_id_url(String legal_hand_id_url) {
            this.legal_hand_id_url = legal_hand_id_url;
        }

        /**
         * The identity number is stored as is; setting it does not touch legal_id_start_date or
         * legal_id_end_date, which must be set separately.
         */
        public void setLegal_id_card(String legal_id_card) {
            this.legal_id_card = legal_id_card;
        }

        public void setLegal_id_end_date(String legal_id_end_date) {
            this.legal_id_end_date = legal_id_end_date;
        }

        public void setLegal_id_front_image_id(String legal_id_front_image_id) {
            this.legal_id_front_image_id = legal_id_front_image_id;
        }

        public void setLegal_id_front_url(String legal_id_front_url) {
            this.legal_id_front_url = legal_id_front_url;
        }

        public void setLegal_id_opposite_image_id(String legal_id_opposite_image_id) {
            this.legal_id_opposite_image_id = legal_id_opposite_image_id;
        }

        public void setLegal_id_opposite_url(String legal_id_opposite_url) {
            this.legal_id_opposite_url = legal_id_opposite_url;
        }

        public void setLegal_id_start_date(String legal_id_start_date) {
            this.legal_id_start_date = legal_id_start_date;
        }

        public void setLegal_name(String legal_name) {
            this.legal_name = legal_name;
        }

        public void setLink_man_nam(String link_man_nam) {
            this.link_man_nam = link_man_nam;
        }

        public void setLink_man_phone(String link_man_phone) {
            this.link_man_phone = link_man_phone;
        }

        public void setMcc_code(String mcc_code) {
            this.mcc_code = mcc_code;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setMerchant_short_name(String merchant_short_name) {
            this.merchant_short_name = merchant_short_name;
        }

        public void setMerchant_type(String merchant_type) {
            this.merchant_type = merchant_type;
        }

        public void setOrg_code(String org_code) {
            this.org_code = org_code;
        }

        public void setOrg_code_end_date(String org_code_end_date) {
            this.org_code_end_date = org_code_end_date;
        }

        public void setOrg_code_start_date(String org_code_start_date) {
            this.org_code_start_date = org_code_start_date;
        }

        /**
         * setPolicy_id takes a String, so passing a number requires converting it first, for
         * example String.valueOf(12) to get "12".
         */
        public void setPolicy_id(String policy_id) {
            this.policy_id = policy_id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        /**
         * setRequire_id accepts any int; there is no marker for "unset" besides the default 0.
         */
        public void setRequire_id(int require_id) {
            this.require_id = require_id;
        }

        public void setSecond_level_name(String second_level_name) {
            this.second_level_name = second_level_name;
        }

        /**
         * As with every setter here, the value is stored as given, and no format check is applied
         * to the code.
         */
        public void setWechat_code(String wechat_code) {
            this.wechat_code = wechat_code;
        }
    }
}
