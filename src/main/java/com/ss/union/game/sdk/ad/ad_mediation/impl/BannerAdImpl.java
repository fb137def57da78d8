/*
 * Adapts a mediation banner to the SDK's banner interface. The constructor registers one listener
 * on the banner, and it stays for the banner's whole life. Each event is logged, and show and show
 * failure are also reported to detection. The event is then posted to the main thread, where it
 * reads the interactionCallback field at that moment. So a callback set after construction still
 * receives later events, and events that arrive while the field is null are logged and dropped.
 * Both show overloads first detach the banner view from any parent, so the same view can be shown
 * again in a new place.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import app.core.AdLog;
import app.core.AdLogger;
import app.core.MainThreadRunner;

import org.json.JSONArray;

/**
 * A loaded banner: shows the SDK's banner view in a container or over the activity at (x, y), and
 * passes its events to the interaction callback on the main thread.
 */
public class BannerAdImpl implements LGMediationAdBannerAd {
    /**
     * Only its codeID is read, and it is used as the ad unit id in show reports.
     */
    private final LGMediationAdNativeBannerAdDTO adDto;
    private final GMBannerAd bannerAd;
    /**
     * Read on the main thread each time an event is delivered; while it is null, events are only
     * logged.
     */
    private InteractionCallback interactionCallback;

    public BannerAdImpl(GMBannerAd bannerAd, LGMediationAdNativeBannerAdDTO adDto) {
        this.bannerAd = bannerAd;
        this.adDto = adDto;
        // Bound once here rather than at show time, so the same listener serves every later show
        // call.
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                post("onAdOpened", new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdOpened();
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                post("onAdLeftApplication", new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdLeftApplication();
                    }
                });
            }

            @Override
            public void onAdClosed() {
                post("onAdClosed", new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdClosed();
                    }
                });
            }

            @Override
            public void onAdClicked() {
                post("onAdClicked", new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdClicked();
                    }
                });
            }

            @Override
            public void onAdShow() {
                // Reported before posting, so detection counts the show even when no callback is
                // set.
                reportShow(true, 0, null);
                post("onAdShow", new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdShow();
                    }
                });
            }

            @Override
            public void onAdShowFail(@NonNull final AdError adError) {
                // The error goes to the error-convert service and to detection first; the game's
                // callback runs later on the main thread.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                reportShow(false, adError.code, adError.message);
                post("onAdShowFail", new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdShowFail(adError.code, adError.message);
                    }
                });
            }
        });
    }

    private void reportShow(boolean success, int code, String message) {
        // With detection off, nothing is built or sent.
        if (!AdLogger.isDetectionEnabled()) return;
        // An exception while building or sending the report is swallowed, so the event still goes
        // on to post().
        try {
            JSONArray materials = new JSONArray();
            // May be null, in which case the report goes out with an empty materials array.
            GMAdEcpmInfo showEcpm = bannerAd.getShowEcpm();
            if (showEcpm != null) {
                materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), success, 0, null, showEcpm.getPreEcpm()));
            }
            AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "banner", success, materials, code, message);
        } catch (Exception e) {
        }
    }

    /** Logs the event and hands it to the interaction callback on the main thread, if one is set. */
    private void post(final String event, final Runnable toCallback) {
        // Logged at once on the calling thread; the callback itself runs later.
        AdLog.log("showBannerAd() " + event);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The field is read here on the main thread, not when the SDK raised the event, so
                // the most recently set callback receives it.
                if (interactionCallback != null) {
                    toCallback.run();
                } else {
                    AdLog.log("BannerAd InteractionCallback is null");
                }
            }
        });
    }

    @Override
    public void remove() {
        bannerAd.destroy();
    }

    @Override
    public String getPreEcpm() {
        return bannerAd.getPreEcpm();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    /** Shows the banner over the activity's content, its top-left corner at (x, y) pixels. */
    @Override
    public void show(Activity activity, int x, int y) {
        // When the banner has no view, nothing is added and only detachedBannerView's log line
        // marks it.
        View view = detachedBannerView();
        if (view == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps a size the view already carries; with no layout params the banner wraps its
        // content. For example, a view with 600x100 params shown at (20, 40) is added at 600x100
        // with left margin 20 and top margin 40.
        if (view.getLayoutParams() != null) {
            params.width = view.getLayoutParams().width;
            params.height = view.getLayoutParams().height;
        }
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
    }

    @Override
    public void show(ViewGroup container) {
        View view = detachedBannerView();
        if (view == null) return;
        // Clears the container first, so after each call it holds only the banner.
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Returns the banner view freed from its current parent, because an Android view can have only
     * one parent and addView would throw otherwise. After logging, returns null when the SDK gives
     * no view.
     */
    private View detachedBannerView() {
        View view = bannerAd.getBannerView();
        if (view == null) {
            AdLog.log("showBannerAd() banner view is null");
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
