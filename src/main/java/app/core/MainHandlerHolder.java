package app.core;

import android.os.Handler;
import android.os.Message;

import com.ralrilor.app.hookcrashlib.HookUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds what the crash hooks installed: QueuedWork's work list and handler, and a callback on
 * the main thread's ActivityThread handler that, while HookUtils.enabled, swallows exceptions
 * thrown by its messages.
 */
public final class MainHandlerHolder {
    public static SafeMainThreadList workList;
    public static Handler queuedWorkHandler;

    private MainHandlerHolder() {
    }

    /** Reflective; throws when the hidden ActivityThread members are not reachable. */
    public static void hookMainHandler() throws Exception {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
        currentActivityThread.setAccessible(true);
        Object activityThread = currentActivityThread.invoke(null);
        Field mHField = activityThreadClass.getDeclaredField("mH");
        mHField.setAccessible(true);
        final Handler mH = (Handler) mHField.get(activityThread);
        Field callbackField = Handler.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        callbackField.set(mH, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!HookUtils.enabled) {
                    return false;
                }
                try {
                    mH.handleMessage(msg);
                } catch (Throwable ignored) {
                }
                return true;
            }
        });
    }
}
