/*
 * Static entry points for the account server: request an SMS code, log in by phone, refresh the
 * access token and log out. Each call builds an AccountApi from the ApiClient Retrofit instance
 * and enqueues it through one shared response handler, with results delivered to the supplied
 * callback. The current account lives in two places that setSession keeps in step: the current row
 * in UserTable and the LoginSession static fields. The refreshing flag is raised while a refresh
 * request is outstanding, so ParamsInterceptor can see it.
 */
package com.ralrilor.authorize.utils;

import com.ralrilor.casLogin.bean.User;
import com.ralrilor.casLogin.bean.pojo.LoginBean;
import com.ralrilor.casLogin.bean.pojo.NoxToken;
import com.ralrilor.casLogin.net.AccountApi;

import org.json.JSONObject;

import app.core.ApiCallback;
import app.core.ApiClient;
import app.core.AccountApiException;
import app.core.ApiResponseHandler;
import app.core.LoginCallback;
import app.core.LoginSession;
import app.core.TokenRefreshListener;
import app.core.UserTable;
import app.core.RetryListener;

import retrofit2.Call;
import retrofit2.Response;

/**
 * description : 账号服务器的登录, 刷新 token 和退出登录; 当前账号保存在 UserTable 与 LoginSession.currentUser
 */
public class AuthUtils {

    /**
     * An anonymous subclass with no overrides, used only for its enqueue method.
     */
    private static final ApiResponseHandler caller = new ApiResponseHandler() {
    };

    /**
     * Volatile so that a write made in a refresh callback is visible to the interceptor when it
     * reads the flag on another thread.
     */
    private static volatile boolean refreshing;

    public interface PhoneCodeCallback {
        void onResult(boolean success, String verifyToken);
    }

    /**
     * Creates a new proxy on each call from the Retrofit instance held by the ApiClient singleton.
     */
    private static AccountApi api() {
        return ApiClient.getInstance().getRetrofit().create(AccountApi.class);
    }

    public static boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Loads the current account from UserTable into LoginSession on first use; while no row is
     * current, the lookup repeats on every call because null is never cached.
     */
    private static User currentUser() {
        if (LoginSession.currentUser == null) {
            LoginSession.currentUser = UserTable.getInstance().findCurrent();
        }
        return LoginSession.currentUser;
    }

    /**
     * Keeps the LoginSession token fields in step with the account; passing null clears all three
     * fields.
     */
    private static void setSession(User user) {
        LoginSession.currentUser = user;
        LoginSession.accessToken = user == null ? null : user.getAccessToken();
        LoginSession.refreshToken = user == null ? null : user.getRefreshToken();
    }

    /**
     * Asks the account server to text a verification code; the answer carries the verify token
     * that loginByPhone sends back with the code.
     */
    public static void requestPhoneCode(String phone, final PhoneCodeCallback callback) {
        caller.enqueue(api().sendPhoneCode(phone), new ApiCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Any parse problem, including a body that is not JSON, is caught below and
                    // reported as failure.
                    JSONObject json = new JSONObject(response.body());
                    // Success needs code 0, and a missing code defaults to -1, which counts as
                    // failure; the verify token is null when the key is absent.
                    callback.onResult(json.optInt("code", -1) == 0, json.optString("verify_token", null));
                } catch (Exception e) {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onResult(false, null);
            }
        });
    }

    /**
     * Logs in with phone and code. On success the account becomes the current one in UserTable.
     */
    public static void loginByPhone(String phone, String code, String verifyToken, final LoginCallback callback) {
        caller.enqueue(api().loginByPhone(phone, code, verifyToken), new ApiCallback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean bean = response.body();
                // A missing openid counts as failure even when code is 0; the error code passed on
                // is -1 for an empty body and the server's code otherwise.
                if (bean == null || bean.getCode() != 0 || bean.getOpenid() == null) {
                    callback.onLoginFailed(new Exception(bean == null ? "response.body() is null!" : bean.getMsg()), bean == null ? -1 : bean.getCode());
                    return;
                }
                // Clears the old current account before saving the new one as current, then
                // reloads the session from the table rather than building it from the bean.
                UserTable.getInstance().clearCurrent();
                UserTable.getInstance().saveUser(bean, true);
                setSession(UserTable.getInstance().findCurrent());
                callback.onLoginSuccess(bean);
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Transport and handler errors go to onError, not onLoginFailed; the code is the
                // server's only for an AccountApiException and -1 otherwise.
                callback.onError(t, t instanceof AccountApiException ? ((AccountApiException) t).getCode() : -1);
            }
        });
    }

    /**
     * Exchanges the current account's refresh token for a new access token. A refresh token the
     * server no longer accepts (code 10404) removes the account and reports onTokenInvalid.
     */
    public static void refreshToken(final TokenRefreshListener listener) {
        // Captured as final so that both callbacks update or delete this same account even if the
        // session changes during the request.
        final User user = currentUser();
        if (user == null) {
            listener.onRefreshFail(new IllegalStateException("currentUser is null, please login  first!"));
            return;
        }
        // Raised just before the request is enqueued and lowered first thing in both callbacks.
        refreshing = true;
        caller.enqueue(api().refreshToken(user.getRefreshToken()), new ApiCallback<NoxToken>() {
            @Override
            public void onResponse(Call<NoxToken> call, Response<NoxToken> response) {
                refreshing = false;
                NoxToken token = response.body();
                // Three outcomes: an empty body, a server error or missing access token, and
                // success.
                if (token == null) {
                    listener.onRefreshFail(new Exception("response.body() is null!"));
                } else if (token.getCode() != 0 || token.getAccess_token() == null) {
                    listener.onRefreshFail(new Exception(token.getMsg()));
                } else {
                    // Updates the captured User object, then the table row, then the session, and
                    // only then notifies the listener.
                    user.setAccessToken(token.getAccess_token());
                    user.setRefreshToken(token.getRefresh_token());
                    UserTable.getInstance().updateToken(user.getOpenid(), token.getRefresh_token(), token.getAccess_token(), true);
                    setSession(user);
                    listener.onRefreshSuccess(token.getAccess_token(), token.getRefresh_token());
                }
            }

            @Override
            public void onFailure(Call<NoxToken> call, Throwable t) {
                refreshing = false;
                // Only code 10404 removes the stored account and clears the session; any other
                // failure leaves the account in place so a later refresh can try again.
                if (t instanceof AccountApiException && ((AccountApiException) t).getCode() == 10404) {
                    UserTable.getInstance().deleteByOpenId(user.getOpenid());
                    setSession(null);
                    listener.onTokenInvalid();
                } else {
                    listener.onRefreshFail(t);
                }
            }
        });
    }

    /**
     * Tells the account server to end the session and forgets the current account; the local
     * account is removed whatever the server answers. onDismiss reports the end.
     */
    public static void logout(final RetryListener listener) {
        final User user = currentUser();
        // With no account there is nothing to log out, so the listener is dismissed at once and no
        // request is sent.
        if (user == null) {
            listener.onDismiss();
            return;
        }
        // Local removal happens before the request, so the account is gone even if the server call
        // fails; the captured user still supplies the openid and access token for the request.
        UserTable.getInstance().deleteByOpenId(user.getOpenid());
        setSession(null);
        caller.enqueue(api().logout(user.getOpenid(), user.getAccessToken()), new ApiCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                listener.onDismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request reports through onFailure and onDismiss is not called, although
                // the local account is already removed.
                listener.onFailure(t, t instanceof AccountApiException ? ((AccountApiException) t).getCode() : -1);
            }
        });
    }
}
