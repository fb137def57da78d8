/*
 * Exposes sensitive-word checking as a singleton value-added service. verifySensitiveWords needs
 * an initialized SDK, passes the word to SensitiveWordChecker, then reports each result code as an
 * analytics event before handing it to the listener. Checker failures go to the listener as -1 and
 * are not reported.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.sensitive.SensitiveWordChecker;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.HashMap;
import java.util.Map;

import app.WordCheckCallback;

public class SensitiveWordVerifier implements IValueAddedService {

    /**
     * Private so the only instance is the one held by InstanceHolder.
     */
    private SensitiveWordVerifier() {
    }

    public static SensitiveWordVerifier getInstance() {
        return InstanceHolder.getInstance();
    }

    //上报敏感词校验结果
    public void reportBlackWordResult(int result) {
        // Codes 1, 2 and 3 map to pass, self-seeing and fail; any other code is sent with an empty
        // result.
        String res = "";
        if (result == 1) {
            res ="blackword_pass";

        } else if (result == 2) {
            res = "blackword_self_seeing";
        } else if (result == 3) {
            res = "blackword_fail";
        }
        Map<String,String> params = new HashMap<>();
        params.put("blackword_result", res);
        PageStater.onEvent("ohayoo_sdk_blackword", params);

    }


    /**
     * 敏感词校验接口
     *
     * @param word     需要校验的字符串
     * @param listener 校验成功/失败回调
     */

    @Override
    public void verifySensitiveWords(String word, IOnVerifySensitiveWordsListener listener) {

        // Before SDK init the call returns without invoking the listener, so the caller receives
        // no result.
        if (!LGSDKCore.isSdkInitSuccess()) {
            LogCoreUtils.logSensitiveWord("SDK has not yet been initialized");
            return;
        }

        SensitiveWordChecker.verify(word, new WordCheckCallback() {
            @Override
            public void onResult(int code) {
                reportBlackWordResult(code);
                LogCoreUtils.logSensitiveWord("verifySensitiveWords: " + word + " result = " + code);
                listener.onResult(code);
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure message is dropped and no analytics event is sent.
                listener.onResult(-1);
            }
        });
    }

    /**
     * The JVM creates sInstance when this holder class is first used, i.e. on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static final SensitiveWordVerifier sInstance = new SensitiveWordVerifier();

        private InstanceHolder() {
        }

        public static SensitiveWordVerifier getInstance() {
            return sInstance;
        }
    }
}
