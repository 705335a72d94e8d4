package com.hc.posalliance.model;

/**
 * Response of data/newActivateMachineTypeCount (ApiStores.loadMyMerProduct): a count for each
 * policy, in the rows of TerminalListModel.
 */
public class ProductListModel extends TerminalListModel {
}
