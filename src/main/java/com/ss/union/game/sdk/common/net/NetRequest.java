/*
 * Wraps a single OkDownloadBuilder behind the app's AppRequest interface. Configuration calls are
 * written straight into that builder and return this request for chaining. The synchronous fetch
 * methods run the builder and wrap its NetResponse through NetRequestClient with this request's
 * client and self. The callback forms hand the builder an adapter that performs the same wrapping
 * on each notification. The builder is the only shared state, so every setting applies to whatever
 * fetch runs on it afterwards, and the self field decides which request object appears in results
 * and callbacks.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;

import java.io.File;
import java.util.Map;

import app.core.NetResult;
import app.core.AppRequest;
import app.core.RawResponse;
import app.core.RequestBuilder;
import app.core.RequestCallback;
import app.core.JsonDataCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class NetRequest extends AppRequest {
    /**
     * Passed to every NetRequestClient wrapping call, both here and in the callback adapters.
     */
    public final NetRequestClient client;
    /**
     * Holds all settings; the getters such as headers, url and tag read straight from it rather
     * than from a copy kept here.
     */
    public final OkDownloadBuilder builder;
    // Request handed to callbacks and responses
    public AppRequest self = this;

    public NetRequest(NetRequestClient client, OkDownloadBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public NetResult<JSONArray, AppRequest> jsonArray() {
        // Blocking form: the builder's result is converted into a NetResult tied to this request's
        // client and self.
        return NetRequestClient.buildResponseOf(client,
                self, builder.jsonArray());
    }

    @Override
    public void jsonArray(RequestCallback<JSONArray, AppRequest> callback) {
        // The adapter receives this request as owner, so its notifications can reach client and
        // self.
        builder.jsonArray(new JsonArrayCallback.ForNetRequest(this, callback));
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    @Override
    public NetResult<JSONObject, AppRequest> json() {
        return NetRequestClient.buildResponseOf(client,
                self, builder.json());
    }

    @Override
    public void json(RequestCallback<JSONObject, AppRequest> callback) {
        builder.json(new JsonObjectCallback.ForNetRequest(this, callback));
    }

    @Override
    public void jsonData(final JsonDataCallback callback) {
        // The JsonDataCallback gets only the "data" object on success, or the code and message on
        // error. It goes through jsonResult, not json.
        jsonResult(new JsonListenerAdapter.ForNetRequest(this, callback));
    }

    @Override
    public void jsonResult(RequestCallback<JSONObject, AppRequest> callback) {
        // Uses the same builder.json call as json, differing only in the adapter class that
        // handles each notification.
        builder.json(new JsonResponseCallback.ForNetRequest(this, callback));
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    @Override
    public boolean enableCommonHeader() {
        return builder.enableCommonHeader();
    }

    @Override
    public NetResult<RawResponse, AppRequest> response() {
        // Uses buildRawResponseOf instead of buildResponseOf, unlike the other blocking forms.
        return NetRequestClient.buildRawResponseOf(client,
                self, builder.response());
    }

    @Override
    public void response(RequestCallback<RawResponse, AppRequest> callback) {
        builder.response(new ResponseCallback(this, callback));
    }

    @Override
    public NetResult<String, AppRequest> string() {
        return NetRequestClient.buildResponseOf(client, self, builder.string());
    }

    @Override
    public void string(RequestCallback<String, AppRequest> callback) {
        builder.string(new StringCallback(this, callback));
    }

    @Override
    public NetResult<File, AppRequest> download(File file) {
        return NetRequestClient.buildResponseOf(client, self,
                builder.download(file));
    }

    @Override
    public void download(File file, RequestCallback<File, AppRequest> callback) {
        // File download goes through DownloadFileCallback, which reports progress as well as
        // start, end, success and error.
        builder.download(file, new DownloadFileCallback(this, callback));
    }

    @Override
    public Map<String, String> urlParam() {
        return builder.urlParam();
    }

    @Override
    public String url() {
        return builder.url();
    }

    @Override
    public boolean enableCommonParam() {
        return builder.enableCommonParam();
    }

    @Override
    public RequestBuilder enableCommonParam(boolean enable) {
        // Each RequestBuilder override delegates to a named setter so both entry points change the
        // same builder; the setter's AppRequest result is returned as the RequestBuilder.
        return setEnableCommonParam(enable);
    }

    public AppRequest setEnableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        // Returns this, not self, so chaining always continues on this wrapper.
        return this;
    }

    @Override
    public RequestBuilder enableCommonHeader(boolean enable) {
        return setEnableCommonHeader(enable);
    }

    public AppRequest setEnableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public RequestBuilder urlParam(String key, String value) {
        return addUrlParam(key, value);
    }

    public AppRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public RequestBuilder header(String key, String value) {
        return addHeader(key, value);
    }

    public AppRequest addHeader(final String key, final String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public RequestBuilder url(String url) {
        return setUrl(url);
    }

    public AppRequest setUrl(final String url) {
        builder.url(url);
        return this;
    }

    @Override
    public RequestBuilder tag(Object tag) {
        return setTag(tag);
    }

    public AppRequest setTag(final Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public RequestBuilder timeoutConnSecond(int second) {
        return setTimeoutConnSecond(second);
    }

    public AppRequest setTimeoutConnSecond(final int second) {
        builder.timeoutConnSecond(second);
        return this;
    }

    @Override
    public RequestBuilder timeoutWriteSecond(int second) {
        return setTimeoutWriteSecond(second);
    }

    public AppRequest setTimeoutWriteSecond(final int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public RequestBuilder timeoutReadSecond(int second) {
        return setTimeoutReadSecond(second);
    }

    public AppRequest setTimeoutReadSecond(final int second) {
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public RequestBuilder allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    public AppRequest setAllowResponseNull(boolean allow) {
        // Only forwards the flag; how a null response is treated is decided by the builder.
        builder.allowResponseNull(allow);
        return this;
    }
}
