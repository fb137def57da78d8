/*
 * Dispatches a Context to the first registered ContextFilter that accepts it. An IntentForwarder
 * for the constructor's Intent is always first in the list, so added handlers run only when it
 * declines. A separate static helper debounces repeated event names on each thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IntentHandlerChain {
    private List<ContextFilter> handlers = new ArrayList<>();

    private static final int DEBOUNCE_MS = 1000;
    private static ThreadLocal<String> lastEventName = new ThreadLocal<>();
    private static ThreadLocal<Long> lastEventTime = new ThreadLocal<>();

    /**
     * On each thread, returns true when the same name (compared by TextUtils.equals, so two nulls
     * match) repeats within 1000 ms of the last recorded event. A duplicate does not refresh the
     * time, so the window counts from the first call: "a" at 0 ms gives false, at 900 ms true, at
     * 1100 ms false.
     */
    public static boolean isRecentDuplicate(String eventName) {
        String name = lastEventName.get();
        Long lastTime = lastEventTime.get();
        if (lastTime == null) {
            lastEventName.set(eventName);
            lastEventTime.set(System.currentTimeMillis());
            return false;
        }
        if (TextUtils.equals(name, eventName) && System.currentTimeMillis() - lastTime < DEBOUNCE_MS) {
            return true;
        }
        lastEventName.set(eventName);
        lastEventTime.set(System.currentTimeMillis());
        return false;
    }

    public IntentHandlerChain(Intent intent) {
        handlers.add(new IntentForwarder(intent));
    }

    public void addHandler(ContextFilter handler) {
        handlers.add(handler);
    }

    public boolean canHandle(Context context) {
        for (ContextFilter handler : handlers) {
            if (handler.accepts(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first accepting handler runs. Returns false when no handler accepts the context.
     */
    public boolean handleIntent(Context context) {
        for (ContextFilter handler : handlers) {
            if (handler.accepts(context)) {
                handler.handle(context);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the accepting handler's own result rather than merely whether a handler was found.
     */
    public boolean handleAndGet(Context context) {
        for (ContextFilter handler : handlers) {
            if (handler.accepts(context)) {
                return handler.handleForResult(context);
            }
        }
        return false;
    }
}
