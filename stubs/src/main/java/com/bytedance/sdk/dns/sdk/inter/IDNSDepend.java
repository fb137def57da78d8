// Stand-in for the HTTP DNS SDK com.bytedance.sdk.dns (not served): what the app tells the SDK.
package com.bytedance.sdk.dns.sdk.inter;

import android.content.Context;

public interface IDNSDepend {
    String[] getConfigServers();

    Context getContext();

    String aid();

    boolean debug();

    String[] preLoadDomains();
}
