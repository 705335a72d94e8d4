/*
 * Callback contract for screens that receive a fastjson JSONObject result or failure message.
 */
package com.hc.posalliance.view;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.base.BaseView;

public interface StringView extends BaseView {
    void getDataSuccess(JSONObject model);

    void getDataFail(String msg);
}
