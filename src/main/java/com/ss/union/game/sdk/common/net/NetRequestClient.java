/*
 * Implements BaseNetClient on top of the NetClient HTTP library. init configures the library, and
 * get, post, head, trace and download each create a library builder and wrap it in a request
 * object that keeps a reference back to this client. When a GET completes, the callbacks in this
 * package call back into this client. They turn the library's NetResponse into a NetResult and, on
 * the JSON path, decide success or error from the body's "message" field and pull error_code,
 * error_msg and logid from its "data" object. Common headers and params live in the static
 * CommonParams maps, which init hands to the library through providers.
 */
package com.ss.union.game.sdk.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.ICommonParam;
import com.bytedance.sdk.adnet.game.http.cb.LogCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.MediaType;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

import app.core.BaseNetClient;
import app.core.DnsResolver;
import app.core.AppRequest;
import app.core.GetRequest;
import app.core.HeadRequest;
import app.core.FilePart;
import app.core.NetResult;
import app.core.PostRequest;
import app.core.RawResponse;
import app.core.RequestCallback;
import app.core.RequestInterceptor;
import app.core.SelfReferencingBase;
import app.core.TncInterceptor;
import app.core.TraceRequest;

import org.json.JSONObject;

class NetRequestClient extends BaseNetClient {

    public NetRequestClient() {
    }

    /**
     * Returns null both for a null or empty media type and when FilePart.ContentType.parse throws,
     * so callers get null rather than an exception.
     */
    FilePart.ContentType parseMediaType(MediaType mediaType) {
        try {
            if (mediaType != null && !TextUtils.isEmpty(mediaType.toString())) {
                return FilePart.ContentType.parse(mediaType.toString());
            }
        } catch (Throwable ignored) {

        }
        return null;
    }

    <R extends SelfReferencingBase,T,R1 extends NetBuilder> NetResult<T, R> buildResponse(
            R httpRequest, NetResponse<T, R1> response
    ) {
        // Copies each field of the library response into a NetResult one for one and attaches the
        // app-level request, so listeners see the request they made rather than the builder. No
        // field is checked or converted.
        return new NetResult<>(
                response.data, response.httpCode, response.httpMessage,
                response.httpBody, response.code, response.message, response.error, response.headers, httpRequest
        );
    }
    <R extends SelfReferencingBase,R1 extends NetBuilder> NetResult<RawResponse, R> buildRawResponse(
            R httpRequest, NetResponse<Response, R1> response
    ) {
        // Same as buildResponse, except that the okhttp Response is wrapped in a RawResponse
        // before it becomes the data.
        return new NetResult<>(
                new RawResponse(response.data), response.httpCode, response.httpMessage,
                response.httpBody, response.code, response.message, response.error, response.headers, httpRequest
        );
    }

    <R extends SelfReferencingBase,R1 extends NetBuilder> void dispatchJsonResponse(R httpRequest,NetResponse<JSONObject, R1> response, RequestCallback<JSONObject, R> callback) {
        if (callback != null) {
            NetResult<JSONObject, R> wrapper = buildResponse(httpRequest, response);
            // server_timestamp is read from the body in seconds. If it is absent, the local clock
            // is divided down to seconds, so a clock of 5250 ms gives 5.
            wrapper.serverTimestamp = response.data.optLong("server_timestamp", System.currentTimeMillis() / 1000);
            // Success needs the top-level "message" to equal "success" exactly. "Success", a
            // missing message or any other text sends the result to onNetError even though the
            // HTTP call itself succeeded.
            if ("success".equals(response.data.optString("message"))) {
                callback.onNetSuccess(httpRequest, wrapper);
            } else {
                // default to the raw body, then refine from the "data" object if present
                wrapper.setError(-1, response.httpBody, "");
                // If "data" is absent, dataObj is null and the exception is caught, so the
                // raw-body defaults stay. error_msg falls back to the message set just above,
                // so that setError must come first.
                try {
                    JSONObject dataObj = response.data.optJSONObject("data");
                    // Example: a data object of {"error_code":1001} with no error_msg gives code
                    // 1001, the raw body as message and an empty logid.
                    wrapper.setError(dataObj.optInt("error_code", -1), dataObj.optString("error_msg", wrapper.message), dataObj.optString("logid", ""));
                } catch (Throwable ignored) {

                }
                callback.onNetError(httpRequest, wrapper);
            }
        }
    }
    <R extends SelfReferencingBase,R1 extends NetBuilder> void dispatchJsonError(R httpRequest,NetResponse<JSONObject, R1> response, RequestCallback<JSONObject, R> callback) {
        if (callback != null) {
            NetResult<JSONObject, R> wrapper = buildResponse(httpRequest, response);
            // The body's server_timestamp is not consulted on this path, so serverTimestamp is
            // always the local clock in seconds.
            wrapper.serverTimestamp = System.currentTimeMillis() / 1000;
            if (!TextUtils.isEmpty(response.httpBody)) {
                // default to the raw body, then refine from the "data" object if the body is JSON
                wrapper.setError(-1, response.httpBody, "");
                try {
                    // Parses httpBody itself rather than using response.data. A non-JSON body or a
                    // missing "data" object throws into the catch and leaves code -1 with the raw
                    // body as the message.
                    JSONObject jsonObject = new JSONObject(response.httpBody);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    wrapper.setError(dataObj.optInt("error_code", -1), dataObj.optString("error_msg", wrapper.message), dataObj.optString("logid", ""));
                } catch (Throwable ignored) {

                }
                callback.onNetError(httpRequest, wrapper);
            } else {
                // With an empty body no setError is made, so the result keeps the code and message
                // copied from the library response.
                callback.onNetError(httpRequest, wrapper);
            }
        }
    }


