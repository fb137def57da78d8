package com.ss.union.game.sdk.core.privacy;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.browser.BrowserFragment;

/**
 * Opens the protocols the init config named. From an SDK page the protocol opens on top of it, in
 * the same dialog; with no page (null) it opens in a dialog of its own.
 */
public class PrivacyManager {
    private static final String TAG = "PrivacyManager";

    public static void openUserProtocol(BaseFragment from) {
        open(from, PrivacyConfigStore.getUserProtocol(), "User agreement");
    }

    /** The service agreement is the user agreement. */
    public static void openServiceAgreement(BaseFragment from) {
        openUserProtocol(from);
    }

    public static void openPrivacyProtocol(BaseFragment from) {
        open(from, PrivacyConfigStore.getPrivacyProtocol(), "Privacy policy");
    }

    public static void openIdentifyProtocol(BaseFragment from) {
        open(from, PrivacyConfigStore.getIdentifyProtocol(), "Identity verification");
    }

    private static void open(BaseFragment from, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "no url for " + title);
            return;
        }
        if (from != null) {
            from.navigation(BrowserFragment.newInstance(url, title));
        } else {
            BrowserFragment.openUrl(url, title, true);
        }
    }
}
