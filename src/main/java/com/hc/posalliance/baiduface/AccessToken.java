package com.hc.posalliance.baiduface;

/**
 * 人脸服务的访问令牌, as AccessTokenParser reads it from the token answer.
 */
public class AccessToken {
    private String json;
    private String accessToken;
    private int expiresIn;

    public void setJson(String json) {
        this.json = json;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Seconds the token stays valid.
     */
    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
