/*
 * Shows a health-advice screen once the game's main activity first resumes, and tells a waiting
 * listener when that screen is done. registerLifecycle installs a one-shot activity callback that
 * launches HealthAdviceActivity without animation. A failed launch also calls notifyFinished,
 * marking the advice finished. The static finished flag and listener are shared by notifyFinished
 * and setListenerAndFinish. A listener set before the end is called from notifyFinished, one set
 * after it is called at once, and in both cases it is cleared after the call.
 */
package com.ss.union.game.sdk.core.splashEffect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.core.splashEffect.activity.HealthAdviceActivity;
import com.ss.union.game.sdk.core.splashEffect.callback.LGSplashBrandEffectListener;

import app.core.GameActivityChecker;
import app.core.MainThreadRunner;
import app.core.Logger;
import app.core.PerfTimer;

public class HealthAdviceHelper {

    /**
     * Pending receiver of onFinish; set through setListener or setListenerAndFinish and reset to
     * null after each delivery.
     */
    private static LGSplashBrandEffectListener listener;

    // 播放结束
    private static volatile boolean finished = false;
    /**
     * Set before registering and never reset, so registerLifecycle installs its callback at most
     * once per process, even after that callback has removed itself.
     */
    private static volatile boolean lifecycleRegistered = false;

    /**
     * isPortrait only feeds the log line; the same activity class is started for either
     * orientation.
     */
    public static void showHealthAdvice(final Activity activity, final boolean isPortrait) {
        Logger.printLog("SplashEffect", "showHealthAdviceActivity,屏幕方向：" + isPortrait);
        Intent intent = new Intent(activity, HealthAdviceActivity.class);
        // The no-animation flag and the zero transition below together suppress the enter and exit
        // animations.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityLifecycleHelper.startActivity(activity, intent, new ActivityLifecycleHelper.StartCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // 启动失败
                Logger.printLog("SplashEffect", "健康忠告展示失败：" + throwable.getMessage());
                throwable.printStackTrace();
                // A failed launch still counts as finished, so a waiting listener is released
                // instead of left waiting.
                notifyFinished();
            }

            @Override
            public void onSuccess() {
                Logger.printLog("SplashEffect", "展示健康忠告activity成功");
            }
        });
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 通知等着要播放健康忠告的人，健康忠告播放结束
     */
    public static void notifyFinished() {
        // Set before posting and never cleared, so every listener passed to setListenerAndFinish
        // after this point is called at once.
        finished = true;
        // The listener is read inside the posted task on the main thread, so whoever is registered
        // when it runs is the one called.
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                if (getListener() != null) {
                    getListener().onFinish();
                    setListener(null);
                }
            }
        });
    }

    public static void registerLifecycle(Application application) {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Unregistered when the game main activity resumes; other activities that resume
                // first (a reminder's tip) leave the advice waiting for it.
                if (GameActivityChecker.isGameMainActivity(activity)) {
                    // Removing itself on the first match means the advice is launched once; the
                    // other hooks are empty because only resumes matter here.
                    application.unregisterActivityLifecycleCallbacks(this);
                    // 游戏主页面弹出时才开始展示健康忠告。
                    Logger.printLog("SplashEffect", "准备展示健康忠告，监听到游戏主页面是：" + activity.getClass().getName());
                    PerfTimer.getDefault().start();
                    // Orientation is read from the resumed activity at that moment.
                    boolean isPortrait = ActivityLifecycleHelper.isPortrait(activity);
                    showHealthAdvice(activity, isPortrait);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * 设置监听；若健康忠告已结束，则立即回调 onFinish 并清空监听。
     */
    public static void setListenerAndFinish(LGSplashBrandEffectListener listener) {
        try {
            // Stored first, so a notifyFinished task still pending on the main thread can also
            // reach this listener.
            HealthAdviceHelper.setListener(listener);
            // Example: if the advice ended earlier, finished is true, so onFinish fires here on
            // the caller's thread and the listener is cleared; otherwise notifyFinished delivers
            // it later.
            if (finished && getListener() != null) {
                getListener().onFinish();
                setListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static LGSplashBrandEffectListener getListener() {
        return listener;
    }

    public static LGSplashBrandEffectListener setListener(LGSplashBrandEffectListener listener) {
        HealthAdviceHelper.listener = listener;
        // Returns the value it stored, so it can be used inline.
        return listener;
    }
}
