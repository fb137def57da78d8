/*
 * A single eager instance serves the announcement interface. It reads the announcement URL from
 * the stored game option config and opens it in the SDK browser.
 */
package com.ss.union.game.sdk.core.announcement.service;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.announcement.in.LGAnnouncementService;
import com.ss.union.game.sdk.core.base.browser.BrowserFragment;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;

public class AnnouncementServiceImpl implements LGAnnouncementService {
    private static final AnnouncementServiceImpl INSTANCE = new AnnouncementServiceImpl();

    private AnnouncementServiceImpl() {
    }

    public static AnnouncementServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The URL comes from the stored game option config; without one nothing opens.
     */
    @Override
    public void openAnnouncement() {
        String url = GameOptionConfig.GameOptionStore.AnnouncementConfig.getAnnouncementUrl();
        // A null or empty URL stops here; the debug line shows only when debug logging is on.
        if (TextUtils.isEmpty(url)) {
            Logger.d("announcement url is empty");
            return;
        }
        // The title is 公告, and true opens the browser full screen.
        BrowserFragment.openUrl(url, "公告", true);
    }
}
