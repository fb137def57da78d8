/*
 * Keeps pending LGSdkInitCallbacks in one shared list used by register, init and runStep. init
 * wraps and registers each caller's callback, but it starts the fixed chain of fourteen steps only
 * while no run is under way. runStep moves on only when a step calls its finish listener. At the
 * end it marks success, starts AntiAddictionManager and notifies every pending callback. A step
 * that throws from execute fails every pending callback instead and lets a later init start over
 * from the first step.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.init.e.AppConfigInit;
import com.ss.union.game.sdk.core.base.init.e.AppIdInit;
import com.ss.union.game.sdk.core.base.init.e.AppLogInit;
import com.ss.union.game.sdk.core.base.init.e.AppUpgradeInit;
import com.ss.union.game.sdk.core.base.init.e.EnvTipInit;
import com.ss.union.game.sdk.core.base.init.e.GMPackageInit;
import com.ss.union.game.sdk.core.base.init.e.PermissionInit;
import com.ss.union.game.sdk.core.base.init.e.PrivacyPolicyInit;
import com.ss.union.game.sdk.core.base.init.e.SplashInit;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.crash.LGSdkInitCallbackStatistics;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AccountInitTask;
import app.core.ApmInit;
import app.core.CgSdkInit;
import app.core.AntiAddictionManager;
import app.core.CoreBaseInit;
import app.core.InitStep;
import app.core.PayInit;

/**
 * Runs the SDK's init steps one after another (each step calls finish() when done) and then tells
 * every registered callback. A callback registered after success is told at once.
 */
public class InitCallbackRegistry {
    /**
     * A copy-on-write list, so runStep can remove callbacks while iterating, and register can add
     * callbacks from other threads during that iteration.
     */
    private static final List<LGSdkInitCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * volatile, so register sees the flag that runStep sets, even when the two run on different
     * threads.
     */
    private static volatile boolean initSuccess;
    /**
     * Guarded by the synchronized init; it is reset only when a step throws.
     */
    private static boolean started;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void register(LGSdkInitCallback callback) {
        if (callback == null) {
            return;
        }
        if (initSuccess) {
            notifySuccess(callback);
        } else {
            // The flag is checked again after adding, because success may have been set between
            // the first check and the add. remove returns true for only one caller, so either this
            // line or runStep notifies the callback, never both.
            callbacks.add(callback);
            if (initSuccess && callbacks.remove(callback)) {
                notifySuccess(callback);
            }
        }
    }

    public static synchronized void init(Context context, LGSdkInitCallback callback) {
        // Each call registers its callback even when a run is already under way, so late callers
        // are told when the current run ends.
        register(new LGSdkInitCallbackStatistics().wrapper(callback));
        if (started) {
            return;
        }
        started = true;
        // The steps run in this list order, and each one starts only after the previous one calls
        // its finish listener.
        List<InitStep> steps = Arrays.asList(new CoreBaseInit(context), new AppLogInit(), new AppIdInit(), new ApmInit(),
                new AppConfigInit(), new AccountInitTask(), new CgSdkInit(), new PayInit(), new PrivacyPolicyInit(), new PermissionInit(),
                new GMPackageInit(), new AppUpgradeInit(), new SplashInit(), new EnvTipInit());
        runStep(steps, 0);
    }

    private static void runStep(final List<InitStep> steps, final int index) {
        if (index == steps.size()) {
            initSuccess = true;
            // Success is set before the list is drained, so a callback registered from now on is
            // notified directly in register.
            AntiAddictionManager.getInstance().start();
            for (LGSdkInitCallback callback : callbacks) {
                // Only a callback that this call actually removed is notified, which keeps a
                // concurrent register from notifying the same callback twice.
                if (callbacks.remove(callback)) {
                    notifySuccess(callback);
                }
            }
            return;
        }
        InitStep step = steps.get(index);
        // The listener is set before execute, so a step that finishes inside execute still moves
        // the chain on, by recursion.
        step.setOnFinishListener(new Runnable() {
            @Override
            public void run() {
                runStep(steps, index + 1);
            }
        });
        try {
            step.execute();
        } catch (Throwable t) {
            LogCoreUtils.log("init step " + step + " failed: " + t);
            // Clearing started lets the next init rebuild the steps and run them again from the
            // first one.
            started = false;
            for (LGSdkInitCallback callback : callbacks) {
                callbacks.remove(callback);
                // Every pending callback receives code -1, with the failing step and the exception
                // message.
                callback.onInitFailed(-1, step + " failed: " + t.getMessage());
            }
        }
    }

    private static void notifySuccess(LGSdkInitCallback callback) {
        AppLogManager appLog = AppLogManager.getInstance();
        // The ids are read from AppLogManager at notify time, not stored when init finishes.
        callback.onInitSuccess(appLog.getDid(), appLog.getIid(), appLog.getSsid(), appLog.getUuid());
    }
}
