/*
 * Handles the SDK's reward video load events for one GMRewardAd on behalf of a listener. A load or
 * a failure is logged and, with detection enabled, reported as a JSON array of per-network entries
 * read from the ad; a failure also goes to the error convert service. The cached event is only
 * logged. All three events finish by posting a runnable via MainThreadRunner, and both load and
 * cached hand the listener rewardAdImpl, the one wrapper LGMediationAdServiceImpl created before
 * the load began.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

class RewardVideoLoadCallback implements GMRewardedAdLoadCallback {
    public final LGMediationAdServiceImpl service;
    public final GMRewardAd ad;
    public final String codeId;
    public final LGMediationAdService.MediationRewardVideoAdListener listener;
    /**
     * Shared wrapper: no new wrapper is built per event, so anything set on it after the load
     * event is still there at the cached event.
     */
    public final LGMediationAdRewardVideoAd rewardAdImpl;
    public RewardVideoLoadCallback(LGMediationAdServiceImpl service, GMRewardAd ad, String codeId, LGMediationAdService.MediationRewardVideoAdListener listener, LGMediationAdRewardVideoAd rewardAdImpl) {
        this.service = service;
        this.ad = ad;
        this.codeId = codeId;
        this.listener = listener;
        this.rewardAdImpl = rewardAdImpl;
    }


    @Override
    public void onRewardVideoAdLoad() {
        AdLog.log("loadRewardAd() AdLoaded");
        if (AdLogger.isDetectionEnabled()) {
            // An Exception while building the report is caught, so the load is still posted below.
            try {
                JSONArray jsonArray = new JSONArray();
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                for (int i = 0; i < adLoadInfoList.size(); i++) {
                    AdLoadInfo info = adLoadInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                }
                // Cached ads follow load info entries, flagged true with their pre-eCPM; one load
                // info entry and two cached ads give false, true, true.
                List<GMAdEcpmInfo> adEcpmInfoList = ad.getCacheList();
                for (int i = 0; i < adEcpmInfoList.size(); i++) {
                    GMAdEcpmInfo info = adEcpmInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatusDetail(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm()));
                }
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "reward", true,
                        jsonArray, 0, null);
            } catch (Exception e) {

            }

        }
        MainThreadRunner.post(new RewardVideoLoadRunnable(this));
    }


    @Override
    public void onRewardVideoLoadFail(@NonNull AdError adError) {
        int code = adError.code;
        // A null or empty message becomes "" for the entity, the report and the listener.
        String msg = TextUtils.isEmpty(adError.message) ? "" : adError.message;
        AdLog.log("loadRewardAd() fail " + adError.toString());
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, msg));
        if (AdLogger.isDetectionEnabled()) {
            try {
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                JSONArray jsonArray = new JSONArray();
                // An empty load info list still yields a report, with an empty array.
                if (adLoadInfoList.size() > 0) {
                    for (int i = 0; i < adLoadInfoList.size(); i++) {
                        AdLoadInfo info = adLoadInfoList.get(i);
                        jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                    }
                }
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "reward", false,
                        jsonArray, code, msg);
            } catch (Exception e) {

            }
        }
        MainThreadRunner.post(new RewardVideoErrorRunnable(this, code, msg));
    }

    /**
     * Posts without error conversion or detection reporting.
     */
    @Override
    public void onRewardVideoCached() {
        AdLog.log("loadRewardAd() Cached");
        MainThreadRunner.post(new RewardVideoCachedRunnable(this));
    }
}
