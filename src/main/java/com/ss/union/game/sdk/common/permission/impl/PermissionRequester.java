/*
 * Asks the user for a queue of permissions one at a time. show first moves itself onto the main
 * thread, drops permissions already granted from the caller's queue, then calls requestNext, which
 * polls one entry and requests it; each result callback calls requestNext again until the queue is
 * empty. For entries that carry text, a reminder popup is scheduled 500 ms after the request
 * starts and is cancelled or dismissed when the result arrives. onFinish runs once the queue
 * drains, or at once when nothing is left to ask or setup throws.
 */
package com.ss.union.game.sdk.common.permission.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.permission.PermissionMaster;
import com.bytedance.sdk.permission.dynamic_permission.callback.SingleDynamicPermissionCallback;
import com.bytedance.sdk.permission.dynamic_permission.entity.DynamicPermissionResult;
import com.bytedance.sdk.permission.dynamic_permission.in.IDynamicPermission;
import com.ss.union.game.sdk.common.util.logger.Logger;

import java.util.Iterator;
import java.util.Queue;

import app.core.MainThreadRunner;
import app.core.ModalQueue;
import app.core.NamedValue;
import app.core.PermissionReminder;
import app.core.PopupDialog;

public class PermissionRequester implements ModalQueue {
    /**
     * One popup shared by every request; since requests run strictly one after another, only one
     * entry's reminder is pending or shown at a time.
     */
    private PopupDialog reminderUi = new PermissionReminder();

    private PermissionRequester() {
    }

    /**
     * The instance is built when InstanceHolder is first touched, so the first getInstance call
     * creates it.
     */
    public static PermissionRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Removes granted entries in place through the iterator, so the caller's queue itself shrinks;
     * for [A granted, B not granted] it becomes [B]. A null queue is returned as null.
     */
    private Queue<NamedValue> filterGranted(IDynamicPermission master, Activity activity, Queue<NamedValue> requirePermissionQueue) {
        if (requirePermissionQueue != null) {
            for (Iterator<NamedValue> it = requirePermissionQueue.iterator(); it.hasNext(); ) {
                NamedValue entry = it.next();
                if (master.isGranted(activity, entry.key)) {
                    it.remove();
                }
            }
        }

        return requirePermissionQueue;
    }

    private void requestNext(final IDynamicPermission master, final Queue<NamedValue> queue,
                             final Activity activity, final Runnable onFinish) {
        // poll removes the head, so each entry is requested at most once per run.
        final NamedValue next = queue.poll();
        // Queue drained: dismiss is called even when no reminder was ever shown, then the caller
        // is told the run is over.
        if (next == null) {
            Logger.d("reminderUi.dismiss");
            reminderUi.dismiss();
            onFinish.run();
            return;
        }

        Runnable delayShowUI = null;
        // Entries with an empty value get no reminder popup at all.
        if (!TextUtils.isEmpty(next.value)) {
            delayShowUI = new Runnable() {
                @Override
                public void run() {
                    Logger.d("show delayShowUI" + next.key);
                    reminderUi.show(activity, next);
                }
            };
            // If the permission result arrives within 500 ms the callback below cancels this task
            // and the popup never appears; a slower result lets the popup show while the system
            // dialog is up.
            MainThreadRunner.postDelayed(delayShowUI, 500L);
        }

        // Copied into a final local so the anonymous callback can reach it.
        final Runnable innerShowReminder = delayShowUI;
        master.requestSinglePermission(activity, next.key, new SingleDynamicPermissionCallback() {
            @Override
            public void onResult(DynamicPermissionResult permissionResult) {
                Logger.d("requestSinglePermission.onResult = " + permissionResult.permissionName);

                // Cancels the pending popup and hides a visible one before the next entry, so a
                // reminder never outlives its own request.
                if (innerShowReminder != null) {
                    MainThreadRunner.removeCallbacks(innerShowReminder);
                    reminderUi.dismiss();
                }
                // The result callback drives the loop; granted or denied, the next entry is
                // requested the same way.
                requestNext(master, queue, activity, onFinish);
            }
        });
    }


    @Override
    public void show(final Activity activity, final Queue<NamedValue> queue, final Runnable onFinish) {
        // Any caller off the main thread has the whole call reposted to the main looper and
        // returns at once; the rerun then takes the branch below.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    show(activity, queue, onFinish);
                }
            });

            return;
        }

        try {
            // A fresh permission master per show call, shared by the filter and every request in
            // this run.
            IDynamicPermission master = PermissionMaster.createDynamicPermissionMaster();

            Queue<NamedValue> requirePermissionQueue = filterGranted(master, activity, queue);

            // Everything already granted, so onFinish runs without asking anything.
            if (requirePermissionQueue == null || requirePermissionQueue.size() == 0) {
                Logger.d("requirePermissionQueue == null or requirePermissionQueue.size() = 0");
                onFinish.run();
                return;
            }
            requestNext(master, requirePermissionQueue, activity, onFinish);

        } catch (Exception e) {
            // Setup failures still call onFinish so the caller is not left waiting; exceptions
            // thrown later inside the result callbacks are not caught here.
            Logger.d("e  = " + e);
            onFinish.run();
        }
    }

    public static class InstanceHolder {
        public static PermissionRequester INSTANCE = new PermissionRequester();

        private InstanceHolder() {
        }
    }

}