    // The *Of forms are what the request wrappers and callbacks call: the static ones take the
    // client first, the instance ones use this client. Both run the methods above unchanged.
    FilePart.ContentType parseMediaTypeOf(MediaType mediaType) {
        return parseMediaType(mediaType);
    }

    <R extends SelfReferencingBase, T, R1 extends NetBuilder> NetResult<T, R> buildResponseOf(R httpRequest, NetResponse<T, R1> response) {
        return buildResponse(httpRequest, response);
    }

    static <R extends SelfReferencingBase, T, R1 extends NetBuilder> NetResult<T, R> buildResponseOf(NetRequestClient client, R httpRequest, NetResponse<T, R1> response) {
        return client.buildResponse(httpRequest, response);
    }

    <R extends SelfReferencingBase, R1 extends NetBuilder> NetResult<RawResponse, R> buildRawResponseOf(R httpRequest, NetResponse<Response, R1> response) {
        return buildRawResponse(httpRequest, response);
    }

    static <R extends SelfReferencingBase, R1 extends NetBuilder> NetResult<RawResponse, R> buildRawResponseOf(NetRequestClient client, R httpRequest, NetResponse<Response, R1> response) {
        return client.buildRawResponse(httpRequest, response);
    }

    <R extends SelfReferencingBase, R1 extends NetBuilder> void dispatchJsonResponseOf(R httpRequest, NetResponse<JSONObject, R1> response, RequestCallback<JSONObject, R> callback) {
        dispatchJsonResponse(httpRequest, response, callback);
    }

    static <R extends SelfReferencingBase, R1 extends NetBuilder> void dispatchJsonResponseOf(NetRequestClient client, R httpRequest, NetResponse<JSONObject, R1> response, RequestCallback<JSONObject, R> callback) {
        client.dispatchJsonResponse(httpRequest, response, callback);
    }

    <R extends SelfReferencingBase, R1 extends NetBuilder> void dispatchJsonErrorOf(R httpRequest, NetResponse<JSONObject, R1> response, RequestCallback<JSONObject, R> callback) {
        dispatchJsonError(httpRequest, response, callback);
    }

    static <R extends SelfReferencingBase, R1 extends NetBuilder> void dispatchJsonErrorOf(NetRequestClient client, R httpRequest, NetResponse<JSONObject, R1> response, RequestCallback<JSONObject, R> callback) {
        client.dispatchJsonError(httpRequest, response, callback);
    }

    @Override
    public void cancel(String tag) {
        // Delegates to the library's static cancel, so the call is not limited to requests made
        // through this instance.
        NetClient.cancel(tag);
    }



    @Override
    public void cancelAll() {
        NetClient.cancelAll();
    }

    @Override
    public void addCommonHeader(String key, String value) {
        // Headers are stored in CommonParams, while getCommonHeaders reads NetClient's own view,
        // so what it returns depends on how the library uses the provider installed by init.
        CommonParams.addCommonHeader(key, value);
    }

