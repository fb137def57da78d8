/*
 * Decides whether the user must accept a privacy policy before startup continues. It requests the
 * init config with platform, package, version and SDK version parameters, stores any protocol
 * texts and flags from "privacy_config", and hands the "data" object to SdkServiceConfig. If the
 * stored preference shows the user already agreed, it finishes. Otherwise it shows the privacy
 * dialog when the server set use_privacy_popup, and finishes without a popup when the flag is not
 * set or the request fails. The dialog needs a top activity; if none exists it waits for the next
 * activity creation. Every finish except the stage-1 one goes through reportPrivacyPassAndFinish,
 * which posts to the main thread.
 */
package com.ss.union.game.sdk.core.base.init.e;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.AppVersionUtil;
import com.ss.union.game.sdk.common.util.executeTime.impl.ExecuteTimer;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.privacy.PrivacyConfigStore;
import com.ss.union.game.sdk.core.privacy.PrivacyPolicyFragment;

import app.core.InitStep;
import app.core.MainThreadRunner;
import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import core.PrefsHelper;

import org.json.JSONObject;

public class PrivacyPolicyInit extends InitStep {
    private static final String INIT_CONFIG_PATH = LGUris.path("/game_sdk/light_game/init_config");

    private void requestPrivacyConfig() {
        // A detection entry with state PASS is recorded before the request is sent.
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.PRIVACY, "隐私弹窗调用，检测未通过", LGDetectionConstant.DetectionState.PASS);
        NetFacade.createDownloader(INIT_CONFIG_PATH)
                .addParam("device_platform", "android")
                .addParam("package", ConfigManager.PackageConfig.getPackageName())
                .addParam("version_name", AppVersionUtil.getVersionName())
                .addIntParam("version_code", AppVersionUtil.getVersionCode())
                .addParam("sdk_version", "3010")
                .jsonResult(new RequestCallback<JSONObject, AppRequest>() {
                    @Override
                    public void onNetSuccess(AppRequest loader, NetResult<JSONObject, AppRequest> response) {
                        super.onNetSuccess(loader, response);
                        // Stays false unless privacy_config is present, so a missing block, an
                        // exception before it is read, or an absent flag all mean no popup.
                        boolean pop = false;
                        // Catches any Throwable, including a null response.data. A failure after
                        // pop is read keeps that value; for example, use_privacy_popup true
                        // followed by an exception in SdkServiceConfig.parse still shows the
                        // dialog.
                        try {
                            JSONObject data = response.data.optJSONObject("data");
                            if (data != null) {
                                JSONObject privacyConfig = data.optJSONObject("privacy_config");
                                if (privacyConfig != null) {
                                    pop = privacyConfig.optBoolean("use_privacy_popup");

                                    String userProtocol = privacyConfig.optString("user_protocol");
                                    // Empty or missing texts are not written, so previously stored
                                    // protocol texts remain.
                                    if (!TextUtils.isEmpty(userProtocol)) {
                                        PrivacyConfigStore.setUserProtocol(userProtocol);
                                    }

                                    String privacyProtocol = privacyConfig.optString("privacy_protocol");
                                    if (!TextUtils.isEmpty(privacyProtocol)) {
                                        PrivacyConfigStore.setPrivacyProtocol(privacyProtocol);
                                    }

                                    String identifyProtocol = privacyConfig.optString("identify_protocol");
                                    if (!TextUtils.isEmpty(identifyProtocol)) {
                                        PrivacyConfigStore.setIdentifyProtocol(identifyProtocol);
                                    }

                                    // Unlike the texts, this flag is always written, and it
                                    // becomes false when the key is absent.
                                    boolean isNewPersonalProtectProtocol = privacyConfig.optBoolean("is_new_personal_protect_protocol", false);
                                    PrivacyConfigStore.setNewPersonalProtectProtocol(isNewPersonalProtectProtocol);
                                }
                                // Runs whenever "data" exists, even with no privacy_config.
                                SdkServiceConfig.getDefault().parse(data);
                            }
                        } catch (Throwable e) {
                        }
                        // The agreement check comes after parsing, so the stored config is
                        // refreshed even for a user who already agreed.
                        if (readPrivacyAgreed()) {
                            reportPrivacyPassAndFinish();
                        } else {
                            routePrivacyResult(pop);
                        }
                    }

                    @Override
                    public void onNetError(AppRequest loader, NetResult<JSONObject, AppRequest> response) {
                        super.onNetError(loader, response);
                        // A failed request never shows the popup; it goes straight to the
                        // pass-and-finish path.
                        routePrivacyResult(false);
                    }
                });
    }

    private void registerActivityCallback() {
        ActivityLifecycleHelper.registerCallback(new ActivityLifecycleHelper.ActivityCallbackAdapter() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                // Unregistering first means this registration shows the dialog at most once, on
                // the first activity created after it.
                ActivityLifecycleHelper.unregisterCallback(this);
                showPrivacyDialog();
            }
        });
    }

    /**
     * With no top activity the dialog is deferred through registerActivityCallback; otherwise it
     * is shown from the main thread and the "CoreInit" timer runs until the user completes it.
     */
    public void showPrivacyDialog() {
        if (ActivityLifecycleHelper.getTopActivity() == null) {
            registerActivityCallback();
        } else {
            MainThreadRunner.run(new Runnable() {
                @Override
                public void run() {
                    ExecuteTimer.getInstance().start("CoreInit");
                    PrivacyPolicyFragment.show(new PrivacyPolicyFragment.PrivacyPolicyCallback() {
                        @Override
                        public void onComplete() {
                            ExecuteTimer.getInstance().end("CoreInit");
                            reportPrivacyPassAndFinish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Records a PASS detection entry and then finishes the step, both inside a runnable posted to
     * the main thread.
     */
    private void reportPrivacyPassAndFinish() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.PRIVACY, "隐私弹窗回调成功，检测未通过", LGDetectionConstant.DetectionState.PASS);
                finish();
            }
        });
    }

    /**
     * 是否有需要用户同意隐私政策
     *
     * @param pop true 有需要用户同意的隐私政策，false 没有需要用户同意的隐私政策
     */
    private void routePrivacyResult(boolean pop) {
        if (pop) {
            // 弹隐私弹窗
            showPrivacyDialog();
        } else {
            // 不需要弹隐私弹窗
            reportPrivacyPassAndFinish();
        }
    }

    /**
     * Reads "key_is_agree_privacy_policy" from the "lg_init_config" preferences; a missing key or
     * any exception counts as not agreed.
     */
    private boolean readPrivacyAgreed() {
        boolean result = false;
        try {
            result = PrefsHelper.getInstance("lg_init_config").getBoolean("key_is_agree_privacy_policy", false);
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public void execute() {
        // Game stage 1 finishes without requesting config or showing any dialog.
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            requestPrivacyConfig();
        }
    }

    @Override
    public String toString() {
        return "PrivacyPolicyInit";
    }
}
