// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): a GET request whose body can also be saved to a file.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import java.io.File;

public class OkDownloadBuilder extends NetBuilder<OkDownloadBuilder> {
    public NetResponse<File, OkDownloadBuilder> download(File file) {
        return execute(Kind.FILE, file, null);
    }

    public void download(File file, NetCallback<File, OkDownloadBuilder> callback) {
        enqueue(Kind.FILE, file, callback);
    }
}
