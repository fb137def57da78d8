// Stand-in for the app download library com.ss.android.downloadlib (not served): keeps the checker it is given.
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadCustomChecker;

public class TTDownloader {
    private static TTDownloader instance;
    private final Configure configure = new Configure();

    /**
     * The context is ignored here, unlike the library, which keeps it.
     */
    public static synchronized TTDownloader inst(Context context) {
        if (instance == null) {
            instance = new TTDownloader();
        }
        return instance;
    }

    public Configure getDownloadConfigure() {
        return configure;
    }

    public static class Configure {
        public IDownloadCustomChecker customChecker;

        public Configure setDownloadCustomChecker(IDownloadCustomChecker checker) {
            customChecker = checker;
            return this;
        }
    }
}
