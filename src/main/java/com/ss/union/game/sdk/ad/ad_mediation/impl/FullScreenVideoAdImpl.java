/*
 * Adapts a mediation full-screen video to the SDK's full-screen video interface. The listener is
 * bound only when showFullScreenVideoAd runs on the main thread, and it captures the callback set
 * at that moment. Calling setInteractionCallback afterwards does not change where that show's
 * events go. Each event is logged and posted to the main thread, and show and show failure also go
 * to detection. When the captured callback was null, events are only logged. isReady, getPreEcpm
 * and destroy pass straight through to the mediation ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

/**
 * A loaded full-screen video: shows it on the main thread and passes its events to the interaction
 * callback on the main thread.
 */
public class FullScreenVideoAdImpl implements LGMediationAdFullScreenVideoAd {
    /**
     * Only codeID is read, and it is used as the ad unit id in show reports.
     */
    private final LGMediationAdFullScreenVideoAdDTO adDto;
    private final GMFullVideoAd fullVideoAd;
    /**
     * Handed to bindListener at show time; events use that captured value, not this field.
     */
    private InteractionCallback interactionCallback;

    public FullScreenVideoAdImpl(GMFullVideoAd fullVideoAd, LGMediationAdFullScreenVideoAdDTO adDto) {
        this.fullVideoAd = fullVideoAd;
        this.adDto = adDto;
    }

    /**
     * Called on every show, setting a new listener that closes over the callback passed in.
     */
    private void bindListener(final InteractionCallback callback) {
        fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                // Reported before posting, so detection counts the show whether or not a callback
                // is set.
                reportShow(true, 0, null);
                post("show", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFullVideoAdShow();
                    }
                });
            }

            @Override
            public void onFullVideoAdShowFail(final AdError error) {
                // The error reaches the error-convert service and detection first; the game's
                // callback runs later on the main thread.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", error.code, error.message));
                reportShow(false, error.code, error.message);
                post("show fail", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFullVideoAdShowFail(error.code, error.message);
                    }
                });
            }

            @Override
            public void onFullVideoAdClick() {
                post("click", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFullVideoAdClick();
                    }
                });
            }

            @Override
            public void onFullVideoAdClosed() {
                post("close", callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFullVideoAdClosed();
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
        // Returns at once when detection is off.
        if (!AdLogger.isDetectionEnabled()) return;
        // An exception from building or sending is swallowed, so the event still reaches post().
        try {
            JSONArray materials = new JSONArray();
            // When null, the report goes out with an empty materials array.
            GMAdEcpmInfo showEcpm = fullVideoAd.getShowEcpm();
            if (showEcpm != null) {
                materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), success, 0, null, showEcpm.getPreEcpm()));
            }
            AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "full", success, materials, code, message);
        } catch (Exception e) {
        }
    }

    /**
     * Static and given the callback explicitly, so it checks the one captured by bindListener
     * rather than the current field.
     */
    private static void post(String event, final InteractionCallback callback, final Runnable toCallback) {
        AdLog.log("showFullScreenVideoAd() " + event);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Null here means no callback was set before the show began; the event is then
                // only logged.
                if (callback != null) {
                    toCallback.run();
                } else {
                    AdLog.log("FullScreenVideoAd InteractionCallback is null");
                }
            }
        });
    }

    @Override
    public void destroy() {
        fullVideoAd.destroy();
    }

    @Override
    public String getPreEcpm() {
        return fullVideoAd.getPreEcpm();
    }

    @Override
    public boolean isReady() {
        return fullVideoAd.isReady();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        // Off the main thread the call reposts itself and returns, and the second run takes the
        // path below. This includes threads without a looper, where myLooper() is null.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    showFullScreenVideoAd(activity);
                }
            });
            return;
        }
        AdLog.log("showFullScreenVideoAd() start");
        // The listener is bound before the ad is shown, so events raised during showFullAd reach
        // this callback.
        bindListener(interactionCallback);
        fullVideoAd.showFullAd(activity);
    }
}
