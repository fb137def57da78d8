/*
 * Fills in the refresh and retry hooks of AuthRetryInterceptor. refreshToken loads the user
 * through getCurrentUser when LoginSession has none, then calls TokenApi with the stored refresh
 * token. On success it updates the in-memory user and persists the token through saveToken. POST
 * requests are rebuilt with the new credentials, while GET requests are never retried because
 * retryGetRequest returns null. Subclasses supply isRefreshing, getCurrentUser and saveToken.
 */
package com.ralrilor.casLogin.net.interceptor;

import com.ralrilor.casLogin.bean.User;
import com.ralrilor.casLogin.bean.pojo.NoxToken;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.LoginSession;
import app.core.Logger;
import app.core.ParamKeys;
import app.core.StringUtils;
import app.TokenApi;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token过期拦截器
 *
 */
public abstract  class TokenRequestInterceptor  extends AuthRetryInterceptor{

    private final static String TAG = "b";
    /**
     * 重新初始化get方法
     *
     */
    @Override
    public Request retryGetRequest(Request request, NoxToken token) {
        // Null makes the base interceptor return the original 10402 response for every GET.
        return null;
    }
    /**
     * 重新修改post方法
     *
     */
    @Override
    public Request retryPostRequest(Request oriRequest, NoxToken token) {
        // Form bodies are copied field by field in their original order, and only the values of
        // the three credential keys are swapped. For example, [ACCESS_TOKEN=old, page=2] becomes
        // [ACCESS_TOKEN=new access token, page=2].
        if (oriRequest.body() instanceof FormBody) {
            FormBody body = (FormBody) oriRequest.body();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            if (body != null) {
                String access_token;
                for (int i = 0; i < body.size(); ++i) {
                    // Despite its name, this variable holds each field name, not a token.
                    access_token = body.name(i);
                    if (ParamKeys.ACCESS_TOKEN.equals(access_token)) {
                        formBodyBuilder.add(access_token, token.getAccess_token());// Access-Token
                    } else if (ParamKeys.OPENID.equals(access_token)) {
                        formBodyBuilder.add(access_token, token.getOpenid());// Openid
                    } else if(ParamKeys.REFRESH_TOKEN.equals(access_token)){
                        formBodyBuilder.add(access_token,token.getRefresh_token());// refresh_token

                    } else {
                        // name(i) and value(i) return decoded text, and add encodes it again, so
                        // the copied values match the originals.
                        formBodyBuilder.add(body.name(i), body.value(i));
                    }
                }
                // Keeps the URL and headers and replaces only the body.
                return oriRequest.newBuilder().post(formBodyBuilder.build()).build();
            }
        } else if (oriRequest.body() instanceof RequestBody) {
            try {
                if (oriRequest.body().contentType() != null && StringUtils.contentEquals(oriRequest.body().contentType().subtype(), "json")) {
                    RequestBody body = oriRequest.body();
                    Buffer buffer = new Buffer();
                    if (body != null) {
                        // The body is serialized into a buffer so its text can be read and parsed.
                        body.writeTo(buffer);
                        Charset charset = StandardCharsets.UTF_8;
                        String accessToken;
                        String sign;
                        String accessRefreshToken;
                        String signature;
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            // Uses the charset declared in the content type, falling back to UTF-8
                            // when none is given.
                            charset = contentType.charset(charset);
                            if (charset != null) {
                                //获取原始内容
                                String content = buffer.readString(charset);
                                JSONObject json = new JSONObject(content);
                                accessToken = LoginSession.accessToken;
                                sign = LoginSession.refreshToken;
                                accessRefreshToken = token.getRefresh_token();
                                // The signature is built from LoginSession's stored access and
                                // refresh tokens together with the newly issued refresh token.
                                signature = TokenApi.buildSignature(accessToken, sign, accessRefreshToken);

                                // A key is replaced only when it is already present with a
                                // non-empty value, because optString gives "" for a missing key.
                                // Keys that are absent are not added.
                                if (!StringUtils.isEmpty(json.optString(ParamKeys.ACCESS_TOKEN))) {
                                    json.put(ParamKeys.ACCESS_TOKEN, token.getAccess_token());
                                }

                                if (!StringUtils.isEmpty(json.optString(ParamKeys.OPENID))) {
                                    json.put(ParamKeys.OPENID, token.getOpenid());
                                }

                                if (!StringUtils.isEmpty(json.optString(ParamKeys.SIGN))) {
                                    json.put(ParamKeys.SIGN, signature);
                                }

                                // The rebuilt JSON keeps the original content type.
                                RequestBody newBody = RequestBody.create(json.toString(), body.contentType());
                                return oriRequest.newBuilder().post(newBody).build();
                            }
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                // A read or parse failure ends in null, so the original response is returned.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the new token on success, returns the token when it carries code 10404 so the base
     * class can report an expired login, and returns null in every other case.
     */
    @Override
    public NoxToken refreshToken() {
        /**
         * 刷新token，获取本地loginSession,若本地对象不存在，则获取本地
         * 如果本地对象不为空，则将最新refresh_token，重新赋值
         * 比对code码
         */
        if (isRefreshing()) {
            // While another refresh is in progress, the result is null and the request is not
            // retried.
            return null;
        } else {
            try {
                // The user is loaded lazily from storage the first time a refresh needs it.
                if (LoginSession.currentUser == null) {
                    /**
                     *获取本地User
                     *
                     *
                     */
                    LoginSession.currentUser = getCurrentUser();
                }
                // With no user available, the method falls through to null.
                if (LoginSession.currentUser != null) {
                    Logger.printLog(TAG, "RefreshToken:\t***");

                    TokenApi tokenApi = new TokenApi();
                    NoxToken newToken = tokenApi.requestTokenRefresh(LoginSession.currentUser.getRefreshToken());
                    // Success requires a non-empty access token together with code 0.
                    if (newToken != null && !StringUtils.isEmpty(newToken.getAccess_token()) && newToken.getCode() == 0) {
                        LoginSession.currentUser.setAccessToken(newToken.getAccess_token());
                        LoginSession.currentUser.setOpenid(newToken.getOpenid());
                        LoginSession.currentUser.setRefreshToken(newToken.getRefresh_token());

                        //存储本地user，更新user
                        saveToken(newToken.getAccess_token(), newToken.getOpenid(), newToken.getRefresh_token());
                    } else {
                        if (newToken == null) {
                            return null;
                        }

                        // Failure codes other than 10404 produce null.
                        if (newToken.getCode() != 10404) {
                            return null;
                        }
                    }

                    return newToken;
                }
            } catch (Exception e) {
                // Any exception, including one from the network call, ends in null.
                e.printStackTrace();
            }

            return null;

        }
    }

    /**
     * Does nothing here; subclasses override it to react to an expired login.
     */
    @Override
    public void handleLoginExpired(boolean isDev) {}

    public abstract boolean isRefreshing();

    public abstract User getCurrentUser();

    public abstract void saveToken(String accessToken, String openid, String refreshToken);

}
