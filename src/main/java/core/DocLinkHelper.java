package core;

import com.ss.union.game.sdk.core.base.browser.BrowserFragment;

/**
 * Opens a help document link in the SDK's browser page.
 */
public class DocLinkHelper {
    public static void open(String url) {
        BrowserFragment.openUrl(url, "", true);
    }
}
