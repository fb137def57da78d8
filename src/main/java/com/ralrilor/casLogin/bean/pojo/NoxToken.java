/*
 * Refresh response read by AuthUtils.refreshToken, which treats it as success only when code is 0
 * and access_token is non-null; openid is carried but not read there.
 */
package com.ralrilor.casLogin.bean.pojo;

/**
 * 账号服务器刷新 token 的返回: code 为 0 成功, 10404 表示 refresh_token 已失效
 */
public class NoxToken {
    private int code;
    private String msg;
    private String openid;
    private String access_token;
    private String refresh_token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
