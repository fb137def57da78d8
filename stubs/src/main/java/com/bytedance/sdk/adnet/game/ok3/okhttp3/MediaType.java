// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 MediaType, over the real okhttp3 one.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

public final class MediaType {
    public final okhttp3.MediaType real;

    private MediaType(okhttp3.MediaType real) {
        this.real = real;
    }

    /** Null when the text is no media type. */
    public static MediaType parse(String text) {
        okhttp3.MediaType real = text == null ? null : okhttp3.MediaType.parse(text);
        return real == null ? null : new MediaType(real);
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
