/*
 * Callback contract for screens that receive a BuyModel result or failure message.
 */
package com.hc.posalliance.view;

import com.hc.posalliance.base.BaseView;
import com.hc.posalliance.model.BuyModel;

public interface BuyView extends BaseView {
    void getDataSuccess(BuyModel model);

    void getDataFail(String msg);
}
