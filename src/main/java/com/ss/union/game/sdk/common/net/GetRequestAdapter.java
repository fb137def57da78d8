/*
 * Implements GetRequest by delegating to an OkGetBuilder, so the adapter keeps no request state
 * beyond the builder, the client and the request reference. Configuration calls write into the
 * builder, and getters read back from it. Each setX or addUrlParam method makes the builder call
 * and returns this, and the matching overridden fluent method only forwards to it. Results come in
 * two shapes: an xResult method wraps the builder's return value through NetRequestClient, while
 * an xCallback method registers a library callback built from this adapter and the caller's
 * callback.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;

import java.util.Map;

import app.core.JsonDataCallback;
import app.core.GetRequest;
import app.core.NetResult;
import app.core.RawResponse;
import app.core.RequestCallback;
import app.core.SelfReferencingBase;

import org.json.JSONArray;
import org.json.JSONObject;

class GetRequestAdapter extends GetRequest {
    /**
     * Request object reported in the synchronous xResult wrappers. It starts as this adapter, and
     * because it is public and not final, reassigning it changes what those results carry, while
     * the callback variants still pass this.
     */
    public GetRequest request = this;
    public final NetRequestClient client;
    /**
     * Single store of URL, tag, timeouts, URL parameters, headers and common-param flags; the
     * getters here read it back rather than caching values.
     */
    public final OkGetBuilder builder;

    public GetRequestAdapter(NetRequestClient client, OkGetBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public String url() {
        return builder.url();
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    /**
     * Returns this so calls can chain; url(String) and the other SelfReferencingBase overrides
     * forward to these set methods, so a behaviour change belongs here.
     */
    public GetRequest setUrl(String url) {
        builder.url(url);
        return this;
    }

    public GetRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public SelfReferencingBase tag(Object o) {
        return setTag(o);
    }

    @Override
    public SelfReferencingBase url(String url) {
        return setUrl(url);
    }

    /**
     * The value goes unchanged to the builder and is not range-checked here, so zero or negative
     * values mean whatever the builder makes of them.
     */
    public GetRequest setConnTimeout(int secondConn) {
        builder.timeoutConnSecond(secondConn);
        return this;
    }

    public GetRequest setReadTimeout(int secondRead) {
        builder.timeoutReadSecond(secondRead);
        return this;
    }

    @Override
    public SelfReferencingBase connTimeout(int secondConn) {
        return setConnTimeout(secondConn);
    }

    @Override
    public SelfReferencingBase readTimeout(int secondRead) {
        return setReadTimeout(secondRead);
    }

    public GetRequest setWriteTimeout(int secondWrite) {
        builder.timeoutWriteSecond(secondWrite);
        return this;
    }

    @Override
    public SelfReferencingBase writeTimeout(int secondWrite) {
        return setWriteTimeout(secondWrite);
    }

    public GetRequest setAllowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override
    public SelfReferencingBase allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    /**
     * Wraps the return value of the builder's no-argument string() call together with client and
     * the request field; jsonResult and jsonArrayResult follow the same pattern.
     */
    @Override
    public NetResult<String, GetRequest> stringResult() {
        return NetRequestClient.buildResponseOf(client, request, builder.string());
    }

    /**
     * Does not call the caller's callback itself; the builder later drives the StringGetCallback,
     * which holds both this adapter and that callback.
     */
    @Override
    public void stringCallback(RequestCallback<String, GetRequest> callback) {
        builder.string(new StringGetCallback(this, callback));
    }

    @Override
    public NetResult<JSONObject, GetRequest> jsonResult() {
        return NetRequestClient.buildResponseOf(client, request, builder.json());
    }

    @Override
    public void jsonCallback(RequestCallback<JSONObject, GetRequest> callback) {
        builder.json(new JsonGetCallback(this, callback));
    }

    /**
     * Uses the same builder.json entry point as jsonCallback; only the wrapping callback type,
     * ApiGetCallback, differs.
     */
    @Override
    public void apiCallback(RequestCallback<JSONObject, GetRequest> callback) {
        builder.json(new ApiGetCallback(this, callback));
    }

    @Override
    public void apiCallback(JsonDataCallback callback) {
        // The JsonDataCallback is turned into a RequestCallback and routed through the overload above,
        // so both apiCallback forms share one request path.
        apiCallback(new ApiCallbackAdapter(this, callback));
    }

    @Override
    public NetResult<JSONArray, GetRequest> jsonArrayResult() {
        return NetRequestClient.buildResponseOf(client, request, builder.jsonArray());
    }

    @Override
    public void jsonArrayCallback(RequestCallback<JSONArray, GetRequest> callback) {
        builder.jsonArray(new JsonArrayGetCallback(this, callback));
    }

    /**
     * Raw responses go through buildRawResponseOf rather than buildResponseOf.
     */
    @Override
    public NetResult<RawResponse, GetRequest> rawResult() {
        return NetRequestClient.buildRawResponseOf(client, request, builder.response());
    }

    @Override
    public void rawCallback(RequestCallback<RawResponse, GetRequest> callback) {
        builder.response(new RawGetCallback(this, callback));
    }

    /**
     * Whether a repeated key replaces or adds a value is decided by builder.urlParam, not here.
     */
    public GetRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public SelfReferencingBase urlParam(String key, String value) {
        return addUrlParam(key, value);
    }

    @Override
    public Map<String, String> urlParams() {
        return builder.urlParam();
    }

    public GetRequest setHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public SelfReferencingBase header(String key, String value) {
        return setHeader(key, value);
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    /**
     * The no-argument overload reads the flag from the builder; the boolean overloads below write
     * it.
     */
    @Override
    public boolean enableCommonParam() {
        return builder.enableCommonParam();
    }

    public GetRequest setEnableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public SelfReferencingBase enableCommonParam(boolean enable) {
        return setEnableCommonParam(enable);
    }

    @Override
    public boolean enableCommonHeader() {
        return builder.enableCommonHeader();
    }

    public GetRequest setEnableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public SelfReferencingBase enableCommonHeader(boolean enable) {
        return setEnableCommonHeader(enable);
    }
}
