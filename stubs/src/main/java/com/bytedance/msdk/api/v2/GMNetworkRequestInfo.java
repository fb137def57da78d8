// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the fallback network slot of a splash load.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    public abstract String getAdNetworkSlotId();

    public abstract String getAppId();
}
