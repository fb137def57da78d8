/*
 * Maps the SDK's full-screen video load events for one GMFullVideoAd onto the caller's listener. A
 * load or a failure is logged and, when detection is enabled, reported with a JSON array of
 * per-network entries read from the ad; a failure also goes to the error convert service. The
 * cached event is only logged. Every event ends by posting a runnable through MainThreadRunner,
 * and the load and cached runnables each build their own FullScreenVideoAdImpl, so the listener
 * receives two distinct wrappers over the same ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

class FullVideoLoadCallback implements GMFullVideoAdLoadCallback {
    public final LGMediationAdServiceImpl service;
    public final GMFullVideoAd ad;
    public final String codeId;
    public final LGMediationAdService.MediationFullScreenVideoAdListener listener;
    public final LGMediationAdFullScreenVideoAdDTO dto;
    public FullVideoLoadCallback(LGMediationAdServiceImpl service, GMFullVideoAd ad, String codeId, LGMediationAdService.MediationFullScreenVideoAdListener listener, LGMediationAdFullScreenVideoAdDTO dto) {
        this.service = service;
        this.ad = ad;
        this.codeId = codeId;
        this.listener = listener;
        this.dto = dto;
    }


    @Override
    public void onFullVideoAdLoad() {
        AdLog.log("loadFullScreenVideoAd() AdLoaded");
        if (AdLogger.isDetectionEnabled()) {
            // An Exception while building the report is caught, so the load is still posted to the
            // listener below.
            try {
                JSONArray jsonArray = new JSONArray();
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                for (int i = 0; i < adLoadInfoList.size(); i++) {
                    AdLoadInfo info = adLoadInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                }
                // Cached entries follow the load info entries, flagged true with code 0, a null
                // message and the pre-eCPM; one load info entry plus one cached ad gives two
                // entries, false then true.
                List<GMAdEcpmInfo> adEcpmInfoList = ad.getCacheList();
                for (int i = 0; i < adEcpmInfoList.size(); i++) {
                    GMAdEcpmInfo info = adEcpmInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatusDetail(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm()));
                }
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "fullScreen", true,
                        jsonArray, 0, null);
            } catch (Exception e) {

            }
        }
        MainThreadRunner.post(new FullVideoLoadRunnable(this));
    }


    @Override
    public void onFullVideoLoadFail(AdError adError) {
        int code = adError.code;
        // A null or empty message becomes "", keeping the converted error, the report and the
        // listener free of a null message.
        String msg = TextUtils.isEmpty(adError.message) ? "" : adError.message;
        AdLog.log("loadFullScreenVideoAd() fail " + adError.toString());
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, msg));
        if (AdLogger.isDetectionEnabled()) {
            try {
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                JSONArray jsonArray = new JSONArray();
                if (adLoadInfoList.size() > 0) {
                    for (int i = 0; i < adLoadInfoList.size(); i++) {
                        AdLoadInfo info = adLoadInfoList.get(i);
                        jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                    }
                }
                // Failure reports carry success false and the SDK code and message, with load info
                // only and no cache list.
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "fullScreen", false, jsonArray, code, msg);
            } catch (Exception e) {

            }
        }
        MainThreadRunner.post(new FullVideoErrorRunnable(this, code, msg));
    }

    /**
     * The cached event skips error conversion and detection reporting and just posts
     * FullVideoCachedRunnable.
     */
    @Override
    public void onFullVideoCached() {
        AdLog.log("loadFullScreenVideoAd() Cached");
        MainThreadRunner.post(new FullVideoCachedRunnable(this));

    }

}
