/*
 * Tracks Retrofit calls that are still in flight so cancelAll can cancel them together. Each call
 * leaves the list when its callback fires. Transport failures and non-2xx replies go to
 * callback.onError, and successful replies go to the subclass's onCallSuccess.
 */
package com.ralrilor.casnetlib.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link NetworkCaller} base implementation, which holds a list of {@link Call}s and
 * passes the response to callback.
 */
 public abstract class BaseNetworkCaller implements NetworkCaller {

    /**
     * Holds calls that have been enqueued and have not yet completed.
     */
    public List<Call> calls = new ArrayList<>();

    @Override
    public <T> void enqueue(final Call<T> call, final ApiCallback<T> callback) {
        calls.add(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                calls.remove(call);
                callback.onError(call, t);
            }

            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                calls.remove(call);
                // Only codes 200–299 count as success. A 404 with message "Not Found" reports
                // "404网络层请求失败Not Found".
                if (response.isSuccessful()) {
                    onCallSuccess(call, response, callback);
                } else {
                    callback.onError(call, new Throwable(response.code() + "网络层请求失败" + response.message()));
                }
            }
        });
    }

    public abstract <T> void onCallSuccess(Call<T> call, Response<T> response, ApiCallback<T> callback);

    /**
     * Any exception thrown while cancelling is ignored. Retrofit reports each cancelled call
     * through onFailure, which then reaches callback.onError.
     */
    public void cancelAll() {
        try {
            if (calls != null) {
                for (Call call : calls) {
                    call.cancel();
                }
            }
        } catch (Exception e) {
            // failures while cancelling are ignored
        }
    }
}
