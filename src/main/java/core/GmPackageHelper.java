/*
 * isGmPackage treats a non-empty pack record id as a GM package; verification is delegated to
 * ActivationCodeVerifier, whose answer is relayed unchanged to an ActivationVerifyCallback, and
 * the activation and lock screens open through their fragments.
 */
package core;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.gm_package.data.remote.ActivationCodeVerifier;
import com.ss.union.game.sdk.core.gm_package.ui.GMPackageActivationCodeFragment;
import com.ss.union.game.sdk.core.gm_package.ui.GmPackageLockFragment;

import app.core.GmPackageRecord;
import app.core.VerifyCallback;

/**
 * A GM package (one with a pack record id) starts only with an accepted activation code.
 */
public class GmPackageHelper {
    public static boolean isGmPackage() {
        return !TextUtils.isEmpty(GmPackageRecord.getPackRecordId());
    }

    public static String getActivationCode() {
        return GmPackageRecord.getActivationCode();
    }

    public static void showActivationCodeUI(final ActivationUiCallback callback) {
        // The method reference is bound now, so a null callback throws here rather than when the
        // screen finishes.
        GMPackageActivationCodeFragment.showFragment(callback::onFinish);
    }

    public static void verifyActivationCode(String code, final ActivationVerifyCallback callback) {
        new ActivationCodeVerifier().verify(code, new VerifyCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public static void onVerifyFail() {
        GmPackageLockFragment.showLockFragment();
    }
}
