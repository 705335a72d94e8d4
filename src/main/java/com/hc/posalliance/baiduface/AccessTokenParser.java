/*
 * Builds an AccessToken from a JSON string and keeps the raw text. A missing access_token falls
 * back to an empty string and a missing expires_in to 0, while malformed JSON becomes a
 * FaceException with code 11000.
 */
package com.hc.posalliance.baiduface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析数据模型类
 */
public class AccessTokenParser implements Parser<AccessToken> {

    @Override
    public AccessToken parse(String json) throws FaceException {
        try {
            AccessToken accessToken = new AccessToken();
            accessToken.setJson(json);
            JSONObject jsonObject = new JSONObject(json);
            accessToken.setAccessToken(jsonObject.optString("access_token"));
            accessToken.setExpiresIn(jsonObject.optInt("expires_in"));
            return accessToken;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FaceException(11000, "Json parse error", e);
        }
    }
}