    @Override
    public Map<String, String> getCommonHeaders() {
        return NetClient.getInstance().commonHeaders();
    }

    @Override
    public void addCommonParam(String key, String value) {
        CommonParams.addCommonParam(key, value);
    }


    @Override
    public Map<String, String> getCommonParams() {
        return NetClient.getInstance().commonParams();
    }

    @Override
    public AppRequest download(String url) {
        OkDownloadBuilder builder = NetClient.download();
        NetRequest request = new NetRequest(this,builder);
        return request.setUrl(url);
    }

    @Override
    public GetRequest get(String url) {
        OkGetBuilder builder = NetClient.get();
        GetRequestAdapter adapter = new GetRequestAdapter(this,builder);
        // The adapter is given this client so that its callbacks can reach buildResponse and the
        // dispatch methods, and setUrl returns the GetRequest handed to the caller.
        return adapter.setUrl(url);
    }



    @Override
    public HeadRequest head(String url) {
        // Each factory wraps a fresh library builder in its own request type, always constructed
        // with this client, and returns it after setting the URL.
        OkHeadBuilder builder = NetClient.head();
        HeadNetRequest headNetRequest = new HeadNetRequest(this,builder);
        return headNetRequest.setUrl(url);
    }





    @Override
    public void init(Context context, String appId) {
        // Passes the application context to the library rather than the context given, and ties
        // the DNS resolver and TNC interceptor to appId.
        NetClient.init(context.getApplicationContext())
                .cookieOpen()
                .dns(new DnsResolver(appId))
                .tnc(new TncInterceptor(appId))
                .addInterceptor(new RequestInterceptor())
                .log(new LogCallback() {
                    @Override
                    public boolean interceptorLog(String logTag) {
                        return false;
                    }

                    @Override
                    public boolean isOpen() {
                        return false;
                    }

                    @Override
                    public String logTag() {
                        return "SSRetrofit";
                    }
                })
                .commonHeader(new ICommonParam() {
                    @Override
                    public Map<String, String> commonParam() {
                        return CommonParams.getCommonHeaders();
                    }
                })
                .commonParam(new ICommonParam() {
                    @Override
                    public Map<String, String> commonParam() {
                        // The params provider goes through getCommonParams, so each call refreshes
                        // "ac" and "timestamp" and returns a fresh copy.
                        return CommonParams.getCommonParams();
                    }
                })
                .build();
    }

    @Override
    public PostRequest post(String url) {
        OkPostBuilder builder = NetClient.post();
        PostRequestWrapper postRequestWrapper = new PostRequestWrapper(this,builder);
        return postRequestWrapper.setUrl(url);
    }

    @Override
    public TraceRequest trace(String url) {
        OkTraceBuilder builder = NetClient.trace();
        TraceNetRequest traceNetRequest = new TraceNetRequest(this,builder);
        return traceNetRequest.setUrl(url);
    }


    /**
     * Process-wide store shared by every client instance. The header getter returns the live map, so
     * synchronization covers only the call itself, not later reads by the caller.
     */
    public static class CommonParams {

        /**
         * Both maps are shared by all client instances and are guarded by the class lock through
         * the synchronized static methods.
         */
        private static final Map<String, String> commonParams = new HashMap<>();
        private static final Map<String, String> commonHeaders = new HashMap<>();

        private CommonParams() {
        }


        public synchronized static Map<String, String> getCommonHeaders() {
            return commonHeaders;
        }

        public synchronized static void addCommonHeader(String key,String value){
            commonHeaders.put(key,value);
        }

        public synchronized static Map<String, String> getCommonParams() {
            // params is the shared map itself. Every call writes "ac" and "timestamp" into it and
            // overwrites any values a caller added under those keys, then returns a copy. The
            // timestamp is in milliseconds, unlike the seconds used for serverTimestamp.
            Map<String, String> params = commonParams;
            params.put("ac", com.ss.union.game.sdk.common.util.NetworkUtils.getAccessType());
            params.put("timestamp",System.currentTimeMillis()+"");
            return new HashMap<>(params);
        }

        public synchronized static void addCommonParam(String name, String params) {
            commonParams.put(name, params);
        }

    }
}
