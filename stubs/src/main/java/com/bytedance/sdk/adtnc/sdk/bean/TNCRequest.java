// Stand-in for the TNC (traffic network control) SDK com.bytedance.sdk.adtnc (not served): the url of a finished request.
package com.bytedance.sdk.adtnc.sdk.bean;

public class TNCRequest {
    public final String url;

    public TNCRequest(String url) {
        this.url = url;
    }
}
