package com.hc.posalliance.baiduface;

/**
 * 请求回调: receives a face service answer on the main thread, parsed or as an error.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
