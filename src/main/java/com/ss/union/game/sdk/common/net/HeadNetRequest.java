/*
 * Implements HeadRequest as a thin front over an OkHeadBuilder. Every setter writes straight into
 * the builder and returns this for chaining, and every getter reads back from it, so the object
 * keeps no settings of its own. Blocking calls such as jsonResponse run the builder with no
 * callback and rewrap its NetResponse through NetRequestClient. Callback calls give the builder an
 * adapter that holds this object and the caller's callback, so events reach the caller tagged with
 * this request. The client is carried along so those rewrapping helpers can reach it.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;

import java.util.Map;

import app.core.HeadRequest;
import app.core.RawResponse;
import app.core.JsonDataCallback;
import app.core.NetResult;
import app.core.RequestCallback;
import app.core.SelfReferencingBase;

import org.json.JSONArray;
import org.json.JSONObject;

class HeadNetRequest extends HeadRequest {
    /**
     * Self reference that the callback adapters read as netRequest.request, so each event they
     * forward names this HeadNetRequest as its request.
     */
    public HeadRequest request = this;
    public final NetRequestClient client;
    public final OkHeadBuilder builder;

    public HeadNetRequest(NetRequestClient client, OkHeadBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public SelfReferencingBase addHeader(String key, String value) {
        // The interface-style overrides such as addHeader, attachTag and withUrl each delegate to
        // a matching set or add method below. The builder is changed only there.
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
    public NetResult<JSONObject, HeadRequest> jsonResponse() {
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
    public void requestJson(RequestCallback<JSONObject, HeadRequest> callback) {
        // The plain JSON path uses JsonObjectResponseCallback. requestJsonCallback instead uses
        // JsonObjectDispatchCallback, so picking between the two picks the adapter.
        builder.json(new JsonObjectResponseCallback(this, callback));
    }

    @Override
    public SelfReferencingBase withUrl(String url) {
        return setUrl(url);
    }


    @Override
    public NetResult<String, HeadRequest> stringResponse() {
        // Same pattern as jsonResponse, but the builder's String result is wrapped by the same
        // buildResponseOf helper.
        return NetRequestClient.buildResponseOf(client, request, builder.string());
    }

    @Override
    public void requestString(RequestCallback<String, HeadRequest> callback) {
        builder.string(new StringResponseCallback.ForHeadRequest(this, callback));
    }

    @Override
    public SelfReferencingBase withReadTimeout(int second) {
        return setReadTimeout(second);
    }

    @Override
    public NetResult<RawResponse, HeadRequest> responseResult() {
        // Raw results go through buildRawResponseOf rather than buildResponseOf, the helper that
        // yields a NetResult typed on RawResponse.
        return NetRequestClient.buildRawResponseOf(client, request, builder.response());
    }

    @Override
    public void requestResponse(RequestCallback<RawResponse, HeadRequest> callback) {
        builder.response(new RawResponseCallback.ForHeadRequest(this, callback));
    }

    @Override
    public NetResult<JSONArray, HeadRequest> jsonArrayResponse() {
        return NetRequestClient.buildResponseOf(client, request, builder.jsonArray());
    }

    @Override
    public SelfReferencingBase withUrlParam(String key, String value) {
        return addUrlParam(key, value);
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, HeadRequest> callback) {
        builder.jsonArray(new JsonArrayResponseCallback(this, callback));
    }

    @Override
    public void requestJsonResult(JsonDataCallback callback) {
        // Wraps the JsonDataCallback in HeadJsonListener and reuses the dispatch path, so result
        // callers get the same handling as requestJsonCallback.
        requestJsonCallback(new HeadJsonListener(this, callback));
    }

    @Override
    public void requestJsonCallback(RequestCallback<JSONObject, HeadRequest> callback) {
        // Both direct callers and requestJsonResult land here, so this one dispatch adapter serves
        // plain callbacks and JsonDataCallback listeners alike.
        builder.json(new JsonObjectDispatchCallback(this, callback));
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    @Override
    public SelfReferencingBase withWriteTimeout(int second) {
        return setWriteTimeout(second);
    }

    public HeadRequest setReadTimeout(int second) {
        // The int is passed to the builder unchanged, with no range check here. The other timeout
        // setters behave the same way.
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public SelfReferencingBase withCommonHeader(boolean enable) {
        return setCommonHeaderEnabled(enable);
    }

    public HeadRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public HeadRequest setUrl(String url) {
        builder.url(url);
        return this;
    }

    public HeadRequest setHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public HeadRequest setCommonHeaderEnabled(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    public HeadRequest setWriteTimeout(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    @Override
    public String url() {
        // Getters read from the builder, so they reflect the last value written to it, including
        // values set before this wrapper was constructed.
        return builder.url();
    }

    public HeadRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public Map<String, String> urlParams() {
        // The no-argument urlParam overload reads the parameters back. addUrlParam uses the
        // two-argument overload to add one.
        return builder.urlParam();
    }

    public HeadRequest setCommonParamEnabled(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }


    public HeadRequest setConnTimeout(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }


    public HeadRequest setAllowResponseNull(boolean allow) {
        // The flag is only forwarded. How an empty response body is then treated is decided by the
        // builder.
        builder.allowResponseNull(allow);
        return this;
    }

}
