/*
 * Receives the parsed punishment list, or an error code and message.
 */
package com.ss.union.game.sdk.core.base.punish.callback;

import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;

public interface LGCheckPunishCallback {
    void onSuccess(PunishInfoList punishInfoList);

    void onFail(int errorCode, String errMsg);
}
