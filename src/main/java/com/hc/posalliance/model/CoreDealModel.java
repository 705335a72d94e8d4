package com.hc.posalliance.model;

/**
 * Response of loadQueryCoreDeal: a core provider's figures by date, in the rows of
 * EarningsListModel.
 */
public class CoreDealModel extends EarningsListModel {
}
