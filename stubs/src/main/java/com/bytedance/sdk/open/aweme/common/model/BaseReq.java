// Stand-in for the Douyin open SDK (not served).
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
    public String callerLocalEntry;
}
