package com.ralrilor.game.pbn.modules.discovery;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

/** Records each activity that resumes, by class, so a test finds it under a dialog-like activity on top. */
final class DiscoveryTestCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Map<Class<?>, Activity> resumed;

    DiscoveryTestCallbacks(Map<Class<?>, Activity> resumed) {
        this.resumed = resumed;
    }

    @Override public void onActivityResumed(Activity a) { resumed.put(a.getClass(), a); }
    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { }
}
