/*
 * Checks a Douyin real-name validation code against the SDK server and reports the parsed result
 * through DyRealNameCallback. verify builds one request on validatePath, adds user_id and token
 * only when they are non-empty, always sends the code, and asks for JSON data. An error is passed
 * on as onFail, and success data is parsed into a DyRealNameEntity and given to onSuccess. With a
 * null callback the request is still sent, but its result is dropped.
 */
package com.ss.union.game.sdk.core.base.third.realname;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

import app.core.AppRequest;
import app.core.JsonDataCallback;

import org.json.JSONObject;

public class DyRealNameVerifier {
    /**
     * Resolved once, when the class loads, through LGUris.path.
     */
    private static final String validatePath = LGUris.path("/game_sdk/light_game/identify_validate/aweme");


    public static void verify(String validateToken, String userId, String token, final DyRealNameCallback callback) {
        AppRequest requestCall = NetFacade.createDownloader(validatePath);
        // Empty or null user id and token are left out of the request rather than sent as blank
        // parameters.
        if(!TextUtils.isEmpty(userId)) {
            requestCall.addParam("user_id", userId);
        }
        if(!TextUtils.isEmpty(token)) {
            requestCall.addParam("token", token);
        }
        requestCall.addParam("code", validateToken)
                .jsonData(new JsonDataCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if(callback != null) {
                            callback.onFail(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        if(callback != null){
                            DyRealNameEntity entity = new DyRealNameEntity();
                            entity.parse(data);
                            callback.onSuccess(entity);
                        }
                    }
                });
    }
}
