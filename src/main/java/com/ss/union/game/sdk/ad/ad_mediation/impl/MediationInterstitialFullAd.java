/*
 * Adapts a mediation interstitial to the SDK's interstitial interface. A listener is bound each
 * time showInterstitialFullAd runs on the main thread, and it captures the callback held at that
 * moment. A callback set later applies only to the next show. Events are logged and then handed to
 * that captured callback on the main thread, and show and show failure are first sent to detection
 * under the "interstitial_full" type. isReady, getPreEcpm and destroy delegate directly to the
 * mediation ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

/**
 * A loaded interstitial: shows it on the main thread and passes its events to the interaction
 * callback on the main thread.
 */
public class MediationInterstitialFullAd implements LGMediationAdInterstitialFullAd {
    /**
     * Supplies codeID, the ad unit id placed in show reports.
     */
    private final LGMediationAdInterstitialFullAdDTO adDto;
    private final GMInterstitialFullAd interstitialAd;
    /**
     * Not read by events directly; showInterstitialFullAd passes its current value to
     * bindListener.
     */
    private InteractionCallback interactionCallback;

    public MediationInterstitialFullAd(GMInterstitialFullAd interstitialAd, LGMediationAdInterstitialFullAdDTO adDto) {
        this.interstitialAd = interstitialAd;
        this.adDto = adDto;
    }

    /**
     * A new listener is set on each show and closes over the callback given, so events of that
     * show go to that callback.
     */
    private void bindListener(final InteractionCallback callback) {
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                // The detection report is sent before posting, so it is made even when no callback
                // exists.
                reportShow(true, 0, null);
                post("show", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onInterstitialFullShow();
                    }
                });
            }

            @Override
            public void onInterstitialFullShowFail(final AdError error) {
                // The error is sent to the error-convert service and detection before the game's
                // callback, which runs afterwards on the main thread.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                reportShow(false, error.code, error.message);
                post("show fail", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onInterstitialFullShowFail(error.code, error.message);
                    }
                });
            }

            @Override
            public void onInterstitialFullClick() {
                post("click", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onInterstitialFullClick();
                    }
                });
            }

            @Override
            public void onInterstitialFullClosed() {
                post("close", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onInterstitialFullClosed();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                post("complete", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoComplete();
                    }
                });
            }

            @Override
            public void onVideoError() {
                post("error", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoError();
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                post("skip", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSkippedVideo();
                    }
                });
            }
        });
    }

    private void reportShow(boolean success, int code, String message) {
        // Nothing is built or sent when detection is disabled.
        if (!AdLogger.isDetectionEnabled()) return;
        // Exceptions inside the report are swallowed, so the event is still posted to the
        // callback.
        try {
            JSONArray materials = new JSONArray();
            // A null value leaves the materials array empty in the report.
            GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
            if (showEcpm != null) {
                materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), success, 0, null, showEcpm.getPreEcpm()));
            }
            AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "interstitial_full", success, materials, code, message);
        } catch (Exception e) {
        }
    }

    /**
     * Takes the callback as an argument instead of reading the field, so it checks the callback
     * captured when the show started.
     */
    private static void post(String event, final InteractionCallback callback, final Runnable toCallback) {
        AdLog.log("showInterstitialFullAd() " + event);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // If no callback was set before the show, the event is only logged.
                if (callback != null) {
                    toCallback.run();
                } else {
                    AdLog.log("InterstitialFullAd InteractionCallback is null");
                }
            }
        });
    }

    @Override
    public void destroy() {
        interstitialAd.destroy();
    }

    @Override
    public String getPreEcpm() {
        return interstitialAd.getPreEcpm();
    }

    @Override
    public boolean isReady() {
        return interstitialAd.isReady();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public void showInterstitialFullAd(final Activity activity) {
        // When called off the main thread, or from a thread with no looper, the method reposts
        // itself to the main thread and returns, and the reposted run continues below.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    showInterstitialFullAd(activity);
                }
            });
            return;
        }
        AdLog.log("showInterstitialFullAd() start");
        // Binding before showAd ensures events raised while showing are delivered to this
        // callback.
        bindListener(interactionCallback);
        interstitialAd.showAd(activity);
    }
}
