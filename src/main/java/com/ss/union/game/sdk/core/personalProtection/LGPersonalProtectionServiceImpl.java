/*
 * Holds a single shared instance whose one action opens the personal information protection page
 * in BrowserFragment. The URL is read from the stored game option config on every call, so a
 * changed config takes effect on the next open.
 */
package com.ss.union.game.sdk.core.personalProtection;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.browser.BrowserFragment;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

/**
 * 个人信息保护相关的服务
 */
public class LGPersonalProtectionServiceImpl {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final LGPersonalProtectionServiceImpl INSTANCE = new LGPersonalProtectionServiceImpl();

    private LGPersonalProtectionServiceImpl() {
    }

    public static LGPersonalProtectionServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the personal information protection page named in the stored game option config;
     * without a URL nothing opens.
     */
    public void openPersonalProtection() {
        String url = GameOptionConfig.GameOptionStore.PersonalProtectionConfig.getPersonalProtectionUrl();
        // TextUtils.isEmpty covers both null and "", and either one only logs.
        if (TextUtils.isEmpty(url)) {
            Logger.d("personal protection url is empty");
            return;
        }
        BrowserFragment.openUrl(url, "个人信息保护", true);
    }
}
