// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): supplies the common headers or params.
package com.bytedance.sdk.adnet.game.http.cb;

import java.util.Map;

public interface ICommonParam {
    Map<String, String> commonParam();
}
