package com.ss.union.game.sdk.core.applog.header;

import com.bytedance.applog.AppLog;

/**
 * Values sent in the header of every analytics request.
 */
public class AppLogHeaderHelper {
    public static void setCommonHeader(String key, String value) {
        AppLog.setHeaderInfo(key, value);
    }

    public static void removeCommonHeader(String key) {
        AppLog.removeHeaderInfo(key);
    }
}
