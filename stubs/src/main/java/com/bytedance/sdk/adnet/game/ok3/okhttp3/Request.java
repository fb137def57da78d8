// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 Request, over the real okhttp3 one.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

public final class Request {
    public final okhttp3.Request real;

    public Request(okhttp3.Request real) {
        this.real = real;
    }

    public HttpUrl url() {
        return new HttpUrl(real.url());
    }

    public Builder newBuilder() {
        return new Builder(real.newBuilder());
    }

    public static final class Builder {
        private final okhttp3.Request.Builder real;

        Builder(okhttp3.Request.Builder real) {
            this.real = real;
        }

        public Builder url(HttpUrl url) {
            real.url(url.real);
            return this;
        }

        public Request build() {
            return new Request(real.build());
        }
    }
}
