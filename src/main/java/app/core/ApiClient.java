/*
 * Holds the single account-server RetrofitClient, created lazily under a lock.
 */
package app.core;

import com.ralrilor.casnetlib.core.RetrofitClient;

import okhttp3.Interceptor;

/**
 * The single Retrofit client of the account server.
 */
public class ApiClient extends RetrofitClient {
    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Public way to add an interceptor; it forwards to the inherited addInterceptor2.
     */
    public void addInterceptor(Interceptor interceptor) {
        addInterceptor2(interceptor);
    }
}
