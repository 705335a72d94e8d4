package com.hc.posalliance.activity;

/**
 * 全部交易: the trades of a merchant's terminal as MerchantDealAdapter hands them on ("sn" and
 * "net_time"), shown, filtered and opened like MerchantDealActivity.
 */
public class MerchantDealAllActivity extends MerchantDealActivity {

    @Override
    public String pageTitle() {
        return "全部交易";
    }
}
