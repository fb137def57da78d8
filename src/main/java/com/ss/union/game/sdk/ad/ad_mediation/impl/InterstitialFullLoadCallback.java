/*
 * Converts the SDK's interstitial-full load events for one GMInterstitialFullAd into listener
 * calls. A failure is logged, handed to the error convert service and, when detection is enabled,
 * reported with per-network load info; a load is logged and reported with load info followed by
 * cached ads. The cached event is only logged. Each event ends by posting a runnable through
 * MainThreadRunner, and the load and cached runnables each wrap the ad in a separate
 * MediationInterstitialFullAd.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

class InterstitialFullLoadCallback implements GMInterstitialFullAdLoadCallback {
    public final LGMediationAdServiceImpl service;
    public final GMInterstitialFullAd ad;
    public final String codeId;
    public final LGMediationAdService.MediationInterstitialFullAdListener listener;
    public final LGMediationAdInterstitialFullAdDTO dto;
    public InterstitialFullLoadCallback(LGMediationAdServiceImpl service, GMInterstitialFullAd ad, String codeId, LGMediationAdService.MediationInterstitialFullAdListener listener, LGMediationAdInterstitialFullAdDTO dto) {
        this.service = service;
        this.ad = ad;
        this.codeId = codeId;
        this.listener = listener;
        this.dto = dto;
    }


    @Override
    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
        int code = adError.code;
        // A null or empty SDK message is turned into "", so every consumer below gets a non-null
        // string.
        String msg = TextUtils.isEmpty(adError.message) ? "" : adError.message;
        AdLog.log("onInterstitialFullLoadFail() fail " + adError.toString());
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, msg));
        if(AdLogger.isDetectionEnabled()) {
            // An Exception while building the report is caught, so the failure still reaches the
            // listener through the post below.
            try {
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                JSONArray jsonArray = new JSONArray();
                // With no load info the report still goes out, carrying an empty array.
                if (adLoadInfoList.size() > 0) {
                    for (int i = 0; i < adLoadInfoList.size(); i++) {
                        AdLoadInfo info = adLoadInfoList.get(i);
                        jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                    }
                }
                // Failure reports pair success false with the SDK code and message, while the
                // success report below uses 0 and null.
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "interstitialfull", false, jsonArray, code, msg);
            } catch (Exception e) {

            }
        }
        MainThreadRunner.post(new InterstitialFullErrorRunnable(this, code, msg));
    }

    @Override
    public void onInterstitialFullAdLoad() {
        AdLog.log("onInterstitialFullAdLoad() AdLoaded");
        if(AdLogger.isDetectionEnabled()) {
            try {
                JSONArray jsonArray = new JSONArray();
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                for (int i = 0; i < adLoadInfoList.size(); i++) {
                    AdLoadInfo info = adLoadInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                }
                // Cached ads are appended after all load info entries and flagged true; two load
                // info entries and one cached ad give false, false, true.
                List<GMAdEcpmInfo> adEcpmInfoList = ad.getCacheList();
                for (int i = 0; i < adEcpmInfoList.size(); i++) {
                    GMAdEcpmInfo info = adEcpmInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatusDetail(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm()));
                }
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "interstitialfull", true, jsonArray, 0, null);
            } catch (Exception e) {

            }
        }
        MainThreadRunner.post(new InterstitialFullLoadRunnable(this));
    }


    /**
     * Unlike the other two events, this one neither converts an error nor reports detection data
     * before posting.
     */
    @Override
    public void onInterstitialFullCached() {
        AdLog.log("onInterstitialFullCached() Cached");
        MainThreadRunner.post(new InterstitialFullCachedRunnable(this));

    }


}
