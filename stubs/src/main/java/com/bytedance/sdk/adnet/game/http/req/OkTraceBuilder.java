// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): a GET request of the trace (monitor) channel.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public class OkTraceBuilder extends NetBuilder<OkTraceBuilder> {
}
