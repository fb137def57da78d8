/*
 * Immutable bundle of the platform code, the credential and an optional profile produced by a
 * third-party login.
 */
package com.ralrilor.authorize.core.result;

/**
 * description : 第三方登录结果: 平台 (ThirdLoginPlatform), 凭证和用户资料
 */
public class LoginResult {
    private final int platform;
    private final BaseToken token;
    private final BaseUser user;

    /**
     * Used when only a token is available; getUser then returns null.
     */
    public LoginResult(int platform, BaseToken token) {
        this(platform, token, null);
    }

    public LoginResult(int platform, BaseToken token, BaseUser user) {
        this.platform = platform;
        this.token = token;
        this.user = user;
    }

    public int getPlatform() {
        return platform;
    }

    public BaseToken getToken() {
        return token;
    }

    public BaseUser getUser() {
        return user;
    }
}
