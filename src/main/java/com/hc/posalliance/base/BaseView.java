/*
 * Contract for a view that can show and hide a loading state.
 */
package com.hc.posalliance.base;

public interface BaseView {

    void showLoading();

    void hideLoading();

}
