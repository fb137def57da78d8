/*
 * Common holder for a platform's access token and user id; the subclasses fill both from SDK
 * sign-in objects, and openid has a setter but no getter here.
 */
package com.ralrilor.authorize.core.result;

/**
 * description : 第三方平台返回的授权凭证
 */
public class BaseToken {
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
