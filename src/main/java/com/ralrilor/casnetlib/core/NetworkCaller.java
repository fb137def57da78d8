package com.ralrilor.casnetlib.core;

import app.core.ApiCallback;

import okhttp3.MediaType;

import retrofit2.Call;

public interface NetworkCaller {

    MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");
    MediaType OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");


    /**
     * Enqueue asynchronous call
     *
     * @param call     The async call
     * @param callback the callback for response observer
     */
    <T> void enqueue(Call<T> call, ApiCallback<T> callback);

}
