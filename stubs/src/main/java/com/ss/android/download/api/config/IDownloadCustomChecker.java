// Stand-in for the app download library com.ss.android.download (not served).
package com.ss.android.download.api.config;

public interface IDownloadCustomChecker {
    boolean isOpenUpgradeChecker();
}
