/*
 * Contract for a punishment service: set the callback for check results, request punishment info
 * by a role string, and report how a punishment prompt was handled.
 */
package com.ss.union.game.sdk.core.base.punish.in;

import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;

public interface IGPService {
    void setPunishmentCallback(LGCheckPunishCallback punishmentCallback);

    void requestPunishmentInfoWithRoleId(String userInfo);

    void reportPunishmentEvent(int punishInfoId, LGPunishResultEnum lgPunishResultEnum,
                               LGReportPunishCallback reportPunishmentActionSignCallback);
}
