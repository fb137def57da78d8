/*
 * Decides when the initialization behaviour check should run, by comparing the app's current
 * version name with the one last stored in shared preferences.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.union.game.sdk.common.util.AppVersionUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.c.InitBehaviourCheck;

import app.core.BehaviourCheckState;
import app.core.SpStore;

public class LatestAppVersionChecker {
    private static final String PREF_NAME = "SP_NAME_BEHAVIOR_LATEST_APPVERSION";
    private static final String PREF_KEY = "SP_KEY_BEHAVIOR_LATEST_APPVERSION";

    public static void checkVersion() {
        // Debug builds rerun the check on every call and skip the version comparison.
        if (ConfigManager.AppConfig.isDebug()) {
            scheduleVersionSave();
            return;
        }
        String current = getCurrentAppVersion();
        String stored = readVersion();
        // Any difference from the stored version, for example 1.2.0 stored against 1.3.0
        // installed, schedules the check; an equal value schedules nothing.
        if (current.equals(stored)) {
            return;
        }
        scheduleVersionSave();
    }

    /**
     * 将传入的版本号存到本地
     */
    public static void setVersion(String version) {
        writeVersion(version);
    }

    /**
     * Returns the installed version, not the stored one; readVersion is the only reader of the
     * preference.
     */
    public static String getVersion() {
        return getCurrentAppVersion();
    }

    private static void writeVersion(String version) {
        SpStore sp = SpStore.of(PREF_NAME);
        sp.putString(PREF_KEY, version);
    }

    /**
     * Resets BehaviourCheckState first, then runs InitBehaviourCheck. The current version is saved
     * only when the callback fires, so a check that never calls back leaves the old version in
     * place and the next call tries again.
     */
    private static void scheduleVersionSave() {
        BehaviourCheckState.reset();
        InitBehaviourCheck.check(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                setVersion(getVersion());
                return true;
            }
        });
    }

    private static String readVersion() {
        SpStore sp = SpStore.of(PREF_NAME);
        return sp.getString(PREF_KEY);
    }

    private static String getCurrentAppVersion() {
        return AppVersionUtil.getVersionName();
    }
}
