/*
 * An init step that requests the permissions listed in the string array resource
 * "lg_permission_request" through PermissionFragment. After a result, or at once if the list is
 * null or empty, it finishes on the main thread via onPermissionResult. The "CoreInit" timer
 * measures only the time the permission dialog is up. Game stage 1 skips the request entirely.
 */
package com.ss.union.game.sdk.core.base.init.e;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.executeTime.impl.ExecuteTimer;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.InitStep;
import app.core.MainThreadRunner;

public class PermissionInit extends InitStep {
    private void requestPermissions() {
        // Null is the fallback when the resource is absent, which the length check below treats
        // like an empty list.
        String[] permissions = ResourceUtils.getStringArray("lg_permission_request", null);
        LogCoreUtils.logPermission("checkPermission: " + Arrays.toString(permissions));
        if (permissions != null && permissions.length > 0) {
            // The timer is started only when the dialog will show, and ended in the callback after
            // the result is handled.
            ExecuteTimer.getInstance().start("CoreInit");
            PermissionFragment.show(false, permissions, new LGRequestPermissionCallback() {
                @Override
                public void onRequestPermissionResult(List<String> successList, List<String> failedList) {
                    onPermissionResult(successList, failedList);
                    ExecuteTimer.getInstance().end("CoreInit");
                }
            });
        } else {
            // With nothing to request, empty success and failure lists are passed so the same
            // finish path runs.
            onPermissionResult(new ArrayList<String>(), new ArrayList<String>());
        }
    }

    @Override
    public void execute() {
        if (ConfigManager.AppConfig.currentGameStage() == 1) {
            finish();
        } else {
            requestPermissions();
        }
    }

    /**
     * The lists are not inspected; any result, including all denials, just finishes the step
     * through MainThreadRunner.run.
     */
    public void onPermissionResult(List<String> successList, List<String> failList) {
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    @Override
    public String toString() {
        return "PermissionInit";
    }
}
