// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): the client every request runs on: one real
// OkHttp client with the given DNS, interceptors, cookie store and common headers and params.
package com.bytedance.sdk.adnet.game.http;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.adnet.game.http.cb.ICommonParam;
import com.bytedance.sdk.adnet.game.http.cb.LogCallback;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Interceptor;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Request;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class NetClient {
    private static final NetClient INSTANCE = new NetClient();

    private OkHttpClient client = new OkHttpClient();
    private ICommonParam commonHeader;
    private ICommonParam commonParam;

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public static Config init(Context context) {
        return new Config();
    }

    public static OkGetBuilder get() { return new OkGetBuilder(); }

    public static OkPostBuilder post() { return new OkPostBuilder(); }

    public static OkHeadBuilder head() { return new OkHeadBuilder(); }

    public static OkTraceBuilder trace() { return new OkTraceBuilder(); }

    public static OkDownloadBuilder download() { return new OkDownloadBuilder(); }

    public Map<String, String> commonHeaders() {
        Map<String, String> headers = commonHeader == null ? null : commonHeader.commonParam();
        return headers == null ? new HashMap<String, String>() : headers;
    }

    public Map<String, String> commonParams() {
        Map<String, String> params = commonParam == null ? null : commonParam.commonParam();
        return params == null ? new HashMap<String, String>() : params;
    }

    /** A call of the request, with the builder's own time-outs where it sets them. */
    public Call newCall(NetBuilder<?> builder, okhttp3.Request request) {
        OkHttpClient c = client;
        if (builder.timeoutConnSecond() > 0 || builder.timeoutReadSecond() > 0 || builder.timeoutWriteSecond() > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (builder.timeoutConnSecond() > 0) b.connectTimeout(builder.timeoutConnSecond(), TimeUnit.SECONDS);
            if (builder.timeoutReadSecond() > 0) b.readTimeout(builder.timeoutReadSecond(), TimeUnit.SECONDS);
            if (builder.timeoutWriteSecond() > 0) b.writeTimeout(builder.timeoutWriteSecond(), TimeUnit.SECONDS);
            c = b.build();
        }
        return c.newCall(request);
    }

    /** Cancels the queued and running calls whose tag equals the given one. */
    public static void cancel(Object tag) {
        okhttp3.Dispatcher dispatcher = INSTANCE.client.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static void cancelAll() {
        INSTANCE.client.dispatcher().cancelAll();
    }

    private static okhttp3.Interceptor adapt(final Interceptor interceptor) {
        return new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(final okhttp3.Interceptor.Chain chain) throws IOException {
                return interceptor.intercept(new Interceptor.Chain() {
                    @Override
                    public Request request() {
                        return new Request(chain.request());
                    }

                    @Override
                    public Response proceed(Request request) throws IOException {
                        return new Response(chain.proceed(request.real));
                    }
                }).real;
            }
        };
    }

    public static class Config {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Interceptor tnc;
        private LogCallback log;
        private ICommonParam commonHeader;
        private ICommonParam commonParam;

        /** Keeps cookies in memory, per host. */
        public Config cookieOpen() {
            builder.cookieJar(new CookieJar() {
                private final Map<String, List<Cookie>> store = new HashMap<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    store.put(url.host(), new ArrayList<>(cookies));
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = store.get(url.host());
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            });
            return this;
        }

        public Config dns(final Dns dns) {
            builder.dns(new okhttp3.Dns() {
                @Override
                public List<java.net.InetAddress> lookup(String hostname) throws java.net.UnknownHostException {
                    return dns.lookup(hostname);
                }
            });
            return this;
        }

        public Config tnc(Interceptor tnc) {
            this.tnc = tnc;
            return this;
        }

        public Config addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Config log(LogCallback log) {
            this.log = log;
            return this;
        }

        public Config commonHeader(ICommonParam commonHeader) {
            this.commonHeader = commonHeader;
            return this;
        }

        public Config commonParam(ICommonParam commonParam) {
            this.commonParam = commonParam;
            return this;
        }

        public NetClient build() {
            if (tnc != null) builder.addInterceptor(adapt(tnc));
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(adapt(interceptor));
            }
            final LogCallback logCallback = log;
            if (logCallback != null && logCallback.isOpen()) {
                builder.addInterceptor(new okhttp3.Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response response = chain.proceed(chain.request());
                        Log.d(logCallback.logTag(), chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                        return response;
                    }
                });
            }
            INSTANCE.client = builder.build();
            INSTANCE.commonHeader = commonHeader;
            INSTANCE.commonParam = commonParam;
            return INSTANCE;
        }
    }
}
