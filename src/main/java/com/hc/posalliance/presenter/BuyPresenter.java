package com.hc.posalliance.presenter;

import com.hc.posalliance.view.BuyView;

/**
 * Presenter of BuyActivity; it reports to the BuyView that it is built with.
 */
public class BuyPresenter extends BasePresenter<BuyView> {

    public BuyPresenter(BuyView view) {
        attachView(view);
    }
}
