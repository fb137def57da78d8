/*
 * Sends two requests through NetFacade, each with the app id and its own parameters, and parses
 * each response as JSON. request turns the response's "data" array into a PunishInfoList for
 * LGCheckPunishCallback, and any network error becomes onFail with the result's code and message.
 * report sends a punishment id with the enum's int value and calls back only when a callback was
 * given.
 */
package com.ss.union.game.sdk.core.base.punish.repository;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;

import app.core.RequestCallback;
import app.core.NetResult;
import app.core.SelfReferencingBase;

import org.json.JSONObject;

/**
 * 处罚信息的请求与已读结果上报
 */
public class PunishRepository {
    /**
     * Both endpoints are built through LGUris.path, which resolves the full address.
     */
    public static final String infoPath = LGUris.path("/game_sdk/light_game/punish/info");
    public static final String reportPath = LGUris.path("/game_sdk/light_game/punish/report");

    public static void request(String roleId, final LGCheckPunishCallback callback) {
        // Here the callback must not be null, because both branches call it without a check.
        NetFacade.createDownloader(infoPath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("role_id", roleId)
                .jsonResult(new RequestCallback() {
                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        super.onNetSuccess(request, result);
                        PunishInfoList punishInfoList = new PunishInfoList();
                        // result.data is cast straight to JSONObject; a response without a "data"
                        // array passes null to PunishInfoList.parse.
                        punishInfoList.parse(((JSONObject) result.data).optJSONArray("data"));
                        callback.onSuccess(punishInfoList);
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        super.onNetError(request, result);
                        callback.onFail(result.getCode(), result.getMessage());
                    }
                });
    }

    public static void report(int punishInfoId, LGPunishResultEnum resultEnum, final LGReportPunishCallback callback) {
        NetFacade.createDownloader(reportPath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("punish_info_id", String.valueOf(punishInfoId))
                .addParam("result", String.valueOf(resultEnum.value))
                .jsonResult(new RequestCallback() {
                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        super.onNetSuccess(request, result);
                        // The report callback is optional, and with null the outcome is simply not
                        // passed on.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        super.onNetError(request, result);
                        if (callback != null) {
                            callback.onFail(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
}
