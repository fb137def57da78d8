// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): the outcome of one request. data is the
// parsed body (null on error); code is 0 on success, else the HTTP code, or -1 when no answer came.
package com.bytedance.sdk.adnet.game.http.cb;

import java.util.HashMap;
import java.util.Map;

public class NetResponse<T, B> {
    public T data;
    public int httpCode;
    public String httpMessage;
    public String httpBody;
    public int code;
    public String message;
    public Throwable error;
    public Map<String, String> headers = new HashMap<>();
    public B builder;

    public boolean isSuccess() {
        return error == null && code == 0;
    }
}
