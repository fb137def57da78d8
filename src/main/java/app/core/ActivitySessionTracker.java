/*
 * Tracks page visits through activity lifecycle callbacks, recording a PageEvent when an activity
 * resumes and a copy carrying its duration when it pauses. The static fields are shared by every
 * instance and the static helpers. currentSession holds the open visit, and lastActivityName
 * becomes the next visit's referrer. createdActivityIds marks activities that were created but
 * have not yet resumed, so a resume can tell a fresh launch from a return. startedCount follows
 * start and stop calls and clears the referrer state once it drops to zero.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

public class ActivitySessionTracker implements Application.ActivityLifecycleCallbacks {
    public static int startedCount;
    public static PageEvent pendingSession;
    public static long lastPauseTime;
    public static PageEvent currentSession;
    public static String lastActivityName;
    // 用于跟踪已经调用 onCreate 但尚未 onResumed 的 Activity
    public static final HashSet<Integer> createdActivityIds = new HashSet<>(8);

    static {
        new HashMap<>();
    }

    /**
     * Returns pendingSession when it is set, otherwise currentSession, which may be null.
     */
    public static PageEvent getSession() {
        PageEvent session = currentSession;
        // 优先使用 pendingSession
        PageEvent pending = pendingSession;
        if(pending != null) {
            session = pending;
        } else if(session == null) {
            session = null;
        }
        return session;
    }

    /**
     * The name becomes "name:source" when source is non-empty, so "Main" and "tab" give
     * "Main:tab". A duration of -1 marks an open visit. The event is recorded at once, so each
     * visit's start is saved apart from the copy written on pause.
     */
    public static PageEvent createSession(String name, String source, long timestamp, String previousActivity) {
        PageEvent logSession = new PageEvent();

        // 构建 Name
        if(!TextUtils.isEmpty(source)) {
            logSession.name = name + ":" + source;
        } else {
            logSession.name = name;
        }

        logSession.setTimestamp(timestamp);
        logSession.duration = -1L; // 初始为 -1
        logSession.referrer = previousActivity == null ? "" : previousActivity;

        EventRecorder.record(logSession);
        return logSession;
    }

    /**
     * The int argument is looked up in createdActivityIds in the same way as an activity hash
     * code. When it is absent, the session gets isBack = 1.
     */
    public void beginSession(String name, int isResume) {
        PageEvent session = createSession(name, "", System.currentTimeMillis(), lastActivityName);
        currentSession = session;

        // 下一个Activity是否已创建
        boolean isCreated = createdActivityIds.remove(isResume);
        session.isBack = !isCreated ? 1 : 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdActivityIds.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        // The name saved by the previous pause becomes this visit's referrer.
        PageEvent session = createSession(activity.getClass().getName(), "", now, lastActivityName);
        currentSession = session;

        int hash = activity.hashCode();
        // remove returns true only on the first resume after onActivityCreated. A fresh launch
        // therefore gets isBack 0, and any later resume of the same activity gets 1.
        boolean isCreated = createdActivityIds.remove(hash); // 移除并检查
        session.isBack = !isCreated ? 1 : 0;

        if(!activity.isChild()) { // 检查是否为子 Activity
            int rootHash = activity.getWindow().getDecorView().hashCode();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Nothing is recorded when no visit is open, as on a second pause without a resume
        // between.
        PageEvent curSession = this.currentSession;
        if(curSession != null) {
            lastActivityName = curSession.name;
            long now = System.currentTimeMillis();
            lastPauseTime = now;

            TrackEvent session = this.currentSession;
            // The end record is a copy, so the event already recorded at resume keeps its own
            // timestamp and its -1 duration.
            PageEvent logSession = (PageEvent) session.copy(); // 转换为 PageEvent

            // 设置结束时间和时长
            logSession.setTimestamp(now);
            long duration = now - session.timestamp;
            // A zero or negative elapsed time is replaced by 1000 ms.
            logSession.duration = duration <= 0 ? 1000 : duration;

            // 保存并结束
            EventRecorder.record(logSession);
            // Clearing the open visit stops a repeated pause from recording it twice.
            this.currentSession = null;

            if(activity != null) {
                activity.isChild();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Returns without decrementing when no name is remembered, which is the case after the
        // reset below.
        if(lastActivityName == null) {
            return;
        }

        startedCount--;
        // Once every started activity has stopped, the referrer and pause time are cleared, so the
        // next visit starts with no referrer.
        if(startedCount <= 0) {
            lastActivityName = null;
            lastPauseTime = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the mark of an activity destroyed before it ever resumed, so its id does not stay
        // in the set.
        createdActivityIds.remove(activity.hashCode());
    }
}
