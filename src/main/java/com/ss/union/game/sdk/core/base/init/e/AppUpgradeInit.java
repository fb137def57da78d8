/*
 * An init step that shows an upgrade prompt built from the stored extra option. A missing option
 * or an empty download URL finishes the step at once. Otherwise the prompt appears when the
 * upgrade is forced, when no tip time has been recorded, or when the recorded time is not today.
 * Showing the prompt records the current time. The step finishes on the dialog's onShow or onHide,
 * so init can continue as soon as the dialog appears rather than waiting for the user's choice.
 */
package com.ss.union.game.sdk.core.base.init.e;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;

import app.UpgradeReporter;
import app.core.InitStep;
import core.PrefsHelper;
import app.core.StateListener;

public class AppUpgradeInit extends InitStep {
    private void checkUpgrade(GameSDKOption.ExtraOption extraOption) {
        if (extraOption == null || TextUtils.isEmpty(extraOption.downloadUrl)) {
            finish();
            return;
        }
        // -1 marks that no tip has ever been shown; any stored value is the millisecond time of
        // the last tip.
        final long upgradeTipTime = PrefsHelper.getDefault().getLong("key_app_upgrade_tip_time", -1L);
        // A non-forced tip is shown at most once a day
        if (extraOption.forceUpgrade || upgradeTipTime < 0 || !DateUtils.isToday(upgradeTipTime)) {
            // The time is stored before the dialog opens. For example, a non-forced tip stored
            // this morning makes the next launch today skip to the else branch, while one stored
            // yesterday shows again.
            PrefsHelper.getDefault().putLong("key_app_upgrade_tip_time", System.currentTimeMillis());
            UpgradeReporter.reportTipShow();
            AppUpgradeFragment.show(
                    extraOption.title,
                    extraOption.content,
                    extraOption.downloadUrl,
                    extraOption.version,
                    extraOption.forceUpgrade,
                    new StateListener() {
                        @Override
                        public void onShow() {
                            finish();
                        }

                        @Override
                        public void onHide() {
                            finish();
                        }
                    }
            );
        } else {
            finish();
        }
    }

    @Override
    public void execute() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            // Reads the option from the static holder in GameOptionConfig, so it sees whatever was
            // stored there before this step runs.
            checkUpgrade(GameOptionConfig.GameOptionStore.ExtraOptionHolder.extraOption);
        }
    }

    @Override
    public String toString() {
        return "AppUpgradeInit";
    }
}
