/*
 * Implements TraceRequest as a facade over an OkTraceBuilder, in the same shape as HeadNetRequest.
 * Setters store into the builder and return this, and getters read from it, so all request state
 * lives in the builder. Blocking calls return NetRequestClient's wrapping of the builder's own
 * result. Callback calls install one of the Trace*Callback adapters, each of which holds this
 * object so forwarded events carry request and client. requestJsonResult chains into
 * requestJsonCallback, so both share TraceJsonDispatchCallback.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;

import java.util.Map;

import app.core.RawResponse;
import app.core.TraceRequest;
import app.core.JsonDataCallback;
import app.core.NetResult;
import app.core.RequestCallback;
import app.core.SelfReferencingBase;

import org.json.JSONArray;
import org.json.JSONObject;

class TraceNetRequest extends TraceRequest {
    /**
     * The adapters read this field as netRequest.request to label every event they pass to
     * callers.
     */
    public TraceRequest request = this;
    public final NetRequestClient client;
    public final OkTraceBuilder builder;

    public TraceNetRequest(NetRequestClient client, OkTraceBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public SelfReferencingBase addHeader(String key, String value) {
        // Each interface override in this class delegates to a set or add method that does the
        // actual builder write.
        return setHeader(key, value);
    }

    @Override
    public SelfReferencingBase allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    @Override
    public boolean isCommonParamEnabled() {
        return builder.enableCommonParam();
    }

    @Override
    public SelfReferencingBase attachTag(Object tag) {
        return setTag(tag);
    }

    @Override
    public SelfReferencingBase connTimeout(int second) {
        return setConnTimeout(second);
    }

    @Override
    public NetResult<JSONObject, TraceRequest> jsonResponse() {
        // Returns the result directly instead of through a callback. The builder's NetResponse is
        // wrapped into a NetResult tied to this request.
        return NetRequestClient.buildResponseOf(client, request, builder.json());
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    @Override
    public SelfReferencingBase withCommonParam(boolean enable) {
        return setCommonParamEnabled(enable);
    }

    @Override
    public void requestJson(RequestCallback<JSONObject, TraceRequest> callback) {
        // requestJson uses TraceJsonCallback, which forwards results directly. requestJsonCallback
        // uses TraceJsonDispatchCallback, which routes them through NetRequestClient's dispatch
        // helpers.
        builder.json(new TraceJsonCallback(this, callback));
    }

    @Override
    public SelfReferencingBase withUrl(String url) {
        return setUrl(url);
    }


    @Override
    public NetResult<String, TraceRequest> stringResponse() {
        // The builder runs with no callback, and its String NetResponse is rewrapped as a
        // NetResult naming this request.
        return NetRequestClient.buildResponseOf(client, request, builder.string());
    }

    @Override
    public void requestString(RequestCallback<String, TraceRequest> callback) {
        builder.string(new TraceStringCallback(this, callback));
    }

    @Override
    public SelfReferencingBase withReadTimeout(int second) {
        return setReadTimeout(second);
    }

    @Override
    public NetResult<RawResponse, TraceRequest> responseResult() {
        // The raw variant uses buildRawResponseOf, whose result is typed on RawResponse. The other
        // blocking calls use buildResponseOf.
        return NetRequestClient.buildRawResponseOf(client, request, builder.response());
    }

    @Override
    public void requestResponse(RequestCallback<RawResponse, TraceRequest> callback) {
        // TraceResponseCallback turns each raw builder response into a RawResponse result before
        // the caller sees it.
        builder.response(new TraceResponseCallback(this, callback));
    }

    @Override
    public NetResult<JSONArray, TraceRequest> jsonArrayResponse() {
        return NetRequestClient.buildResponseOf(client, request, builder.jsonArray());
    }

    @Override
    public SelfReferencingBase withUrlParam(String key, String value) {
        return addUrlParam(key, value);
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, TraceRequest> callback) {
        // TraceJsonArrayCallback forwards start, progress, end, error and success, each tagged
        // with this request.
        builder.jsonArray(new TraceJsonArrayCallback(this, callback));
    }

    @Override
    public void requestJsonResult(JsonDataCallback callback) {
        // Wraps the JsonDataCallback in TraceJsonListener and reuses the dispatch path, so result
        // callers get the same handling as requestJsonCallback.
        requestJsonCallback(new TraceJsonListener(this, callback));
    }

    @Override
    public void requestJsonCallback(RequestCallback<JSONObject, TraceRequest> callback) {
        builder.json(new TraceJsonDispatchCallback(this, callback));
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    @Override
    public SelfReferencingBase withWriteTimeout(int second) {
        return setWriteTimeout(second);
    }

    public TraceRequest setReadTimeout(int second) {
        // The value is handed over unchanged. Range checks, if any, belong to the builder, as with
        // the write and connect timeouts.
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public SelfReferencingBase withCommonHeader(boolean enable) {
        return setCommonHeaderEnabled(enable);
    }

    public TraceRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public TraceRequest setUrl(String url) {
        builder.url(url);
        return this;
    }

    public TraceRequest setHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public TraceRequest setCommonHeaderEnabled(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    public TraceRequest setWriteTimeout(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public Object tag() {
        // Getters return the builder's current values, so they show writes made through any path,
        // including writes made before this wrapper was built.
        return builder.tag();
    }

    @Override
    public String url() {
        return builder.url();
    }

    public TraceRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public Map<String, String> urlParams() {
        // Reading uses the no-argument urlParam overload, while addUrlParam writes through the
        // two-argument one.
        return builder.urlParam();
    }

    public TraceRequest setCommonParamEnabled(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }


    public TraceRequest setConnTimeout(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }


    public TraceRequest setAllowResponseNull(boolean allow) {
        // Only forwards the flag. The builder decides what an absent body then means.
        builder.allowResponseNull(allow);
        return this;
    }

}
