/*
 * verify sends the word with the app id to verifyPath and turns the JSON answer into exactly one
 * WordCheckCallback call per answer branch: onResult with the data object's result code, or
 * onFailure with the network result's code and message.
 */
package com.ss.union.game.sdk.core.sensitive;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import app.WordCheckCallback;
import app.core.NetResult;
import app.core.RequestCallback;
import app.core.SelfReferencingBase;

import org.json.JSONObject;

/**
 * Asks the SDK's server to check a word; the answer's data.result is the result code.
 */
public class SensitiveWordChecker {
    /**
     * Built once when the class loads.
     */
    public static final String verifyPath = LGUris.path("/game_sdk/light_game/sensitive_word/verify");

    public static void verify(String word, final WordCheckCallback callback) {
        NetFacade.createDownloader(verifyPath)
                .addParam("app_id", AppIdManager.lgAppID())
                .addParam("word", word)
                .jsonResult(new RequestCallback() {
                    @Override
                    public void onNetSuccess(SelfReferencingBase request, NetResult result) {
                        super.onNetSuccess(request, result);
                        // The cast assumes result.data is a JSONObject; optJSONObject gives null
                        // when "data" is missing or not an object.
                        JSONObject data = ((JSONObject) result.data).optJSONObject("data");
                        // A network success without a data object still reaches the caller as
                        // onFailure.
                        if (data == null) {
                            callback.onFailure(result.getCode(), result.getMessage());
                        } else {
                            // optInt gives 0 when result is absent, so a missing result reads as
                            // code 0.
                            callback.onResult(data.optInt("result"));
                        }
                    }

                    @Override
                    public void onNetError(SelfReferencingBase request, NetResult result) {
                        super.onNetError(request, result);
                        callback.onFailure(result.getCode(), result.getMessage());
                    }
                });
    }
}
