/*
 * Keeps process-wide activity state using one Application lifecycle callback, which init()
 * installs once. It records the most recently created or resumed activity as the top one through a
 * WeakReference. It also counts started activities to detect foreground and background changes and
 * replays every lifecycle event to the callbacks added with registerCallback. Until init() runs
 * nothing is tracked: getTopActivity returns null and requestTopActivity only queues. Helpers are
 * also offered for starting an activity with a result callback and for reading or setting
 * orientation.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities: the top one, whether the app is in the foreground, and forwards
 * lifecycle events to registered callbacks.
 */
public class ActivityLifecycleHelper {
    /**
     * Copy-on-write lists let callbacks be added or removed while an event is being dispatched to
     * them.
     */
    private static final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private static final List<ActivityCallback> foregroundCallbacks = new CopyOnWriteArrayList<>();
    private static final List<TopActivityCallback> pendingTopCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Weak, so the helper does not keep a destroyed activity alive.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Started activities minus stopped ones. Going from 0 to 1 means foreground, and going from 1
     * to 0 means background.
     */
    private static int startedCount;
    private static boolean installed;

    public interface ActivityCallback {
        void onForeground(Activity activity);

        void onBackground();
    }

    public interface StartCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    public interface TopActivityCallback {
        void onTopActivity(Activity activity);
    }

    /**
     * Empty implementations of every lifecycle method, so a callback can override only the ones it
     * needs.
     */
    public static class ActivityCallbackAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static synchronized void init(Context context) {
        // A second call does nothing, whatever context is passed; the guard runs under the class
        // lock.
        if (installed) {
            return;
        }
        installed = true;
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment: foreground callbacks fire only for the first started activity,
                // for example when the count goes from 0 to 1. They run before the general
                // callbacks.
                if (startedCount++ == 0) {
                    for (ActivityCallback cb : foregroundCallbacks) {
                        cb.onForeground(activity);
                    }
                }
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the top one. Each waiting requestTopActivity
                // callback is removed and then run once with it.
                topActivity = new WeakReference<>(activity);
                for (TopActivityCallback cb : pendingTopCallbacks) {
                    pendingTopCallbacks.remove(cb);
                    cb.onTopActivity(activity);
                }
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement: background callbacks fire when the last started activity stops,
                // for example when the count goes from 1 to 0.
                if (--startedCount == 0) {
                    for (ActivityCallback cb : foregroundCallbacks) {
                        cb.onBackground();
                    }
                }
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The top reference is cleared only if it points at this activity, so destroying
                // an activity further back keeps the current top.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
                for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityDestroyed(activity);
                }
            }
        });
    }

    /** True while at least one activity of the app is started. */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    public static Activity getTopActivity() {
        Activity activity = topActivity.get();
        // A finishing activity is treated as gone, so callers get null rather than an activity
        // that is about to close.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public static void registerCallback(Application.ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    public static void unregisterCallback(Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    public static void addForegroundCallback(ActivityCallback callback) {
        foregroundCallbacks.add(callback);
    }

    /**
     * Calls back at once with the top activity, or with the next resumed one when there is none.
     */
    public static void requestTopActivity(TopActivityCallback callback) {
        Activity activity = getTopActivity();
        if (activity != null) {
            callback.onTopActivity(activity);
        } else {
            // The callback stays queued until the next onActivityResumed delivers an activity.
            // There is no timeout and no way to remove it.
            pendingTopCallbacks.add(callback);
        }
    }

    public static void startActivity(Activity activity, Intent intent, StartCallback callback) {
        // Any Throwable from startActivity, such as ActivityNotFoundException, goes to onFailure.
        // With a null callback, success and failure both pass silently.
        try {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onFailure(t);
            }
        }
    }

    public static boolean isPortrait(Activity activity) {
        // Anything that is not landscape, including an undefined orientation, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Sets the activity's requested orientation and returns the one it had before.
     */
    public static int setOrientation(Activity activity, int orientation) {
        if (activity == null) {
            // With no activity, nothing is set and the requested value is returned as the old one.
            return orientation;
        }
        int old = activity.getRequestedOrientation();
        activity.setRequestedOrientation(orientation);
        return old;
    }
}
