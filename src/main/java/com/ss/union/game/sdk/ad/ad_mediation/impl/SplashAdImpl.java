package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import app.core.AdLog;
import app.core.MainThreadRunner;
import app.core.AdLogger;

import org.json.JSONArray;

public class SplashAdImpl implements LGMediationAdSplashAd {
    public static final String TAG = "LGMediationAdSplashAdImpl";
    private final LGMediationAdSplashAdDTO adDto;
    private InteractionCallback interactionCallback;

    private GMSplashAd splashAd;
    private FrameLayout mContainerView;
    private boolean dismissed = false;
    private Activity activity;

    public SplashAdImpl(GMSplashAd splashAd, LGMediationAdSplashAdDTO adDto) {
        this.splashAd = splashAd;
        this.adDto = adDto;
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable e) {

            }
        }
        removeSplashView();
    }

    @Override
    public String getPreEcpm() {
        if (splashAd == null) {
            return "";
        }
        return splashAd.getPreEcpm();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {

        this.interactionCallback = callback;
    }

    @Override
    public void showSplashAd(final Activity activity) {

        if (activity == null) {
            AdLog.log("showSplashVideoAd() activity = null");
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    showSplashAd(activity);
                }
            });
            return;
        }

        AdLog.log("showSplashVideoAd() start");

        if (mContainerView != null) {
            AdLog.log("showSplashVideoAd() mContainerView != null");
            return;
        }
        this.activity = activity;

        splashAd.setAdSplashListener(new GMSplashAdListener() {

            @Override
            public void onAdClicked() {
                AdLog.log("showSplashVideoAd() onAdClicked");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onAdClicked();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onAdDismiss() {
                AdLog.log("showSplashVideoAd() onAdDismiss");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        removeSplashView();
                    }
                });
            }

            @Override
            public void onAdShow() {
                AdLog.log("showSplashVideoAd() onAdShow");
                if (AdLogger.isDetectionEnabled()) {
                    try {
                        JSONArray materials = new JSONArray();
                        GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                        if (showEcpm != null) {
                            materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), true, 0, null, showEcpm.getPreEcpm()));
                        }
                        AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "splash", true, materials, 0, null);
                    } catch (Exception e) {
                    }
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onAdShow();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                    }
                });
            }

            @Override
            public void onAdShowFail(@NonNull final AdError adError) {
                AdLog.log("showSplashVideoAd() onAdShowFail code = " + adError.code + "---message = " + adError.message);
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                if (AdLogger.isDetectionEnabled()) {
                    try {
                        JSONArray materials = new JSONArray();
                        GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                        if (showEcpm != null) {
                            materials.put(AdLogger.buildAdStatusDetail(showEcpm.getAdNetworkPlatformName(), showEcpm.getAdNetworkRitId(), false, 0, null, showEcpm.getPreEcpm()));
                        }
                        AdLogger.reportDetection("ohayoo_ad_show", adDto.codeID, "splash", false, materials, adError.code, adError.message);
                    } catch (Exception e) {
                    }
                }
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onAdShowFail(adError.code, adError.message);
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                        removeSplashView();
                    }
                });
            }

            @Override
            public void onAdSkip() {
                AdLog.log("showSplashVideoAd() onAdSkip");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionCallback != null) {
                            interactionCallback.onAdSkip();
                        } else {
                            AdLog.log("RewardVideoAd InteractionCallback is null");
                        }
                        SplashAdImpl.this.destroy();
                    }
                });
            }
        });

        mContainerView = new FrameLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerView.setLayoutParams(layoutParams);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            activity.getWindowManager().addView(mContainerView, params);
            mContainerView.post(new Runnable() {
                @Override
                public void run() {
                    splashAd.showAd(mContainerView);
                }
            });
            AdLog.log("showSplashVideoAd() addView success");
        } catch (Throwable e) {
            AdLog.log("showSplashVideoAd() addView error " + e.getMessage());
            removeSplashView();
        }
    }

    private void removeSplashView() {
        if (dismissed)
            return;
        dismissed = true;
        try {
            if (mContainerView != null) {
                mContainerView.removeAllViews();
                activity.getWindowManager().removeView(mContainerView);
            }
        } catch (Throwable e) {
        }
        if (interactionCallback != null) {
            interactionCallback.onAdDismiss();
        }
    }
}
