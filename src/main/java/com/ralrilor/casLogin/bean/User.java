/*
 * Local record of a signed-in account that mirrors a UserTable row: openid, the token pair, token
 * metadata and a current flag. Only openid and the two tokens have getters, and AuthUtils changes
 * the tokens in place after a refresh.
 */
package com.ralrilor.casLogin.bean;

/**
 * 本地保存的登录账号 (UserTable 的一行)
 */
public class User {
    private String openid;
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String scope;
    /**
     * Stored as a String, matching LoginBean.getExpiresIn and not the int that GoogleToken uses.
     */
    private String expiresIn;
    private boolean current;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
