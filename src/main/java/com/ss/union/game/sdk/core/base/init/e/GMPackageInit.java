/*
 * Gates startup on an activation code for GM packages. Game stage 1 and non-GM packages finish at
 * once. Without a stored code, the activation UI is shown and the step finishes when that UI
 * reports done. With a stored code, the code is verified: success finishes, failure code 70101
 * reopens the activation UI, and any other failure calls onVerifyFail without finishing the step
 * here.
 */
package com.ss.union.game.sdk.core.base.init.e;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import core.ActivationUiCallback;
import core.ActivationVerifyCallback;
import core.GmPackageHelper;
import app.core.InitStep;

public class GMPackageInit extends InitStep {
    @Override
    public void execute() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
            return;
        }
        if (!GmPackageHelper.isGmPackage()) {
            LogCoreUtils.logGmPackage("Not Gm Package... finish()");
            finish();
            return;
        }
        String activationCode = GmPackageHelper.getActivationCode();
        // Both null and "" count as no code and lead to the activation UI.
        if (TextUtils.isEmpty(activationCode)) {
            LogCoreUtils.logGmPackage("Gm Package showActivationCodeUI");
            GmPackageHelper.showActivationCodeUI(new ActivationUiCallback() {
                @Override
                public void onFinish() {
                    finish();
                }
            });
        } else {
            LogCoreUtils.logGmPackage("Gm Package has activation code");
            GmPackageHelper.verifyActivationCode(activationCode, new ActivationVerifyCallback() {
                @Override
                public void onSuccess() {
                    LogCoreUtils.logGmPackage("Gm Package has activation code，verify onSuccess");
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    LogCoreUtils.logGmPackage("Gm Package has activation code，verify onFail code = " + code + "--message = " + msg);
                    // Only this code leads back to the activation UI; every other code goes to
                    // onVerifyFail.
                    if (code == 70101) {
                        GmPackageHelper.showActivationCodeUI(new ActivationUiCallback() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else {
                        // No finish() on this path, so the step stays open unless onVerifyFail
                        // ends it.
                        GmPackageHelper.onVerifyFail();
                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        return "GMPackageInit";
    }
}
