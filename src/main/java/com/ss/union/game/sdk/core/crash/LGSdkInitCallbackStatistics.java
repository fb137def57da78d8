/*
 * Wraps an LGSdkInitCallback so that exceptions thrown by the caller's onInitFailed or
 * onInitSuccess are caught and reported through CallbackStatisticsManager under the INIT module.
 * Unlike the base wrapper, it wraps every non-null callback. The enable check is read once, when
 * the wrapper is built, and then decides on each call whether exceptions propagate or are caught.
 */
package com.ss.union.game.sdk.core.crash;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

public class LGSdkInitCallbackStatistics extends CallbackStatistics<LGSdkInitCallback> {

    @Override
    public LGSdkInitCallback createWrapper(LGSdkInitCallback callback) {
        return newInitWrapper(callback);
    }

    @Override
    public LGSdkInitCallback wrapper(LGSdkInitCallback callback) {
        return wrapCallback(callback);
    }

    public LGSdkInitCallback wrapCallback(LGSdkInitCallback callback) {
        if (callback == null) {
            return null;
        }
        return newInitWrapper(callback);
    }

    public LGSdkInitCallback newInitWrapper(LGSdkInitCallback callback) {
        return new InitCallbackWrapper(enableCrashStatistics(), callback);
    }

    public static class InitCallbackWrapper implements LGSdkInitCallback {

        /**
         * Snapshot of enableCrashStatistics taken at construction; config changes after that do
         * not affect this wrapper.
         */
        private boolean enabled;
        private LGSdkInitCallback callback;

        /**
         * Private, so instances come only from the outer class, through newInitWrapper.
         */
        private InitCallbackWrapper(boolean enabled, LGSdkInitCallback callback) {
            this.enabled = enabled;
            this.callback = callback;
        }

        @Override
        public void onInitFailed(int code, String message) {
            // When disabled, an exception from the callback propagates to whoever invoked
            // onInitFailed. When enabled, it is swallowed after reporting, with an empty ecpm so
            // no ad field is added.
            if (!enabled) {
                callback.onInitFailed(code, message);
                return;
            }
            try {
                callback.onInitFailed(code, message);
            } catch (Throwable e) {
                CallbackStatisticsManager.sendEvent(e, "LGSdkInitCallback#onInitFailed",
                        CallbackStatisticsManager.Module.INIT, "");
            }
        }

        @Override
        public void onInitSuccess(String js, String s, String sdkVersion, String appId) {
            // Same pass-through or catch-and-report split as onInitFailed, with its own callback
            // path label.
            if (!enabled) {
                callback.onInitSuccess(js, s, sdkVersion, appId);
                return;
            }
            try {
                callback.onInitSuccess(js, s, sdkVersion, appId);
            } catch (Throwable e) {
                CallbackStatisticsManager.sendEvent(e, "LGSdkInitCallback#onInitSuccess",
                        CallbackStatisticsManager.Module.INIT, "");
            }
        }
    }
}
