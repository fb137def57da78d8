/*
 * Requests a role's punishment info through PunishRepository, picks one entry whose tip text is
 * shown in a PunishFragment dialog, and passes the whole list to the caller's callback. A result
 * flows from requestPunishmentInfoWithRoleId through the repository into handleInfoList, then
 * either straight to callback.onSuccess or to it after the dialog's confirm tap. Failures skip the
 * dialog and go to callback.onFail. One shared instance holds a single callback field, so the
 * callback must be set before a result arrives, and each later setPunishmentCallback replaces it
 * for all pending requests.
 */
package com.ss.union.game.sdk.core.base.punish.impl;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfo;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;
import com.ss.union.game.sdk.core.base.punish.in.IGPService;
import com.ss.union.game.sdk.core.base.punish.repository.PunishRepository;
import com.ss.union.game.sdk.core.base.punish.ui.PunishFragment;

import java.util.List;

public class GPServiceImpl implements IGPService {

    private final static String TAG = "PunishTAG";

    /**
     * Read only when a result or click arrives, not when the request starts; while it is null,
     * results are dropped after a log line.
     */
    private LGCheckPunishCallback callback;

    /**
     * The instance is built when this holder class is first used, and JVM class initialization
     * makes that happen once even across threads.
     */
    public static class InstanceHolder {
        private static final GPServiceImpl instance = new GPServiceImpl();

        private InstanceHolder() {
        }

        public static GPServiceImpl getInstance() {
            return instance;
        }
    }

    public static GPServiceImpl getGPService() {
        return InstanceHolder.getInstance();
    }

    /**
     * Id 2002 wins over 2001 whatever their order in the list, and among duplicates of one id the
     * last one wins. Example: [2001 A, 2002 B, 2002 C] gives C; [2001 A] gives A; [3000 X] gives
     * no dialog.
     */
    private void handleInfoList(final PunishInfoList punishInfoList) {
        PunishInfo info = null;
        PunishInfo bannedInfo = null;
        PunishInfo warningInfo = null;

        List<PunishInfo> infoList = punishInfoList.infoList;
        if (infoList.size() != 0) {
            for (PunishInfo item : infoList) {
                if (2002 == item.punish_info_id) {
                    warningInfo = item;
                }
                if (2001 == item.punish_info_id) {
                    bannedInfo = item;
                }
            }
            info = warningInfo;
            if (info == null) {
                info = bannedInfo;
            }
        } else {
            Logger.d("punishInfoList is empty...");
        }

        // With a dialog, the callback runs only after the user confirms; with no 2002 or 2001
        // entry it runs at once with the full list, including an empty one.
        if (info != null) {
            PunishFragment.show(info.dialog_tips, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The field is read at click time, so a callback set while the dialog is open
                    // is the one that receives the list.
                    if (callback != null) {
                        Logger.e(TAG, "punishFragment confirmBtn is onClick");
                        callback.onSuccess(punishInfoList);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(punishInfoList);
            } else {
                Logger.d("callback is null...");
            }
        }
    }


    /**
     * 设置信息回调
     *
     * @param punishmentCallback 回调
     */
    @Override
    public void setPunishmentCallback(LGCheckPunishCallback punishmentCallback) {
        callback = punishmentCallback;
    }

    /**
     * 请求影响角色处罚信息信息,该方法也会弹窗{@link PunishFragment},不需要主动调用弹窗
     *
     * @param userInfo 角色信息.设置角色id同时 ，通过 setPunishmentCallback 回调处罚信息
     */
    @Override
    public void requestPunishmentInfoWithRoleId(String userInfo) {
        // The inner callback routes success into handleInfoList, so the dialog is raised here and
        // callers need not show it themselves.
        PunishRepository.request(userInfo, new LGCheckPunishCallback() {
            @Override
            public void onSuccess(final PunishInfoList punishInfoList) {
                handleInfoList(punishInfoList);
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                // Errors reach the caller without any dialog, and are lost if no callback is set.
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }
        });
    }

    /**
     * 上报处罚提示信息已读结果
     *
     * @param punishInfoId                       withPunishListId
     * @param lgPunishResultEnum                 处罚结果
     * @param reportPunishmentActionSignCallback 回调
     */
    @Override
    public void reportPunishmentEvent(int punishInfoId, LGPunishResultEnum lgPunishResultEnum,
                                      LGReportPunishCallback reportPunishmentActionSignCallback) {
        // Passes straight to the repository; the shared callback field is not involved.
        PunishRepository.report(punishInfoId, lgPunishResultEnum, reportPunishmentActionSignCallback);
    }
}
