/*
 * Implements the PostRequest API on top of a library OkPostBuilder, so callers build and send POST
 * requests through app types. All request state lives in the builder. Each set* method writes to
 * it and returns this for chaining, each with* interface method delegates to its set* counterpart,
 * and getters read values back from it. Execute methods take the NetResponse the builder returns
 * and turn it into a NetResult through the client. Enqueue methods give the builder a callback
 * object that wraps this request and the caller's callback.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.MediaType;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BaseRequest;
import app.core.BodyRequest;
import app.core.FilePart;
import app.core.PostRequest;
import app.core.RawResponse;
import app.core.RequestCallback;
import app.core.JsonDataCallback;
import app.core.NetResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Exposes an {@link OkPostBuilder} through the {@link PostRequest} API.
 */
class PostRequestWrapper extends PostRequest {
    /**
     * Holds every request setting; the wrapper keeps no copies, so getters always reflect the
     * builder's current state.
     */
    public final OkPostBuilder builder;
    /**
     * Converts library responses into NetResults and parses file content types for the
     * file-parameter getters.
     */
    public final NetRequestClient client;
    /**
     * Used as the request in every NetResult built by the execute methods; it is public and
     * mutable, so reassigning it changes which request those results name.
     */
    public PostRequest self = this;

    public PostRequestWrapper(NetRequestClient client, OkPostBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    @Override
    public NetResult<JSONObject, PostRequest> executeJson() {
        // The builder returns a finished NetResponse, so this call blocks until the request
        // completes. The client then converts it into a NetResult tied to self.
        NetResponse<JSONObject, OkPostBuilder> response = builder.json();
        return client.buildResponseOf(self, response);
    }

    public PostRequest setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        return builder.param();
    }

