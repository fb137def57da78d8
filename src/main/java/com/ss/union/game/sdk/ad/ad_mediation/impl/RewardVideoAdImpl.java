package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.HashMap;
import java.util.Map;

import app.core.AdGate;
import app.core.AdLog;
import app.core.MainThreadRunner;
import app.core.AdLogger;

import org.json.JSONArray;

public class RewardVideoAdImpl implements LGMediationAdRewardVideoAd {
    private final LGMediationAdRewardVideoAdDTO adDto;
    private LGMediationAdRewardVideoAd.InteractionCallback interactionCallback;

    private GMRewardAd rewardAd;

    public RewardVideoAdImpl(GMRewardAd rewardAd, LGMediationAdRewardVideoAdDTO adDto) {
        this.rewardAd = rewardAd;
        this.adDto = adDto;
    }

    private void bindRewardListener(
            final GMRewardAd ttRewardAd,
            final LGMediationAdRewardVideoAd.InteractionCallback callback
    ) {
        ttRewardAd.setRewardAdListener(new GMRewardedAdListener() {

            @Override
            public void onRewardClick() {
                AdLog.log("showRewardAd() click");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardClick();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                final boolean rewardVerify = rewardItem.rewardVerify();
                final float amount = rewardItem.getAmount();
                String rewardName = "";
                if (!TextUtils.isEmpty(rewardItem.getRewardName())) {
                    rewardName = rewardItem.getRewardName();
                }
                AdLog.log("showRewardAd() reward verify rewardVerify= " + rewardVerify + " amount= " + amount + " rewardName= " + rewardName);
                final String finalRewardName = rewardName;
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardVerify(rewardVerify, amount, finalRewardName);
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardedAdClosed() {
                AdLog.log("showRewardAd() close");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardedAdClosed();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardedAdShow() {
                AdLog.log("showRewardAd() show");
                if (AdLogger.isDetectionEnabled()) {
                    try {
                        JSONArray materials = new JSONArray();
                        GMAdEcpmInfo showEcpm = ttRewardAd.getShowEcpm();
                        if (showEcpm != null) {
                            materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), true, 0, null, showEcpm.getPreEcpm()));
                        }
                        AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "reward", true, materials, 0, null);
                    } catch (Exception e) {
                    }
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardedAdShow();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onRewardedAdShowFail(@NonNull final AdError error) {
                AdLog.log("showRewardAd() onRewardedAdShowFail code = " + error.code + "--message = " + error.message);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                if (AdLogger.isDetectionEnabled()) {
                    try {
                        JSONArray materials = new JSONArray();
                        GMAdEcpmInfo showEcpm = ttRewardAd.getShowEcpm();
                        if (showEcpm != null) {
                            materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), false, 0, null, showEcpm.getPreEcpm()));
                        }
                        AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "reward", false, materials, error.code, error.message);
                    } catch (Exception e) {
                    }
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRewardedAdShowFail(error.code, error.message);
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                AdLog.log("showRewardAd() skip");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSkippedVideo();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                AdLog.log("showRewardAd() complete");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoComplete();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onVideoError() {
                AdLog.log("showRewardAd() error");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoError();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    @Override
    public String getPreEcpm() {
        if (rewardAd != null) {
            return rewardAd.getPreEcpm();
        }
        return "";
    }

    @Override
    public boolean isReady() {
        if (AdGate.shouldSkipAds()) return true;

        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void setInteractionCallback(LGMediationAdRewardVideoAd.InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @MainThread
    @Override
    public void showRewardAd(final Activity activity) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    showRewardAd(activity);
                }
            });
            return;
        }
        // Ads are bypassed: report a completed, rewarded view right away.
        if (AdGate.shouldSkipAds()) {
            LGMediationAdRewardVideoAd.InteractionCallback callback = interactionCallback;
            if (callback != null) {
                callback.onVideoComplete();
                interactionCallback.onRewardVerify(true, 1, "1");
                interactionCallback.onRewardedAdClosed();
            }
            return;
        }
        AdLog.log("showRewardAd() start");
        if (rewardAd != null) {
            bindRewardListener(rewardAd, interactionCallback);
            rewardAd.showRewardAd(activity);
        }
    }

    @Override
    public void showRewardAd(final Activity activity, final TTAdConstant.GroMoreRitScenes groMoreRitScenes, final String customizeScenes) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    showRewardAd(activity, groMoreRitScenes, customizeScenes);
                }
            });
            return;
        }
        if (AdGate.shouldSkipAds()) {
            LGMediationAdRewardVideoAd.InteractionCallback callback = interactionCallback;
            if (callback != null) {
                callback.onRewardVerify(true, 1, "1");
                interactionCallback.onVideoComplete();
                interactionCallback.onRewardedAdClosed();
            }
            return;
        }
        if (groMoreRitScenes == null) {
            this.showRewardAd(activity);
            return;
        }
        Map<String, Object> extraData = new HashMap<>();
        extraData.put(TTAdConstant.GroMoreExtraKey.RIT_SCENES, groMoreRitScenes);
        extraData.put(TTAdConstant.GroMoreExtraKey.CUSTOMIZE_RIT_SCENES, customizeScenes);
        AdLog.log("showRewardAd() with scenes start");
        if (rewardAd != null) {
            bindRewardListener(rewardAd, interactionCallback);
            rewardAd.showRewardAd(activity, extraData);
        }
    }

}
