// Stand-in for the app download library com.ss.android.download (not served).
package com.ss.android.download.api.download;

public interface DownloadStatusChangeListener {
    void onIdle();

    /**
     * Takes Object here, unlike the library's own model and controller types.
     */
    void onDownloadStart(Object model, Object controller);

    void onDownloadActive(Object shortInfo, int percent);

    void onDownloadPaused(Object shortInfo, int percent);

    void onDownloadFailed(Object shortInfo);

    void onInstalled(Object shortInfo);

    void onDownloadFinished(Object shortInfo);
}
