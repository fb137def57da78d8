/*
 * Callback for login and bind results, each carrying one string.
 */
package app.core;

/**
 * Auth 登录回调
 */
public interface AuthListener {

    void onLoginSuccess(String s);

    void onLoginFailed(String s);

    void onBindSuccess(String s);

    void onBindFailed(String s);
}
