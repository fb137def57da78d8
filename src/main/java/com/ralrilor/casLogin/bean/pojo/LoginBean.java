/*
 * Login response from the account server. AuthUtils.loginByPhone accepts it only when code is 0
 * and openid is non-null, and then passes it to UserTable.saveUser.
 */
package com.ralrilor.casLogin.bean.pojo;

/**
 * 账号服务器登录的返回: code 为 0 成功
 */
public class LoginBean {
    private int code;
    private String msg;
    private String openid;
    /**
     * The fields use snake_case names, while their getters use camelCase.
     */
    private String access_token;
    private String refresh_token;
    private String token_type;
    private String scope;
    private String expires_in;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public String getScope() {
        return scope;
    }

    public String getExpiresIn() {
        return expires_in;
    }
}
