package com.ss.union.game.sdk.common.net;

import android.content.Context;

import java.util.Map;

import core.Downloader;
import core.GetRequest;
import app.core.HeadRequest;
import core.NetClient;
import core.PostRequest;
import core.Uploader;

/**
 * Static front for one shared NetClient instance.
 */
public class NetFacade {
    /**
     * Created when the class loads. setBaseUrl, putHeader, addParam and clearCookies all change
     * this same instance for every caller.
     */
    public static final NetClient httpClient = new NetRequestClient();

    public static void setBaseUrl(String baseUrl) {
        httpClient.setBaseUrl(baseUrl);
    }

    public static void clearCookies() {
        httpClient.clearCookies();
    }

    public static void putHeader(String key, String val) {
        httpClient.putHeader(key, val);
    }

    public static Map<String, String> getHeaders() {
        return httpClient.getHeaders();
    }

    public static void addParam(String key, String val) {
        httpClient.addParam(key, val);
    }

    public static Map<String, String> getParams() {
        return httpClient.getParams();
    }

    public static GetRequest getRequest(String url) {
        return httpClient.getRequest(url);
    }

    public static PostRequest postRequest(String path) {
        return httpClient.postRequest(path);
    }

    public static HeadRequest putRequest(String path) {
        return httpClient.putRequest(path);
    }

    public static void init(Context context, String baseUrl) {
        httpClient.init(context, baseUrl);
    }

    public static Downloader createDownloader(String path) {
        return httpClient.createDownloader(path);
    }

    public static Uploader createUploader(String path) {
        return httpClient.createUploader(path);
    }
}
