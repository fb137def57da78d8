// Stand-in for the TNC (traffic network control) SDK com.bytedance.sdk.adtnc (not served): the HTTP code and headers of a finished request.
package com.bytedance.sdk.adtnc.sdk.bean;

import java.util.Map;

public class TNCResponse {
    public final int code;
    public final Map<String, String> headers;

    public TNCResponse(int code, Map<String, String> headers) {
        this.code = code;
        this.headers = headers;
    }
}
