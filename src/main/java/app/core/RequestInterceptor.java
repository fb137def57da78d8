package app.core;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Interceptor;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Request;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;
import com.ss.union.game.sdk.common.util.logger.Logger;

import java.io.IOException;

/**
 * Sends each SDK request on and logs its url and answer code (debug log only).
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.d("request " + request.url().url() + " -> " + response.code());
        return response;
    }
}
