/*
 * Wraps a Facebook SDK AccessToken, copying its token string and user id into the base fields
 * while keeping the whole object available through getAccessTokenBean.
 */
package com.ralrilor.authorize.core.result;

import com.facebook.AccessToken;

/**
 * description : Facebook 授权凭证
 */
public class FaceBookToken extends BaseToken {
    private AccessToken accessTokenBean;

    /**
     * A null accessToken throws NullPointerException at the getToken call.
     */
    public static FaceBookToken parse(AccessToken accessToken) {
        FaceBookToken token = new FaceBookToken();
        token.accessTokenBean = accessToken;
        token.setAccessToken(accessToken.getToken());
        token.setOpenid(accessToken.getUserId());
        return token;
    }

    public AccessToken getAccessTokenBean() {
        return accessTokenBean;
    }
}
