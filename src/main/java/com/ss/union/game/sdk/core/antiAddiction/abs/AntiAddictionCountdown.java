/*
 * Runs a coarse countdown on a main-thread Handler and calls the subclass's onCountdownFinished
 * once the time is used up while the app is in the foreground. startAntiAddiction sets the
 * remaining seconds and restarts the tick, which subtracts 59 seconds every 59 seconds. A
 * lifecycle callback registered in the constructor keeps the foreground flag current. When the
 * finish fires, the tick reports to AntiAddictionStats and clears every pending task through
 * stopAll.
 */
package com.ss.union.game.sdk.core.antiAddiction.abs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import app.core.AntiAddictionStats;

public abstract class AntiAddictionCountdown {

    private static final String TAG = "AntiAddiction";
    /**
     * 倒计时间隔，使用59秒
     */
    private final int intervalMillis = 59 * 1000;
    /**
     * Seconds left; this goes below zero while the app is in the background, because ticks keep
     * subtracting until a foreground tick sees zero or less.
     */
    private int remainingSeconds;
    private Handler handler;
    private boolean inForeground;

    public AntiAddictionCountdown() {
        handler = new Handler(Looper.getMainLooper());
        inForeground = ActivityLifecycleHelper.isForeground();

        ActivityLifecycleHelper.addForegroundCallback(new ActivityLifecycleHelper.ActivityCallback() {
            @Override
            public void onForeground(Activity activity) {
                inForeground = true;
            }

            @Override
            public void onBackground() {
                inForeground = false;
            }
        });
    }

    /**
     * 设置剩余防沉迷时间
     *
     * @param time 剩余时间，单位为秒
     */
    public void startAntiAddiction(int time) {
        LogCoreUtils.logAntiAddiction("startAntiAddiction time = " + time);
        remainingSeconds = time;
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        cancelTick();
        handler.post(tickRunnable);
    }

    /**
     * 倒计时结束回调
     */
    public abstract void onCountdownFinished();

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: startAntiAddiction(120) ticks at 0s (120 to 61), 59s (61 to 2) and 118s (2
            // to -57), then finishes at 177s if in the foreground; otherwise it keeps
            // rescheduling.
            if (inForeground && remainingSeconds <= 0) {
                onCountdownFinished();
                AntiAddictionStats.reportInformCp();
                stopAll();
                return;
            }
            remainingSeconds -= intervalMillis / 1000;
            handler.postDelayed(this, intervalMillis);
        }
    };

    public abstract void onStart();

    private void postDelayedTask(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }

        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    private void cancelTick() {
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * 取消所有的计时
     */
    public void stopAll() {
        // Passing null clears every callback and message on this handler, which includes the tick.
        handler.removeCallbacksAndMessages(null);
        LogCoreUtils.logAntiAddiction("stopAllAntiAddictionCountdown " + getClass().getSimpleName());
    }
}
