// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 Response, over the real okhttp3 one.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

public final class Response {
    public final okhttp3.Response real;

    public Response(okhttp3.Response real) {
        this.real = real;
    }

    public boolean isSuccessful() {
        return real.isSuccessful();
    }

    public int code() {
        return real.code();
    }

    public String message() {
        return real.message();
    }

    public Headers headers() {
        return new Headers(real.headers());
    }

    public okhttp3.ResponseBody body() {
        return real.body();
    }

    public Request request() {
        return new Request(real.request());
    }
}
