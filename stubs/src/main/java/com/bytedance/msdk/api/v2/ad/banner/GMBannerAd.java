// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): a banner ad. Its view is a plain grey box
// of the slot's size; it reports show once it is attached to a window and click when tapped.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMAdSlotBanner slot;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotBanner adSlot, final GMBannerAdLoadCallback callback) {
        this.slot = adSlot;
        startLoad(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded();
            }
        }, null, callback::onAdFailedToLoad);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /** The banner's view, made once per load; null before a load succeeds. */
    public View getBannerView() {
        if (bannerView != null) {
            return bannerView;
        }
        if (!isReady()) {
            return null;
        }
        View view = new View(activity);
        view.setBackgroundColor(Color.LTGRAY);
        int width = slot != null && slot.width > 0 ? slot.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = slot != null && slot.height > 0 ? slot.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setMinimumHeight(150);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (markShown() && listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        bannerView = view;
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
