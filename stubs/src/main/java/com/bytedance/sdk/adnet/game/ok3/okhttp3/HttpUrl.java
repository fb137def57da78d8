// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 HttpUrl, over the real okhttp3 one.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.net.URL;

public final class HttpUrl {
    public final okhttp3.HttpUrl real;

    public HttpUrl(okhttp3.HttpUrl real) {
        this.real = real;
    }

    public URL url() {
        return real.url();
    }

    /** A builder for the given link (absolute, or relative to this url); null when it is no url. */
    public Builder newBuilder(String link) {
        okhttp3.HttpUrl.Builder builder = real.newBuilder(link);
        return builder == null ? null : new Builder(builder);
    }

    @Override
    public String toString() {
        return real.toString();
    }

    public static final class Builder {
        private final okhttp3.HttpUrl.Builder real;

        Builder(okhttp3.HttpUrl.Builder real) {
            this.real = real;
        }

        public HttpUrl build() {
            return new HttpUrl(real.build());
        }
    }
}
