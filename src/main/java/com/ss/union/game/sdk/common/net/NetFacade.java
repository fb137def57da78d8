/*
 * Gives static access to one shared HTTP client, forwarding each call unchanged. It covers common
 * headers and parameters, GET, POST and HEAD request builders, downloads, and cancellation by tag
 * or of everything. Because the client is a single static instance, init, putHeader and addParam
 * affect every request that is built afterwards.
 */
package com.ss.union.game.sdk.common.net;

import android.content.Context;

import java.util.Map;

import app.core.AppRequest;
import app.core.BaseNetClient;
import app.core.GetRequest;
import app.core.HeadRequest;
import app.core.PostRequest;

/**
 * Static front for one shared BaseNetClient instance.
 */
public class NetFacade {
    /**
     * Created when the class loads. putHeader and addParam change this same instance for every
     * caller.
     */
    public static final BaseNetClient httpClient = new NetRequestClient();

    /**
     * Cancels requests on the shared client that carry this tag.
     */
    public static void cancel(String tag) {
        httpClient.cancel(tag);
    }

    public static void cancelAll() {
        httpClient.cancelAll();
    }

    public static void putHeader(String key, String val) {
        httpClient.addCommonHeader(key, val);
    }

    /**
     * Returns whatever map the client exposes; this class makes no copy.
     */
    public static Map<String, String> getHeaders() {
        return httpClient.getCommonHeaders();
    }

    public static void addParam(String key, String val) {
        httpClient.addCommonParam(key, val);
    }

    public static Map<String, String> getParams() {
        return httpClient.getCommonParams();
    }

    public static GetRequest getRequest(String url) {
        return httpClient.get(url);
    }

    public static PostRequest postRequest(String path) {
        return httpClient.post(path);
    }

    public static HeadRequest headRequest(String path) {
        return httpClient.head(path);
    }

    /**
     * Gives the shared client its context and base URL; the builder methods pass relative paths to
     * the client.
     */
    public static void init(Context context, String baseUrl) {
        httpClient.init(context, baseUrl);
    }

    /**
     * Returns a plain AppRequest from the client's download builder rather than a typed GET or
     * POST builder.
     */
    public static AppRequest createDownloader(String path) {
        return httpClient.download(path);
    }

    /** A POST request, for a JSON body. */
    public static PostRequest createUploader(String path) {
        return httpClient.post(path);
    }
}
