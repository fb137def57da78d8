// Stand-in for the TNC (traffic network control) SDK com.bytedance.sdk.adtnc (not served): no config server is reached, so no host
// rewrite rule exists and filterUrl keeps every url; it counts each host's failures in a row.
package com.bytedance.sdk.adtnc;

import android.net.Uri;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

import java.util.HashMap;
import java.util.Map;

public class AdTNCSdk {
    private static final AdTNCSdk INSTANCE = new AdTNCSdk();
    private ITNCDepend depend;
    private final Map<String, Integer> failures = new HashMap<>();

    public static AdTNCSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ITNCDepend depend) {
        this.depend = depend;
    }

    public String filterUrl(String aid, String url) {
        return url;
    }

    public synchronized void onResponse(String aid, TNCRequest request, TNCResponse response) {
        String host = Uri.parse(request.url).getHost();
        if (response.code >= 200 && response.code < 400) {
            failures.remove(host);
        } else {
            onError(aid, request, null);
        }
    }

    public synchronized void onError(String aid, TNCRequest request, Throwable error) {
        String host = Uri.parse(request.url).getHost();
        Integer count = failures.get(host);
        failures.put(host, count == null ? 1 : count + 1);
    }

    public synchronized int failureCount(String host) {
        Integer count = failures.get(host);
        return count == null ? 0 : count;
    }
}
