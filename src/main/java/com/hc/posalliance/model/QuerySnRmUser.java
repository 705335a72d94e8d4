package com.hc.posalliance.model;

/**
 * Response of querySnRm as ApiStores.loadQuerySnRmUser reads it: the same rows as SnRmModel.
 */
public class QuerySnRmUser extends SnRmModel {
}
