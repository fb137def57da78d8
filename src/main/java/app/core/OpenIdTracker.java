package app.core;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;

/**
 * Keeps the open id of the saved user in the header of every analytics request.
 */
public final class OpenIdTracker {
    private static final String HEADER_KEY = "open_id";

    private OpenIdTracker() {
    }

    public static void update(String openId) {
        if (TextUtils.isEmpty(openId)) {
            AppLogHeaderHelper.removeCommonHeader(HEADER_KEY);
        } else {
            AppLogHeaderHelper.setCommonHeader(HEADER_KEY, openId);
        }
    }
}
