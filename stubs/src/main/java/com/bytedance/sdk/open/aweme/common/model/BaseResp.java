// Stand-in for the Douyin open SDK (not served).
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
    public int errorCode;
    public String errorMsg;

    public int getType() {
        return 0;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
