/*
 * An init step that posts the current secret app id, a fresh UUID and the current time to the
 * init-param path. When the reply's "message" is "success", it syncs the reply's "data" string as
 * the app id. Unlike most steps, execute calls finish() right after enqueuing, so the chain does
 * not wait for the reply. The callbacks only sync the id and log events. Game stage 1 skips the
 * request.
 */
package com.ss.union.game.sdk.core.base.init.e;

import android.util.Log;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.core.InitStep;
import app.core.RequestCallback;
import app.core.NetResult;
import app.core.PostRequest;

import org.json.JSONObject;

public class AppIdInit extends InitStep {
    /**
     * Built once per class load from the fixed path suffix via LGUris.path.
     */
    private static final String INIT_PARAM_PATH = LGUris.path(
            "/game_sdk/light_game_init_param"
    );

    private void requestAppId() {
        PageStater.V1.onEvent("request_appid", AppIdManager.secretAppId());
        // A new UUID for each request; it is sent as a parameter and reused as the error event's
        // label, so a failure event carries the same value that was sent.
        String uuid = UUID.randomUUID().toString();

        NetFacade.postRequest(INIT_PARAM_PATH)
                .setStringParam("old", AppIdManager.secretAppId())
                .setStringParam("uuid", uuid)
                .setStringParam("timestamp", System.currentTimeMillis() + "")
                .enqueueJson(new RequestCallback<JSONObject, PostRequest>() {
                    @Override
                    public void onNetSuccess(PostRequest loader, NetResult<JSONObject, PostRequest> response) {
                        super.onNetSuccess(loader, response);
                        if (response != null && response.data != null) {
                            // Comparing against the literal means a missing message (optString
                            // returns "") or any other text leaves the app id unchanged.
                            if ("success".equals(response.data.optString("message"))) {
                                String appId = response.data.optString("data");
                                AppIdManager.syncAppId(appId);
                                PageStater.V1.onEvent("get_appid", appId);
                            }
                        }
                    }

                    @Override
                    public void onNetError(PostRequest loader, NetResult<JSONObject, PostRequest> response) {
                        super.onNetError(loader, response);
                        Map<String, Object> params = new HashMap<>();
                        // Stores the full stack trace of the request error under the key
                        // "error_mgs" in the event params.
                        params.put("error_mgs", Log.getStackTraceString(response.error));
                        PageStater.V1.onEvent("request_appid_error", uuid, null, 0, 0L, "", params);
                    }
                });
    }

    @Override
    public void execute() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            requestAppId();
            // finish() runs without waiting for either callback.
            finish();
        }
    }

    @Override
    public String toString() {
        return "AppIdInit";
    }
}