    public PostRequest setUrlParam(String key, String value) {
        // URL params are kept apart from body params: getUrlParams reads these back, while
        // getParams reads values set through the typed param setters.
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public BaseRequest withHeader(String key, String value) {
        return setHeader(key, value);
    }

    public PostRequest setEnableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public File getUpFile() {
        return builder.upFile();
    }

    public PostRequest setEnableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public BaseRequest withAllowResponseNull(boolean allowNull) {
        return setAllowResponseNull(allowNull);
    }

    public PostRequest setAllowResponseNull(boolean allowNull) {
        builder.allowResponseNull(allowNull);
        return this;
    }

    @Override
    public BaseRequest withTag(Object tag) {
        return setTag(tag);
    }

    @Override
    public BaseRequest withTimeoutConnSecond(int second) {
        return setTimeoutConnSecond(second);
    }

    @Override
    public BodyRequest withUpString(String content) {
        return setUpString(content);
    }

    @Override
    public BodyRequest withFileParam(String key, File file) {
        return setFileParam(key, file);
    }

    @Override
    public BaseRequest withUrl(String url) {
        return setUrl(url);
    }

    @Override
    public NetResult<String, PostRequest> executeString() {
        // Same flow as executeJson, but the body is delivered as a String.
        final NetResponse<String, OkPostBuilder> response = builder.string();
        return client.buildResponseOf(self, response);
    }

    @Override
    public void enqueueString(RequestCallback<String, PostRequest> cb) {
        // The callback wrapper receives this rather than self, so enqueued results refer to the
        // wrapper itself.
        builder.string(new StringResponseCallback(this, cb));
    }

    @Override
    public BodyRequest withUpBytes(byte[] bytes) {
        return setUpBytes(bytes);
    }

    @Override
    public NetResult<RawResponse, PostRequest> executeResponse() {
        NetResponse<Response, OkPostBuilder> response = builder.response();
        // The body here is the library's okhttp Response, so the client's raw-response builder is
        // used to produce a RawResponse result.
        return client.buildRawResponseOf(self, response);
    }

    @Override
    public void enqueueResponse(RequestCallback<RawResponse, PostRequest> cb) {
        builder.response(new RawResponseCallback(this, cb));
    }

    @Override
    public Map<String, List<FilePart>> getFileParams() {
        // Builds new maps and FilePart lists on every call, so changing the returned map does not
        // affect the builder.
        Map<String, List<FileWrapper>> from = builder.fileParams();
        Map<String, List<FilePart>> to = new HashMap<>();
        // A null or empty source yields an empty map, never null.
        if (from != null && !from.isEmpty()) {
            for (Map.Entry<String, List<FileWrapper>> entry : from.entrySet()) {
                // Keys with a null list are dropped, while a key whose list is empty or holds only
                // nulls maps to an empty list; for example {"a": [w1, null], "b": null, "c": []}
                // becomes {"a": [part for w1], "c": []}.
                if (entry != null && entry.getValue() != null) {
                    List<FilePart> list = new ArrayList<>();
                    List<FileWrapper> wrappers = entry.getValue();
                    if (wrappers.size() > 0) {
                        for (FileWrapper wrapper : wrappers) {
                            if (wrapper != null) {
                                // The client parses the content type; file, name and size are
                                // copied across.
                                list.add(new FilePart(wrapper.file, wrapper.fileName,
                                        client.parseMediaTypeOf(wrapper.contentType), wrapper.fileSize));
                            }
                        }
                    }
                    to.put(entry.getKey(), list);
                }
            }
        }
        return to;
    }

    @Override
    public boolean isEnableGzip() {
        return builder.isEnableGzip();
    }

    @Override
    public BaseRequest withTimeoutReadSecond(int second) {
        return setTimeoutReadSecond(second);
    }

    @Override
    public BodyRequest withIntParam(String key, int value) {
        return setIntParam(key, value);
    }

    @Override
    public BodyRequest withLongParam(String key, long value) {
        return setLongParam(key, value);
    }

    @Override
    public void enqueueJson(RequestCallback<JSONObject, PostRequest> cb) {
        // Uses JsonObjectCallback, whereas enqueueJsonDispatch uses JsonResponseCallback; both go
        // through builder.json with this request.
        builder.json(new JsonObjectCallback(this, cb));
    }

    @Override
    public BodyRequest withTypedUpBytes(byte[] bytes, FilePart.ContentType contentType) {
        return setUpBytesWithType(bytes, contentType);
    }

    @Override
    public BodyRequest withUpJson(String json) {
        return setUpJson(json);
    }

    @Override
    public BodyRequest withBooleanParam(String key, boolean value) {
        return setBooleanParam(key, value);
    }

    @Override
    public void enqueueJsonDispatch(RequestCallback<JSONObject, PostRequest> cb) {
        builder.json(new JsonResponseCallback(this, cb));
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public BodyRequest withUpFile(File file) {
        return setUpFile(file);
    }

    @Override
    public boolean isForceMultipart() {
        return builder.isForceMultipart();
    }

    @Override
    public BodyRequest withFileListParam(String key, List list) {
        // The raw List reaches the List<File> overload through an unchecked conversion, so its
        // elements are expected to be File objects.
        return setFileListParam(key, list);
    }

    public PostRequest setTimeoutReadSecond(int second) {
        // The seconds value is passed through without any range check here.
        builder.timeoutReadSecond(second);
        return this;
    }

    @Override
    public String getUpString() {
        return builder.upString();
    }

    public PostRequest setUpFile(File file) {
        builder.upFile(file);
        return this;
    }

    @Override
    public BodyRequest withTypedUpString(String content, FilePart.ContentType contentType) {
        return setUpStringWithType(content, contentType);
    }

    public PostRequest setUpFileWithType(File file, FilePart.ContentType contentType) {
        // A null contentType falls back to the untyped overload; otherwise the content type's
        // toString form is parsed as an okhttp MediaType, so that string must be a valid media
        // type.
        if (contentType != null) {
            builder.upFile(file, MediaType.parse(contentType.toString()));
        } else {
            builder.upFile(file);
        }
        return this;
    }

    @Override
    public BodyRequest withDoubleParam(String key, double value) {
        return setDoubleParam(key, value);
    }

    public PostRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public BodyRequest withFloatParam(String key, float value) {
        return setFloatParam(key, value);
    }

    public PostRequest setUpString(String content) {
        builder.upString(content);
        return this;
    }

    @Override
    public BodyRequest withEnableGzip(boolean enable) {
        return setEnableGzip(enable);
    }

    public PostRequest setDoubleParam(String k, double v) {
        // The typed param setters all call builder.param overloads chosen by the static Java type
        // of the value, so an int and a long with the same number reach different overloads.
        builder.param(k, v);
        return this;
    }

    @Override
    public NetResult<JSONArray, PostRequest> executeJsonArray() {
        NetResponse<JSONArray, OkPostBuilder> response = builder.jsonArray();
        return client.buildResponseOf(self, response);
    }

    public PostRequest setFloatParam(String k, float v) {
        builder.param(k, v);
        return this;
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    public PostRequest setIntParam(String k, int v) {
        builder.param(k, v);
        return this;
    }

    @Override
    public BaseRequest withTimeoutWriteSecond(int second) {
        return setTimeoutWriteSecond(second);
    }

    public PostRequest setLongParam(String k, long v) {
        builder.param(k, v);
        return this;
    }

    @Override
    public boolean isEnableCommonParam() {
        return builder.enableCommonParam();
    }

    public PostRequest setFileParam(String key, File file) {
        builder.param(key, file);
        return this;
    }

    @Override
    public BaseRequest withEnableCommonParam(boolean enable) {
        return setEnableCommonParam(enable);
    }

    public PostRequest setFileParamWithType(String key, File file, FilePart.ContentType contentType) {
        if (contentType != null) {
            // Same null fallback and MediaType parsing as setUpFileWithType.
            builder.param(key, file, MediaType.parse(contentType.toString()));
        } else {
            builder.param(key, file);
        }
        return this;
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, PostRequest> cb) {
        // The array result is delivered through a JsonArrayCallback built with this request.
        builder.jsonArray(new JsonArrayCallback(this, cb));
    }

    public PostRequest setStringParam(String k, String v) {
        builder.param(k, v);
        return this;
    }

    @Override
    public void enqueue(JsonDataCallback listener) {
        // The listener is wrapped in a JsonListenerAdapter bound to this request and sent through
        // enqueueJsonDispatch, so it takes the same path as a dispatched JSON callback.
        enqueueJsonDispatch(new JsonListenerAdapter(this, listener));
    }

    public PostRequest setFileListParam(String k, List<File> v) {
        builder.param(k, v);
        return this;
    }

    @Override
    public boolean isEnableCommonHeader() {
        return builder.enableCommonHeader();
    }

    public PostRequest setUpStringWithType(String content, FilePart.ContentType contentType) {
        if (contentType != null) {
            // A null contentType uses the plain upString overload.
            builder.upString(content, MediaType.parse(contentType.toString()));
        } else {
            builder.upString(content);
        }
        return this;
    }

    @Override
    public BodyRequest withStringParam(String key, String value) {
        return setStringParam(key, value);
    }

    public PostRequest setBooleanParam(String key, boolean value) {
        builder.param(key, value);
        return this;
    }

    @Override
    public BaseRequest withUrlParam(String key, String value) {
        return setUrlParam(key, value);
    }

    public PostRequest setUpJsonArray(JSONArray jsonArray) {
        // The String, JSONObject and JSONArray setters each hand their value to the matching
        // builder.upJson overload.
        builder.upJson(jsonArray);
        return this;
    }

    @Override
    public BaseRequest withEnableCommonHeader(boolean enable) {
        return setEnableCommonHeader(enable);
    }

    public PostRequest setUpJsonObject(JSONObject jsonObject) {
        builder.upJson(jsonObject);
        return this;
    }

    @Override
    public BodyRequest withUpJsonArray(JSONArray jsonArray) {
        return setUpJsonArray(jsonArray);
    }

    public PostRequest setEnableGzip(boolean enable) {
        builder.enableGzip(enable);
        return this;
    }

    @Override
    public String getUpJson() {
        return builder.upJson();
    }

    public PostRequest setUpBytes(byte[] bytes) {
        builder.upBytes(bytes);
        return this;
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    @Override
    public BodyRequest withTypedUpFile(File file, FilePart.ContentType contentType) {
        return setUpFileWithType(file, contentType);
    }

    public PostRequest setUpBytesWithType(byte[] bytes, FilePart.ContentType contentType) {
        if (contentType != null) {
            // A null contentType uses the plain upBytes overload; otherwise the content type's
            // string form is parsed as a MediaType.
            builder.upBytes(bytes, MediaType.parse(contentType.toString()));
        } else {
            builder.upBytes(bytes);
        }
        return this;
    }

    @Override
    public String url() {
        return builder.url();
    }

    @Override
    public BodyRequest withForceMultipart(boolean forceMultipart) {
        return setForceMultipart(forceMultipart);
    }

    public PostRequest setTimeoutWriteSecond(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    @Override
    public Map<String, FilePart> getFileParam() {
        // Same conversion as getFileParams for single files: a null or empty source gives an empty
        // map, and keys with a null wrapper are left out.
        Map<String, FileWrapper> from = builder.fileParam();
        Map<String, FilePart> to = new HashMap<>();
        if (from != null && !from.isEmpty()) {
            for (Map.Entry<String, FileWrapper> entry : from.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    FileWrapper wrapper = entry.getValue();
                    to.put(entry.getKey(), new FilePart(wrapper.file, wrapper.fileName,
                            client.parseMediaTypeOf(wrapper.contentType), wrapper.fileSize));
                }
            }
        }
        return to;
    }

    public PostRequest setUpJson(String json) {
        builder.upJson(json);
        return this;
    }

    @Override
    public BodyRequest withUpJsonObject(JSONObject jsonObject) {
        return setUpJsonObject(jsonObject);
    }

    public PostRequest setHeader(String k, String v) {
        // Headers are written to the builder and read back by getHeaders; withHeader also ends up
        // here.
        builder.header(k, v);
        return this;
    }

    @Override
    public BodyRequest withTypedFileParam(String key, File file, FilePart.ContentType contentType) {
        return setFileParamWithType(key, file, contentType);
    }

    public PostRequest setForceMultipart(boolean forceMultipart) {
        builder.forceMultipart(forceMultipart);
        return this;
    }

    @Override
    public byte[] getUpBytes() {
        return builder.upBytes();
    }

    public PostRequest setTimeoutConnSecond(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }
}
