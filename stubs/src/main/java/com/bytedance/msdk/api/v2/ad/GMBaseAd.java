// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk, not served): the base of every stand-in ad. A load
// asks no network: with an ad unit id it yields one plain ad from the "pangle" network on the main thread.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GMBaseAd {
    public static final String NETWORK = "pangle";
    public static final String PRE_ECPM = "100.0";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Activity activity;
    protected final String adUnitId;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private final List<AdLoadInfo> loadInfos = new ArrayList<>();

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Loads on the main thread: onLoaded (and then onCached, if given) or onFail with an AdError. */
    protected void startLoad(final Runnable onLoaded, final Runnable onCached, final FailCallback onFail) {
        post(new Runnable() {
            @Override
            public void run() {
                loadInfos.clear();
                if (destroyed || TextUtils.isEmpty(adUnitId)) {
                    AdError error = new AdError(40001, destroyed ? "ad destroyed" : "ad unit id is empty");
                    loadInfos.add(new AdLoadInfo(NETWORK, adUnitId, error.code, error.message));
                    onFail.onFail(error);
                    return;
                }
                loaded = true;
                shown = false;
                onLoaded.run();
                if (onCached != null) {
                    onCached.run();
                }
            }
        });
    }

    protected interface FailCallback {
        void onFail(AdError error);
    }

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    protected static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Marks the ad shown; false (with no change) when it is not ready to show. */
    protected boolean markShown() {
        if (!isReady()) {
            return false;
        }
        shown = true;
        return true;
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public String getPreEcpm() {
        return loaded ? PRE_ECPM : "";
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo(NETWORK, adUnitId, PRE_ECPM) : null;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return new ArrayList<>(loadInfos);
    }

    public List<GMAdEcpmInfo> getCacheList() {
        if (!loaded || destroyed) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Collections.singletonList(new GMAdEcpmInfo(NETWORK, adUnitId, PRE_ECPM)));
    }

    protected static AdError notReadyError() {
        return new AdError(40002, "ad not ready");
    }
}
