/*
 * Starts the behaviour checks after SDK initialization succeeds and shows a floating check view
 * over the app's activities. init registers an init callback whose body runs only once. Debug
 * builds start the checks directly. Release builds load a config, and only on a gray hit do they
 * start the checks along with crash monitoring and log upload. startChecks prepares the
 * environment on a background thread and then, on the main thread, hooks the ad service, checks
 * the app version and, in debug builds with permission checks allowed, hooks permissions. A list
 * of name substrings keeps the float view off matching activities, and showOnActivity retries
 * every second until a top activity that does not match is found.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ad.AdServiceHook;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.LatestAppVersionChecker;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviourConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.d.CrashMonitor;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.f.LogUploader;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.g.PermissionMonitor;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;
import com.ss.union.game.sdk.core.base.init.provider.InitCallbackRegistry;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.splashEffect.SplashEffectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.BehaviourConfig;
import core.BehaviourEnvironment;
import core.FloatIntent;
import app.core.MainThreadRunner;

public class BehaviourCheck {

    public static final String TAG = "LGBehaviourCheck";

    /**
     * Set before any check starts, so a second onInitSuccess returns early even when the first
     * setup threw partway.
     */
    private static boolean initialized;
    /**
     * An activity is skipped if its class name contains any entry. Entries are added only through
     * addWhitelistEntry, which ignores duplicates.
     */
    private static List<String> whitelist = new ArrayList<>();

    /**
     * Builds the float intent for BehaviourCheckFloatView at the given position. showFloatView
     * returns it without adding it, and the caller hands it to FloatViewManager.
     */
    private static FloatIntent createFloatView(Activity activity, int x, int y) {
        return new FloatIntent(activity, BehaviourCheckFloatView.class)
                .setX(x)
                .setY(y);
    }

    public static FloatIntent showFloatView(Activity activity, int x, int y) {
        return createFloatView(activity, x, y);
    }

    public static void init() {
        InitCallbackRegistry.register(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String str, String str2, String str3, String str4) {
                // isReady reads the same static flag as isInitialized, so the setup runs once per
                // process even if the callback fires again.
                if (isReady()) {
                    return;
                }
                setInitialized(true);
                try {
                    if (ConfigManager.AppConfig.isDebug()) {
                        startChecks();
                    }else{
                        // In release builds the checks depend on the loaded config: unless
                        // isGrayHit is true, nothing beyond the log lines happens.
                        BehaviourConfig config = BehaviourConfigManager.loadConfig();
                        LogCoreUtils.logBehaviorCheckRelease("当前使用配置 "+config.toString());
                        if (config.isGrayHit()) {
                            LogCoreUtils.logBehaviorCheckRelease("命中灰度，开始初始化");
                            startChecks();
                            // startChecks only queues its background work, so these three are
                            // installed on this thread without waiting for it.
                            BehaviourConfigManager.registerLifecycleCallback();
                            CrashMonitor.install();
                            LogUploader.init();
                        }else{
                            LogCoreUtils.logBehaviorCheckRelease("未命中灰度");
                        }
                    }
                }catch (Exception e){
                    LogCoreUtils.logBehaviorCheckRelease("日志回捞初始化失败"+ Log.getStackTraceString(e));
                }
            }

            @Override
            public void onInitFailed(int i, String str) {

            }
        });
    }

    public static void showWhenReady(ActivityCallback callback) {
        showOnActivity(callback);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static boolean isActivityExcluded(String activityName) {
        return matchesWhitelist(activityName);
    }

    /**
     * Uses substring matching, not equality, so a package-name entry excludes every activity class
     * whose name contains it. An empty list returns false.
     */
    private static boolean matchesWhitelist(String activityName) {
        for (int i = 0; i < whitelist.size(); i++) {
            if (activityName.contains(whitelist.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setInitialized(boolean value) {
        initialized = value;
        return initialized;
    }

    public static void startChecks() {
        startAsyncChecks();
    }

    public static void startDebugChecks() {
        startSplashEffectCheck();
    }

    private static void startAsyncChecks() {
        // The single-thread executor runs prepare off the calling thread. shutdown right after
        // execute still lets the queued task finish, and the thread ends afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BehaviourEnvironment.prepare();
                // The hooks run only after prepare has finished. The debug flag is read again
                // here, so the splash check and the permission monitor start only in debug builds.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ConfigManager.AppConfig.isDebug()) {
                            BehaviourCheck.startDebugChecks();
                        }
                        AdServiceHook.hookAdService();
                        LatestAppVersionChecker.checkVersion();
                        if (LocalConfigManager.canPermissionCheck() && ConfigManager.AppConfig.isDebug()) {
                            PermissionMonitor.loadPermissions();
                            PermissionMonitor.hookPermissionService();
                            PermissionMonitor.reportInit();
                        }
                    }
                });
            }
        });
        executor.shutdown();
    }

    private static void startSplashEffectCheck() {
        // The splash effect package is excluded first, so neither the initial call nor the
        // lifecycle callback below adds a float view to its activities.
        addWhitelistEntry("com.ss.union.game.sdk.core.splashEffect");
        showOnActivity(new ActivityCallback() {
            @Override
            public void onActivityReady(Activity activity) {
                // The chosen top activity gets a float view right away. The lifecycle callback
                // then adds one to each activity created later that is not excluded.
                FloatViewManager.getInstance().addFloatView(BehaviourCheck.showFloatView(activity, 0, 0));
                String currentActivityName = activity.getComponentName().getClassName();
                ActivityLifecycleHelper.registerCallback(new ActivityLifecycleHelper.ActivityCallbackAdapter() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        String activityName = activity.getComponentName().getClassName();
                        if (!BehaviourCheck.isActivityExcluded(activityName)) {
                            FloatViewManager.getInstance().addFloatView(BehaviourCheck.showFloatView(activity, 0, 0));
                        }
                    }
                });
                // SplashEffectHelper receives the application that owns this first activity.
                SplashEffectHelper.registerLifecycle(activity.getApplication());
            }
        });
    }

    // Runs the callback on the top activity, retrying after a delay while none suitable is shown
    private static void showOnActivity(ActivityCallback activityCallback) {
        Activity currentActivity = ActivityLifecycleHelper.getTopActivity();
        if (currentActivity != null) {
            String activityName = currentActivity.getComponentName().getClassName();
            if (!matchesWhitelist(activityName)) {
                activityCallback.onActivityReady(currentActivity);
                return;
            }
        }

        // When there is no top activity, or it is excluded, the lookup repeats after 1000 ms
        // through showWhenReady, with no retry limit. An exception in a retry is swallowed, and
        // the chain ends because no further post happens.
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    showWhenReady(activityCallback);
                } catch (Exception ignored) {

                }

            }
        }, 1000L);
    }

    /**
     * Duplicates are ignored, so repeated splash checks do not grow the list.
     */
    private static void addWhitelistEntry(String entry) {
        if (!whitelist.contains(entry)) {
            whitelist.add(entry);
        }
    }

    /**
     * Receives the first top activity that showOnActivity finds not excluded.
     */
    public interface ActivityCallback {

        void onActivityReady(Activity activity);
    }

}
