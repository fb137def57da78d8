/*
 * Sends each request, and when the reply is HTTP 200 with a JSON body whose "code" is 10402, asks
 * the subclass for a new token and resends the request rebuilt by retryGetRequest or
 * retryPostRequest. This happens while holding a lock on this interceptor. Code 10404 goes to
 * handleLoginExpired, whether it comes in the reply or in the result of a failed refresh. In every
 * other case the first response is returned, with its body re-wrapped so later readers can still
 * read it.
 */
package com.ralrilor.casLogin.net.interceptor;

import com.ralrilor.casLogin.bean.pojo.NoxToken;

import java.io.IOException;

import app.ApiHosts;
import app.core.StringUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**刷新token方法
 * 重设置get和post方法
 * handleLoginExpired
 *
 */
public abstract class AuthRetryInterceptor implements Interceptor {
    /**
     * 1.先请求接口
     * 2.接口正常返回
     * 3.如果未登陆/token过期
     * 4.刷新token,和重新请求
     *
     *
     *
     */
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = request.newBuilder().build();
        Response response = chain.proceed(newRequest);
        boolean isDevHost;

        /**
         * 判断现在是正式环境还是开发环境
         *
         */
        String host = request.url().host();
        int port = request.url().port();
        // The flag is true when the host equals ApiHosts.PRIMARY_HOST on any port, or
        // ApiHosts.SECONDARY_HOST on port 8100 only.
        if (StringUtils.contentEquals(host, ApiHosts.PRIMARY_HOST) || (StringUtils.contentEquals(host, ApiHosts.SECONDARY_HOST) && port == 8100)) {
            isDevHost = true;
        } else {
            isDevHost = false;
        }

        if (response.code() == 200 && response.body() != null) {
            // string() consumes the body stream, so the text is kept here and put back into a
            // fresh body below.
            String respContent = response.body().string();
            MediaType mediaType = response.body() != null && response.body().contentType() != null ? response.body().contentType() : MediaType.parse("application/json;charset=utf-8");
            try {
                // The response is rebuilt before parsing, so a non-JSON body that makes JSONObject
                // throw still reaches the caller readable.
                response = response.newBuilder().body(ResponseBody.create(respContent, mediaType)).build();
                JSONObject json = new JSONObject(respContent);
                int code = json.optInt("code");
                if (code == 10402) { // token已过期, 重新refresh token并再次请求接口
                    // Threads that get 10402 at the same time refresh one after another, and each
                    // one calls refreshToken itself.
                    synchronized (this) {
                        NoxToken token = refreshToken();
                        // A null or blank access token means no retry; it counts as an expired
                        // login only when the refresh result itself carries code 10404.
                        if (token == null || token.getAccess_token() == null || token.getAccess_token().trim().length() <= 0) {
                            if (token != null && token.getCode() == 10404) { // 刷新token时即可判断token是否失效
                                handleLoginExpired(isDevHost);
                            }
                        } else { // 更换token后再次请求接口
                            Request result = null;
                            if ("GET".equals(request.method())) {
                                result = retryGetRequest(request, token);
                            } else if ("POST".equals(request.method())) {
                                result = retryPostRequest(request, token);
                            }
                            // A null rebuild, such as for PUT or a subclass that declines, falls
                            // through and returns the first response.
                            if (result != null) {
                                return chain.proceed(result);
                            }
                        }
                    }
                } else if (code == 10404) {
                    handleLoginExpired(isDevHost);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
    /**
     * 刷新token方法
     */
    public abstract NoxToken refreshToken();

    /**
     * Returns the request to resend with the new token, or null to skip the retry.
     */
    public abstract Request retryGetRequest(Request request, NoxToken token);

    public abstract Request retryPostRequest(Request request, NoxToken token);

    /**
     * Receives the host flag computed in intercept.
     */
    public abstract void handleLoginExpired(boolean isDev);



}
