/*
 * A single instance wraps the AppLog analytics SDK. Every id getter and registerCallback runs
 * ensureStarted first, which initialises AppLog at most once with the analytics app id and the
 * configured channel. registerCallback gives its callback the device and install ids and marks the
 * ids as known. It then replays the current A/B config and OAID to every listener registered
 * before that point.
 */
package com.ss.union.game.sdk.core.applog;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppContext;
import app.core.OaIdListener;
import core.AppLogCallback;

/**
 * Starts the analytics log once and hands out its ids. Listeners registered after the ids are
 * known are called at once.
 */
public class AppLogManager {
    private static final AppLogManager INSTANCE = new AppLogManager();
    /**
     * Copy-on-write lists, so registerCallback can loop over them while another thread adds a
     * listener.
     */
    private final List<AppLogAbConfigGetListener> abConfigListeners = new CopyOnWriteArrayList<>();
    private final List<OaIdListener> oaIdListeners = new CopyOnWriteArrayList<>();
    /**
     * Read and written only inside the synchronized ensureStarted, so AppLog.init runs once even
     * with concurrent first calls.
     */
    private boolean started;
    /**
     * Volatile so that the add methods on other threads see the flag that registerCallback sets.
     */
    private volatile boolean idsKnown;

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    private synchronized void ensureStarted() {
        if (!started) {
            started = true;
            AppLog.init(AppContext.getContext(), AppIdManager.apAppID(), ConfigManager.AppConfig.appChannel());
        }
    }

    public void registerCallback(AppLogCallback callback) {
        ensureStarted();
        if (callback != null) {
            // The callback is optional. A null callback still starts AppLog and triggers the
            // listener replay.
            callback.onDeviceInfoReady(getDid(), getIid());
        }
        // Set only after the callback has its ids. From here on, new listeners are served right
        // away in their add method.
        idsKnown = true;
        JSONObject abConfig = AppLog.getAbConfig();
        for (AppLogAbConfigGetListener listener : abConfigListeners) {
            // Every listener gets the same config object, and changed is always false here.
            listener.onAbConfigGet(false, abConfig);
        }
        String oaid = AppLog.getOaid();
        for (OaIdListener listener : oaIdListeners) {
            listener.onOaidUpdated(oaid);
        }
    }

    public String getDid() {
        ensureStarted();
        return AppLog.getDid();
    }

    public String getIid() {
        ensureStarted();
        return AppLog.getIid();
    }

    public String getSsid() {
        ensureStarted();
        return AppLog.getSsid();
    }

    public String getUuid() {
        ensureStarted();
        return AppLog.getUserUniqueID();
    }

    public void addAbConfigGetListener(AppLogAbConfigGetListener listener) {
        if (listener != null) {
            abConfigListeners.add(listener);
            if (idsKnown) {
                listener.onAbConfigGet(false, AppLog.getAbConfig());
            }
        }
    }

    public void addOaIdListener(OaIdListener listener) {
        if (listener != null) {
            oaIdListeners.add(listener);
            if (idsKnown) {
                listener.onOaidUpdated(AppLog.getOaid());
            }
        }
    }
}
