package com.hc.posalliance.retrofit;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * Observer that screens pass to addSubscription. An answer goes to onSuccess as it was parsed
 * (the screens test its code themselves); a failed call goes to onFailure with a message. Either
 * way onFinish follows.
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public void onFailure(String msg) {
    }

    public void onFinish() {
    }

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            msg = "网络错误 " + httpException.code();
        } else if (e.getMessage() != null) {
            msg = e.getMessage();
        } else {
            msg = e.toString();
        }
        onFailure(msg);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
