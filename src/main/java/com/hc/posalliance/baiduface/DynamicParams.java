package com.hc.posalliance.baiduface;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数 of a face verification, sent as one JSON object; a parameter set to null is left out.
 */
public class DynamicParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * How the image is given: "BASE64", "URL" or "FACE_TOKEN".
     */
    public void setImgType(String imgType) {
        params.put("image_type", imgType);
    }

    public void setBase64Img(String base64Img) {
        params.put("image", base64Img);
    }

    /**
     * NONE, LOW, NORMAL or HIGH.
     */
    public void setQualityControl(String qualityControl) {
        params.put("quality_control", qualityControl);
    }

    /**
     * NONE, LOW, NORMAL or HIGH.
     */
    public void setLivenessControl(String livenessControl) {
        params.put("liveness_control", livenessControl);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String toJson() {
        return JSON.toJSONString(params);
    }
}
