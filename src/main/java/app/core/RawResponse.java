package app.core;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

/**
 * The unparsed HTTP response of a request asked for as a raw response.
 */
public class RawResponse {
    public final Response response;

    public RawResponse(Response response) {
        this.response = response;
    }
}
