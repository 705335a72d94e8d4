package com.hc.posalliance.baiduface;

/**
 * 解析: turns the text of a face service answer into its model.
 */
public interface Parser<T> {
    T parse(String json) throws FaceException;
}
