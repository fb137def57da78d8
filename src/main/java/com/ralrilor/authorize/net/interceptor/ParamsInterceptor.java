/*
 * Connects the local account store to a request interceptor that refreshes tokens. It reports
 * whether AuthUtils is in the middle of a refresh, supplies the current account from UserTable,
 * and writes refreshed tokens back to that table.
 */
package com.ralrilor.authorize.net.interceptor;

import com.ralrilor.authorize.utils.AuthUtils;
import com.ralrilor.casLogin.bean.User;
import com.ralrilor.casLogin.net.interceptor.TokenRequestInterceptor;

import app.core.UserTable;

/**
 * description : 账号服务器请求的拦截器: token 过期时以本地保存的当前账号刷新 token, 存回 UserTable 后重发请求
 */
public class ParamsInterceptor extends TokenRequestInterceptor {

    @Override
    public boolean isRefreshing() {
        return AuthUtils.isRefreshing();
    }

    @Override
    public User getCurrentUser() {
        return UserTable.getInstance().findCurrent();
    }

    @Override
    public void saveToken(String accessToken, String openid, String refreshToken) {
        // The arguments are reordered for UserTable.updateToken: openid first, then the refresh
        // token before the access token.
        UserTable.getInstance().updateToken(openid, refreshToken, accessToken, true);
    }
}
