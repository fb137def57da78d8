package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import app.core.ChannelInfo;
import app.core.DefaultFragmentCallback;

/**
 * Tells the developer that the SDK runs in debug mode; the callback hears when the tip is left.
 */
public class DebugTipHelper {

    public static void show(DefaultFragmentCallback callback) {
        // ChannelInfo carries the dialog texts: heading, message, cancel (none) and OK labels.
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setId("提示");
        channelInfo.setName("当前为调试模式，上线前请关闭调试模式");
        channelInfo.setPath("");
        channelInfo.setUrl("OK");
        // Not dismissable from outside: only OK leaves it, so the init step waiting on canBack goes on.
        channelInfo.setDirty(true);
        StandardFragmentDialog.showDialog(channelInfo, callback);
    }
}
