/*
 * Holds the behaviour-check switch config. loadConfig fills the static config from a cached JSON
 * string or an empty default and may start a server fetch, which stores the fetched data for a
 * later load rather than replacing the config in memory. Fetching is limited by a stored
 * next-fetch time and by the isFetching flag, so a call made while a request is pending sends no
 * second one. A foreground callback calls LogUploader and retries the fetch each time the app
 * returns to the foreground. isEnabled and saveNextFetchTime read the static config, so loadConfig
 * must run before them.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import android.app.Activity;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.AppVersionUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogUploader;

import java.util.Calendar;
import java.util.Date;

import app.core.BehaviourConfig;
import app.core.AppRequest;
import app.core.RequestCallback;
import app.core.NetResult;
import app.core.SpStore;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviourConfigManager {
    private static final String PREF_NAME = "SP_NAME_BEHAVIOR_CONFIG";
    private static final String PREF_KEY_CONFIG = "SP_KEY_BEHAVIOR_CONFIG";
    private static final String PREF_KEY_NEXT_FETCH_TIME = "SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME";
    private static final String CONFIG_URL = LGUris.path("/client/tools/behavior/config");

    private static boolean isFetching;
    /**
     * Null until loadConfig runs.
     */
    public static BehaviourConfig config;

    public static void refreshConfig() {
        fetchConfig();
    }

    public static boolean setFetching(boolean fetching) {
        isFetching = fetching;
        return fetching;
    }

    public static void scheduleNextFetch() {
        saveNextFetchTime();
    }

    private static BehaviourConfig readCachedConfig() {
        SpStore sp = SpStore.of(PREF_NAME);
        String config = sp.getString(PREF_KEY_CONFIG);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        BehaviourConfig ret = null;
        try {
            JSONObject configJson = new JSONObject(config);
            ret = new BehaviourConfig(configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static void saveNextFetchTime() {
        // 下次可拉取时间：今天 23:59:59 再加上配置的秒数
        Calendar calendar = Calendar.getInstance();
        // Keeps today's date and sets the time to 23:59:59, so the next allowed fetch is just
        // before midnight plus the configured delay; with fetchDelaySeconds 3600 it falls at
        // 00:59:59 tomorrow.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);

        Date date = calendar.getTime();
        long ms = date.getTime();
        // Multiplies as long, so large second counts do not overflow int.
        long randomInMS = config.fetchDelaySeconds * 1000L;
        long futureMS = ms + randomInMS;

        SpStore sp = SpStore.of(PREF_NAME);
        sp.putLong(PREF_KEY_NEXT_FETCH_TIME, futureMS);
    }

    private static long readNextFetchTime() {
        SpStore sp = SpStore.of(PREF_NAME);
        return sp.getLong(PREF_KEY_NEXT_FETCH_TIME);
    }

    public static boolean isEnabled() {
        if (ConfigManager.AppConfig.isDebug()) {
            return false;
        }
        return config.isEnabled();
    }

    public static boolean isFetchDue() {
        long nextFetchTime = readNextFetchTime();
        long curTime = System.currentTimeMillis();
        // Due once the clock reaches the stored next-fetch time; a stored time of 0 is always in
        // the past.
        return (curTime - nextFetchTime) >= 0;
    }

    private static void fetchConfig() {
        if (!isFetchDue()) {
            return;
        }

        // The due check runs first, so isFetching only blocks a request once the fetch window has
        // already opened.
        if (isFetching) {
            return;
        }
        // Set before the request starts; both callbacks clear it, so a response of either kind
        // allows the next fetch.
        isFetching = true;
        AppRequest download = NetFacade.createDownloader(CONFIG_URL);
        download.addParam("devicePlatform", "android");
        download.addParam("package", ConfigManager.PackageConfig.getPackageName());
        download.addParam("appName", ConfigManager.AppConfig.appName());
        download.addParam("sdkVersion", "3.0.1.0");
        download.addParam("appVersion", AppVersionUtil.getVersionName());
        download.jsonResult(new RequestCallback<JSONObject, AppRequest>() {
            @Override
            public void onNetError(AppRequest downloader, NetResult<JSONObject, AppRequest> result) {
                super.onNetError(downloader, result);
                setFetching(false);
            }

            @Override
            public void onNetSuccess(AppRequest downloader, NetResult<JSONObject, AppRequest> result) {
                super.onNetSuccess(downloader, result);
                setFetching(false);
                // The next-fetch time is stored on every success, even when the body is empty or
                // unparsable, so a bad response still waits for the next window.
                scheduleNextFetch();
                if (TextUtils.isEmpty(result.rawBody)) {
                    return;
                }
                try {
                    JSONObject rawJson = new JSONObject(result.rawBody);
                    // getJSONObject throws when "data" is missing, and the catch below swallows
                    // it, so the old cached string stays.
                    JSONObject data = rawJson.getJSONObject("data");
                    String configStr = data.toString();
                    if (TextUtils.isEmpty(configStr)) {
                        return;
                    }
                    SpStore sp = SpStore.of(PREF_NAME);
                    // The fetched data is only written to preferences; the config in memory keeps
                    // its old value until loadConfig reads the cache again.
                    sp.putString(PREF_KEY_CONFIG, configStr);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private static BehaviourConfig createDefaultConfig() {
        JSONObject json = new JSONObject();
        // Builds the fallback from an empty JSON object, so every setting comes from
        // BehaviourConfig's handling of absent keys.
        return new BehaviourConfig(json);

    }

    public static BehaviourConfig loadConfig() {
        config = readCachedConfig();
        if (null == config) {
            config = createDefaultConfig();
        }
        fetchConfig();
        return config;
    }

    public static void registerLifecycleCallback() {
        ActivityLifecycleHelper.addForegroundCallback(new ActivityLifecycleHelper.ActivityCallback() {
            @Override
            public void onForeground(Activity activity) {
                // On each return to the foreground, logs are loaded and flushed before the config
                // fetch is retried; the fetch still returns early unless it is due.
                LogUploader.loadLogs();
                LogUploader.flush();
                refreshConfig();
            }

            @Override
            public void onBackground() {
                LogUploader.getPendingLogs();
            }
        });
    }

    public static void markSeen() {
        SpStore sp = SpStore.of(PREF_NAME);
        sp.putBoolean(PREF_KEY_CONFIG, true);
    }
}
