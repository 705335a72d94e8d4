package com.hc.posalliance.presenter;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.view.StringView;

import io.reactivex.Observable;

/**
 * Sends the log-in and sign-up requests and hands the whole answer (code, msg, data) to the
 * StringView, which tests the code itself.
 */
public class StringPresenter extends BasePresenter<StringView> {

    public StringPresenter(StringView view) {
        attachView(view);
    }

    public void loadLogin(String user_phone, String code) {
        load(apiStores.loadLogin(user_phone, code));
    }

    public void loadRegister(String user_phone, String user_id, String code) {
        load(apiStores.loadRegister(user_phone, user_id, code));
    }

    private void load(Observable<JSONObject> observable) {
        addSubscription(observable, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }
        });
    }
}
