/*
 * Installs crash-guard hooks into Android framework internals, on API levels up to Q only. init()
 * calls Reflection.unseal, then hooks the main handler through MainHandlerHolder when the current
 * process matches one of the given names, or when no names are given. It then swaps the static
 * QueuedWork finisher and work lists for wrapper lists. On O and later it also puts a
 * QueuedWorkHandlerCallback on the QueuedWork handler and shares the wrapped list and the handler
 * with MainHandlerHolder. Last, it registers the LifecycleHooks activity callbacks.
 */
package com.ralrilor.app.hookcrashlib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.core.LifecycleHooks;
import app.core.MainHandlerHolder;
import app.core.QueuedWorkHandlerCallback;
import app.core.SafeFinisherList;
import app.core.SafeMainThreadList;
import app.core.SafePendingWorkQueue;

import me.weishu.reflection.Reflection;

public class HookUtils {
    public static boolean enabled=false;

    @Keep
    public static void init(boolean enabled, @NonNull Application application, String... processNames) {
        // Above Q (API 29) init returns at once, so no hook, no enabled flag and no lifecycle
        // callbacks are set.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
            return;
        }
        HookUtils.enabled=enabled;
        try {
            // Reflection.unseal runs before any reflective access below; an exception here is
            // swallowed and init carries on.
            Reflection.unseal(application);
        } catch (Exception ignored) {
        }
        //只对需要过滤的进程进行过滤
        try {
            // A null or empty processNames hooks every process. Otherwise the pid is looked up
            // among running app processes; if that fails, currentProcessName stays null and
            // TextUtils.equals matches only a null entry. Example: names {"app:push"} in process
            // "app" gives shouldHook false.
            boolean shouldHook = true;
            if (processNames != null && processNames.length != 0) {
                //获取当前进程名称
                String currentProcessName = null;
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager =
                        (ActivityManager) application.getApplicationContext()
                                .getSystemService(Context.ACTIVITY_SERVICE);
                try {
                    List<ActivityManager.RunningAppProcessInfo> processInfos =
                            null;
                    if (mActivityManager != null) {
                        processInfos = mActivityManager.getRunningAppProcesses();
                    }
                    if (processInfos != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                            if (appProcess.pid == pid) {
                                currentProcessName = appProcess.processName;
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                //如果当前进程是需要处理的进程就打开hook
                shouldHook = false;
                for (String processName : processNames) {
                    if (TextUtils.equals(processName, currentProcessName)) {
                        shouldHook = true;
                        break;
                    }
                }
            }
            // The process filter guards only this hook; the QueuedWork changes and lifecycle
            // callbacks below run in every process.
            if (shouldHook) {
                MainHandlerHolder.hookMainHandler();
            }
        } catch (Exception ignored) {
        }

        // An exception at any step skips the rest of this block; for example, a missing sFinishers
        // leaves sWork and the handler untouched.
        try{
            Class<?> mQueuedWorkClazz = Class.forName("android.app.QueuedWork");
            // Below O the code reads a ConcurrentLinkedQueue named sPendingWorkFinishers; from O
            // it reads the LinkedLists sFinishers and sWork. Each field is replaced only when it
            // is non-null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Field pendingWorkField = mQueuedWorkClazz.getDeclaredField("sPendingWorkFinishers");
                pendingWorkField.setAccessible(true);
                ConcurrentLinkedQueue pendingWorkValues = (ConcurrentLinkedQueue) pendingWorkField.get(null);
                if (pendingWorkValues != null) {
                    pendingWorkField.set(null, new SafePendingWorkQueue(pendingWorkValues));
                }
            } else {
                Field pendingWorkField = mQueuedWorkClazz.getDeclaredField("sFinishers");
                pendingWorkField.setAccessible(true);
                LinkedList pendingWorkValues = (LinkedList) pendingWorkField.get(null);
                if (pendingWorkValues != null) {
                    pendingWorkField.set(null, new SafeFinisherList<>(pendingWorkValues));
                }
                Field workField = mQueuedWorkClazz.getDeclaredField("sWork");
                workField.setAccessible(true);
                LinkedList workValues = (LinkedList) workField.get(null);
                if (workValues != null) {
                    SafeMainThreadList workValues2 = new SafeMainThreadList(workValues);
                    // MainHandlerHolder keeps the same wrapper instance that QueuedWork now holds,
                    // so both refer to one list.
                    MainHandlerHolder.workList = workValues2;
                    workField.set(null, workValues2);
                }

                Method obtainMethod = mQueuedWorkClazz.getDeclaredMethod("getHandler");
                obtainMethod.setAccessible(true);
                // getHandler is static, hence invoke(null); the result is stored in
                // MainHandlerHolder even when null.
                Handler handler = (Handler) obtainMethod.invoke(null);
                MainHandlerHolder.queuedWorkHandler = handler;

                if (handler != null) {
                    Class<?> aclass = Class.forName(Handler.class.getName());
                    Field mCallbackField = aclass.getDeclaredField("mCallback");
                    mCallbackField.setAccessible(true);
                    // Handler.dispatchMessage consults mCallback before handleMessage for messages
                    // without a Runnable, so QueuedWorkHandlerCallback sees those first.
                    mCallbackField.set(handler, new QueuedWorkHandlerCallback());
                }
            }
        }catch (Exception ignored) {
        }

        //注册生命周期回调
        application.registerActivityLifecycleCallbacks(new LifecycleHooks.ActivityCallbacks());
    }

    @Keep
    public static void init(@NonNull Application application, String... processName) {
        // Same as init(false, ...), so the enabled flag is false.
        init(false,application, processName);

    }

}
