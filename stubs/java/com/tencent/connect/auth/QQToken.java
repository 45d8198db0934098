package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's QQToken: the openid and access token of a QQ session.
 */
public class QQToken {
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
