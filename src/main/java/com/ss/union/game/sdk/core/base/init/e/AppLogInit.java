/*
 * An init step that stays open until the app log layer reports device info. Then it refreshes
 * real-name state from the current user or device, reports initialization, and finishes.
 */
package com.ss.union.game.sdk.core.base.init.e;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;

import core.AppLogCallback;
import app.core.InitReporter;
import app.core.InitStep;
import app.core.RealNameHelper;
import app.core.RealNameNotifier;
import app.core.UserAccountStore;

public class AppLogInit extends InitStep {

    /**
     * A logged-in user takes priority; with no user, only the device's adult flag from the
     * real-name device store is pushed.
     */
    private void initUserSession() {
        User user = UserAccountStore.getCurrentUser();
        if (user != null) {
            RealNameNotifier.updateUser(user);
        } else {
            RealNameNotifier.updateDeviceState(RealNameHelper.RealNameDeviceStore.isDeviceAdult());
        }
    }

    @Override
    public void execute() {
        AppLogManager.getInstance().registerCallback(new AppLogCallback() {
            @Override
            public void onDeviceInfoReady(String deviceId, String installId) {
                applyAppLogResult(deviceId, installId);
                finish();
            }
        });
    }

    private void applyAppLogResult(String deviceId, String installId) {
        initUserSession();
        InitReporter.reportInitialization();
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
