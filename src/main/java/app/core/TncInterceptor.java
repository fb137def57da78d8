/*
 * OkHttp interceptor that lets TncUtils rewrite each request URL for the configured app id, sends
 * the rewritten request down the chain and reports the outcome back to TncUtils. 2xx responses are
 * reported as successes with their status code and headers. Other responses are reported as
 * failures with an empty IOException but are still returned, and a thrown error is reported and
 * rethrown.
 */
package app.core;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Headers;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.HttpUrl;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Interceptor;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Request;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.ss.union.game.sdk.common.net.tnc.TncUtils;
import com.ss.union.game.sdk.common.util.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TncInterceptor implements Interceptor {

    public TncInterceptor(String appId) {
        tncAppId = appId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request newRequest = rewriteRequest(chain);
        try {
            Response response = chain.proceed(newRequest);
            // isSuccessful covers codes 200 to 299; a 404, for example, goes to reportFailure, yet
            // the response is still returned to the caller.
            if (response.isSuccessful()) {
                reportSuccess(newRequest, response);
            } else {
                reportFailure(newRequest, new IOException());
            }
            return response;
        } catch (Throwable t) {
            reportFailure(newRequest, t);
            throw t;
        }
    }

    private String tncAppId;

    private Request rewriteRequest(Chain chain) {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String oldUrl = httpUrl.url().toString();
        String newUrl = TncUtils.filterUrl2(tncAppId, oldUrl);
        // The request is rebuilt only when filterUrl2 returns a different URL; otherwise the
        // original request object passes through unchanged.
        if (!oldUrl.equals(newUrl)) {
            Logger.logFormatted("TNCInterceptor", " oldUrl = %s \n Replace \n new Url = %s", oldUrl, newUrl);
            HttpUrl newHttpUrl = httpUrl.newBuilder(newUrl).build();
            request = request.newBuilder().url(newHttpUrl).build();
        }
        return request;
    }

    private Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> headerMap = new HashMap<>();
        // Repeated header names collapse to one entry holding the last value seen.
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                String key = headers.name(i);
                String value = headers.value(i);
                headerMap.put(key, value);
            }
        }
        return headerMap;
    }

    private void reportSuccess(Request request, Response response) {
        TNCRequest tncRequest = new TNCRequest(request.url().toString());
        TNCResponse tncResponse = new TNCResponse(response.code(), toHeaderMap(response.headers()));
        TncUtils.onResponse2(tncAppId, tncRequest, tncResponse);
    }

    private void reportFailure(Request request, Throwable throwable) {
        TNCRequest tncRequest = new TNCRequest(request.url().toString());
        TncUtils.onError2(tncAppId, tncRequest, throwable);
    }
}
