/*
 * Supplies the behaviour-detection rule set as JSON. It prefers the copy cached in shared
 * preferences, falls back to the bundled asset LGBDError.json, and refreshes the cache from the
 * server at most once per calendar day. The returned object always comes from local data; a
 * refresh started by the same call only affects later calls.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.AssetReader;

import app.core.AppContext;
import app.core.RequestCallback;
import app.core.NetResult;
import app.core.PostRequest;
import app.core.SpStore;
import app.core.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularConfigFetcher {
    private static final String PREF_NAME = "SP_NAME_BEHAVIOUR_CHECK";
    private static final String PREF_KEY_REGULAR_CONFIG = "SP_KEY_BEHAVIOUR_CHECK_REGULAR";
    private static final String PREF_KEY_LAST_FETCH_TIME = "SP_KEY_LAST_FETCH_TIME";

    private static final String REGULAR_CONFIG_URL = LGUris.path("/client/tools/behavior/detectionRegularV2");

    /**
     * May return null when neither the cached text nor the asset parses as JSON.
     */
    public static JSONObject getRegularConfig() {
        JSONObject ret = readCachedConfig();
        if (null == ret) {
            ret = loadDefaultConfig();
        }
        fetchRegularConfigIfDue();
        return ret;
    }

    public static void setRegularConfig(String config) {
        writeCachedConfig(config);
    }

    private static JSONObject readCachedConfig() {
        SpStore sp = SpStore.of(PREF_NAME);
        String config = sp.getString(PREF_KEY_REGULAR_CONFIG);
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        // Cached text that fails to parse yields null, which makes getRegularConfig fall back to
        // the asset as if nothing were cached.
        JSONObject ret = null;
        try {
            ret = new JSONObject(config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static void writeCachedConfig(String config) {
        SpStore sp = SpStore.of(PREF_NAME);
        sp.putString(PREF_KEY_REGULAR_CONFIG, config);
    }

    private static JSONObject loadDefaultConfig() {
        JSONObject config = null;
        try {
            String json = AssetReader.readText(AppContext.getContext(), "LGBDError.json");
            config = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private static void fetchRegularConfigIfDue() {
        SpStore sp = SpStore.of(PREF_NAME);
        long prevFetchTime = sp.getLong(PREF_KEY_LAST_FETCH_TIME);
        long curMS = System.currentTimeMillis();
        // The day check uses the stored timestamp, so a fetch at 09:00 blocks any further fetch
        // until the next day.
        if (TimeUtil.isSameDay(prevFetchTime, curMS)) {
            return;
        }
        // The timestamp is saved before the request is sent, so a failed request still counts as
        // today's attempt and is not retried until the day changes.
        sp.putLong(PREF_KEY_LAST_FETCH_TIME, curMS);
        NetFacade.postRequest(REGULAR_CONFIG_URL)
                .enqueueJsonDispatch(new RequestCallback<JSONObject, PostRequest>() {
                    @Override
                    public void onNetSuccess(PostRequest request, NetResult<JSONObject, PostRequest> result) {
                        super.onNetSuccess(request, result);
                        // Only the "data" object of the response is cached; a response without it
                        // leaves the old cache untouched.
                        JSONObject data = result.data.optJSONObject("data");

                        if (data == null) {
                            return;
                        }

                        String config = data.toString();
                        setRegularConfig(config);
                    }
                });
    }
}
