// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 Headers, over the real okhttp3 ones.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

public final class Headers {
    public final okhttp3.Headers real;

    public Headers(okhttp3.Headers real) {
        this.real = real;
    }

    public int size() {
        return real.size();
    }

    public String name(int index) {
        return real.name(index);
    }

    public String value(int index) {
        return real.value(index);
    }
}
