/*
 * Static gate around the CGManager SDK. init builds a CGConfig from the given identifiers, starts
 * CGManager once, then passes an activity to callbacksLogger: the current top activity, or else
 * the first activity created afterwards. The initialized flag is set only after CGManager.init
 * returns. It makes later init calls no-ops, and the two ad logging methods drop their calls until
 * it is set.
 */
package com.ss.union.game.sdk.core.cgsdk;

import android.app.Activity;
import android.os.Bundle;

import com.cgs.out.CGConfig;
import com.cgs.out.CGManager;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.common.util.logger.Logger;

import app.core.AppContext;

public class CGSDKManager {

    /**
     * Stays false if building the config or CGManager.init throws, so a later init call tries
     * again.
     */
    private static boolean initialized = false;

    public static void init(String appId, String channel, String deviceId, String installId, String userId) {
        if (initialized) {
            return;
        }

        // Every Throwable is swallowed, so the caller gets no failure signal; a throw before
        // initialized is set leaves it false, while a throw from the activity hookup leaves it
        // true.
        try {
            CGConfig config = new CGConfig.Builder()
                    .setApplicationId(appId)
                    .setChannel(channel)
                    .setDeviceId(deviceId)
                    .setInstallId(installId)
                    .setUserId(userId)
                    .setRegionType(100)
                    .build();

            CGManager.init(AppContext.getContext(), config);
            initialized = true;
            Logger.d("CGSDK init finish.");
            Activity activity = ActivityLifecycleHelper.getTopActivity();
            if (activity != null) {
                CGManager.getInstance().callbacksLogger(activity);
            } else {
                // No activity yet: this one-shot callback waits for the next created activity,
                // unregisters itself so it fires only once, then passes that activity on. It runs
                // later, outside the try block above.
                ActivityLifecycleHelper.registerCallback(new ActivityLifecycleHelper.ActivityCallbackAdapter() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        ActivityLifecycleHelper.unregisterCallback(this);
                        CGManager.getInstance().callbacksLogger(activity);
                    }
                });
            }
        } catch (Throwable e) {
            // just ignore it.
        }
    }

    /**
     * Before init succeeds, calls are dropped, not queued.
     */
    public static void loggerAdClose(long codeId) {
        if (!initialized) {
            return;
        }

        Logger.d("CGSDK loggerAdClose. codeId = " + codeId);
        CGManager.getInstance().loggerAdClose(codeId);
    }

    public static void loggerAdStart(long codeId, long preICPM) {
        if (!initialized) {
            return;
        }

        Logger.d("CGSDK loggerAdStart. codeId = " + codeId);
        CGManager.getInstance().loggerAdStart(codeId, preICPM);
    }
}
