/*
 * Callbacks for the stages of one download. The active and paused callbacks carry a percent beside
 * the copied download state, while onIdle and onDownloadStart carry nothing.
 */
package com.ss.union.game.sdk.common.download;

public interface GameDownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart();

    void onDownloadActive(GameDownloadShortInfo info, int percent);

    void onDownloadPaused(GameDownloadShortInfo info, int percent);

    void onDownloadFailed(GameDownloadShortInfo info);

    void onDownloadFinished(GameDownloadShortInfo info);

    void onInstalled(GameDownloadShortInfo info);
}
