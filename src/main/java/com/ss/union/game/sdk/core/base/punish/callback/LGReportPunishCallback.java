/*
 * Told whether a punishment report succeeded, or why it failed.
 */
package com.ss.union.game.sdk.core.base.punish.callback;

public interface LGReportPunishCallback {
    void onSuccess();

    void onFail(int errorCode, String errMsg);
}
