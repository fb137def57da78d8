/*
 * Turns the SDK's banner load result for one GMBannerAd into calls on the caller's banner
 * listener. Both outcomes are logged, a failure also goes to the error convert service, and when
 * detection is enabled a JSON array describing each network's attempt is built from the ad and
 * reported. The listener is then reached only through BannerErrorRunnable or BannerLoadRunnable
 * posted via MainThreadRunner, which read listener, ad and dto back from this object.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.List;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

class BannerLoadCallback implements GMBannerAdLoadCallback {
    public final LGMediationAdServiceImpl service;
    /**
     * The object the load was started on; it is queried for per-network load info and, on success,
     * wrapped for the listener.
     */
    public final GMBannerAd ad;
    public final String codeId;
    public final LGMediationAdService.MediationBannerAdListener listener;
    public final LGMediationAdNativeBannerAdDTO dto;
    public BannerLoadCallback(LGMediationAdServiceImpl service, GMBannerAd ad, String codeId, LGMediationAdService.MediationBannerAdListener listener, LGMediationAdNativeBannerAdDTO dto) {
        this.service = service;
        this.ad = ad;
        this.codeId = codeId;
        this.listener = listener;
        this.dto = dto;
    }


    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        int code = adError.code;
        // A null or empty SDK message is replaced by "", so the error convert entity, the report
        // and the listener all get a non-null string.
        String msg = TextUtils.isEmpty(adError.message) ? "" : adError.message;
        AdLog.log("loadBannerAd() fail " + adError.toString());
        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, msg));
        if (AdLogger.isDetectionEnabled()) {
            // An Exception while reading load info or building the report is caught, so the error
            // is still posted to the listener below.
            try {
                // Failure reports hold only load info entries, each flagged false; two attempted
                // networks give a two-element array, and an empty list gives an empty one.
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                JSONArray jsonArray = new JSONArray();
                if (adLoadInfoList.size() > 0) {
                    for (int i = 0; i < adLoadInfoList.size(); i++) {
                        AdLoadInfo info = adLoadInfoList.get(i);
                        jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                    }
                }
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "banner", false,
                        jsonArray, code, msg);
            } catch (Exception e) {
            }
        }
        MainThreadRunner.post(new BannerErrorRunnable(this, code, msg));
    }

    @Override
    public void onAdLoaded() {
        AdLog.log("loadBannerAd() AdLoaded");
        if (AdLogger.isDetectionEnabled()) {
            try {
                JSONArray jsonArray = new JSONArray();
                List<AdLoadInfo> adLoadInfoList = ad.getAdLoadInfoList();
                for (int i = 0; i < adLoadInfoList.size(); i++) {
                    AdLoadInfo info = adLoadInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatus(info.getAdnName(), info.getMediationRit(), false, info.getErrCode(), info.getErrMsg()));
                }
                // Cached ads are appended after the load info entries, flagged true with their
                // pre-eCPM; two load info entries and one cached ad give entries false, false,
                // true.
                List<GMAdEcpmInfo> adEcpmInfoList = ad.getCacheList();
                for (int i = 0; i < adEcpmInfoList.size(); i++) {
                    GMAdEcpmInfo info = adEcpmInfoList.get(i);
                    jsonArray.put(AdLogger.buildAdStatusDetail(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm()));
                }
                AdLogger.reportDetection("ohayoo_ad_load", codeId, "banner", true,
                        jsonArray, 0, null);
            } catch (Exception e) {
            }
        }
        // The listener's BannerAdImpl is built inside the posted runnable, after logging and
        // reporting have finished.
        MainThreadRunner.post(new BannerLoadRunnable(this));
    }


}
