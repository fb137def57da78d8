// Stand-in for the TNC (traffic network control) SDK com.bytedance.sdk.adtnc (not served): what the app tells the SDK.
package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;

public interface ITNCDepend {
    String[] getConfigServers();

    Context getContext();

    String aid();

    boolean isSdk();

    int versionCode();
}
