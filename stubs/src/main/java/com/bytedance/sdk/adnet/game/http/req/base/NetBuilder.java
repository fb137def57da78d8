// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): the common part of every request builder.
// It runs the request on the NetClient's real OkHttp client, blocking (json(), string()...) or
// enqueued with a NetCallback whose events come on the main thread.
package com.bytedance.sdk.adnet.game.http.req.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public abstract class NetBuilder<B extends NetBuilder<B>> {
    private static Handler main;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected enum Kind { JSON, JSON_ARRAY, STRING, RESPONSE, FILE }

    private String url;
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private int timeoutConnSecond;
    private int timeoutReadSecond;
    private int timeoutWriteSecond;
    private boolean enableCommonHeader = true;
    private boolean enableCommonParam = true;
    private boolean allowResponseNull;

    private static synchronized Handler main() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public void url(String url) { this.url = url; }

    public String url() { return url; }

    public void urlParam(String key, String value) { urlParams.put(key, value); }

    public Map<String, String> urlParam() { return urlParams; }

    public void header(String key, String value) { headers.put(key, value); }

    public Map<String, String> headers() { return headers; }

    public void tag(Object tag) { this.tag = tag; }

    public Object tag() { return tag; }

    public void timeoutConnSecond(int second) { timeoutConnSecond = second; }

    public void timeoutReadSecond(int second) { timeoutReadSecond = second; }

    public void timeoutWriteSecond(int second) { timeoutWriteSecond = second; }

    public int timeoutConnSecond() { return timeoutConnSecond; }

    public int timeoutReadSecond() { return timeoutReadSecond; }

    public int timeoutWriteSecond() { return timeoutWriteSecond; }

    public void enableCommonHeader(boolean enable) { enableCommonHeader = enable; }

    public boolean enableCommonHeader() { return enableCommonHeader; }

    public void enableCommonParam(boolean enable) { enableCommonParam = enable; }

    public boolean enableCommonParam() { return enableCommonParam; }

    public void allowResponseNull(boolean allow) { allowResponseNull = allow; }

    /** Sets the method and body on the request; GET unless a builder says otherwise. */
    protected void applyMethod(okhttp3.Request.Builder request) throws IOException {
        request.get();
    }

    /** The OkHttp request: url with its url params (and the common params), headers (and the common headers), tag. */
    public okhttp3.Request buildRequest() throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder httpUrl = parsed.newBuilder();
        if (enableCommonParam) {
            for (Map.Entry<String, String> e : NetClient.getInstance().commonParams().entrySet()) {
                httpUrl.setQueryParameter(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            httpUrl.setQueryParameter(e.getKey(), e.getValue());
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(httpUrl.build()).tag(tag);
        if (enableCommonHeader) {
            for (Map.Entry<String, String> e : NetClient.getInstance().commonHeaders().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) request.header(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) request.header(e.getKey(), e.getValue());
        }
        applyMethod(request);
        return request.build();
    }

    public NetResponse<JSONObject, B> json() { return execute(Kind.JSON, null, null); }

    public void json(NetCallback<JSONObject, B> callback) { enqueue(Kind.JSON, null, callback); }

    public NetResponse<JSONArray, B> jsonArray() { return execute(Kind.JSON_ARRAY, null, null); }

    public void jsonArray(NetCallback<JSONArray, B> callback) { enqueue(Kind.JSON_ARRAY, null, callback); }

    public NetResponse<String, B> string() { return execute(Kind.STRING, null, null); }

    public void string(NetCallback<String, B> callback) { enqueue(Kind.STRING, null, callback); }

    public NetResponse<Response, B> response() { return execute(Kind.RESPONSE, null, null); }

    public void response(NetCallback<Response, B> callback) { enqueue(Kind.RESPONSE, null, callback); }

    protected <T> void enqueue(final Kind kind, final File file, final NetCallback<T, B> callback) {
        if (callback != null) {
            main().post(() -> callback.onNetStart(self()));
        }
        EXECUTOR.execute(() -> {
            final NetResponse<T, B> response = execute(kind, file, callback);
            if (callback == null) return;
            main().post(() -> {
                if (response.error == null) {
                    callback.onNetSuccess(self(), response);
                } else {
                    callback.onNetError(self(), response);
                }
                callback.onNetEnd(self());
            });
        });
    }

    @SuppressWarnings("unchecked")
    protected <T> NetResponse<T, B> execute(Kind kind, File file, NetCallback<T, B> callback) {
        NetResponse<T, B> result = new NetResponse<>();
        result.builder = self();
        try (okhttp3.Response response = NetClient.getInstance().newCall(this, buildRequest()).execute()) {
            result.httpCode = response.code();
            result.httpMessage = response.message();
            for (String name : response.headers().names()) {
                result.headers.put(name, response.header(name));
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                result.httpBody = body == null ? "" : body.string();
                throw new IOException("http " + response.code() + " " + response.message());
            }
            if (kind == Kind.RESPONSE) {
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                okhttp3.MediaType type = body == null ? null : body.contentType();
                result.data = (T) new Response(response.newBuilder().body(ResponseBody.create(type, bytes)).build());
            } else if (kind == Kind.FILE) {
                result.data = (T) save(body, file, callback);
            } else {
                String text = body == null ? "" : body.string();
                result.httpBody = text;
                if (TextUtils.isEmpty(text)) {
                    if (!allowResponseNull) throw new IOException("empty response");
                } else if (kind == Kind.JSON) {
                    result.data = (T) new JSONObject(text);
                } else if (kind == Kind.JSON_ARRAY) {
                    result.data = (T) new JSONArray(text);
                } else {
                    result.data = (T) text;
                }
            }
            result.code = 0;
            result.message = "success";
        } catch (Throwable e) {
            result.data = null;
            result.code = result.httpCode != 0 ? result.httpCode : -1;
            result.message = String.valueOf(e.getMessage());
            result.error = e;
        }
        return result;
    }

    private File save(ResponseBody body, File file, final NetCallback<?, B> callback) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        final float total = body == null ? 0 : body.contentLength();
        long current = 0;
        try (InputStream in = body == null ? new java.io.ByteArrayInputStream(new byte[0]) : body.byteStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (callback != null) {
                    final float now = current;
                    main().post(() -> callback.onNetProgress(self(), total > 0 ? now / total : 0, total, now));
                }
            }
        }
        return file;
    }
}
