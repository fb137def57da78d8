// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a splash ad. Showing puts a plain grey view
// into the container, reports show, and dismisses itself after one second.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    public static final long SHOW_MILLIS = 1000;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot, with its time-out, and the request info go unused, so onAdLoadTimeout is never
     * called in this stub; the real SDK loads with them and reports a load that runs past the
     * time-out.
     */
    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo requestInfo, final GMSplashAdLoadCallback callback) {
        startLoad(new Runnable() {
            @Override
            public void run() {
                callback.onSplashAdLoadSuccess();
            }
        }, null, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(final ViewGroup container) {
        final GMSplashAdListener l = listener;
        if (container == null || !markShown()) {
            if (l != null) {
                l.onAdShowFail(notReadyError());
            }
            return;
        }
        final View view = new View(container.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onAdClicked();
                }
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (l != null) {
            l.onAdShow();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                if (l != null) {
                    l.onAdDismiss();
                }
            }
        }, SHOW_MILLIS);
    }
}
