/*
 * Wraps an external LinkedList of Runnables so that add, clear and clone act on that shared list
 * under a static lock. Off the main thread, clear empties it and clone copies it. On the main
 * thread, clear instead posts message 1 to MainHandlerHolder.queuedWorkHandler and clone returns
 * an empty list, so these two calls leave the tasks untouched there.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

public class SafeMainThreadList<E> extends LinkedList<E> {
    public static final Object LOCK = new Object();

    public LinkedList<Runnable> tasks;

    public SafeMainThreadList(LinkedList<Runnable> mainTasks) {
        tasks = mainTasks;
    }

    @Override
    public boolean add(E e) {
        synchronized (LOCK) {
            // Elements go into tasks, not into this list's own storage; a non-Runnable element
            // throws ClassCastException.
            return tasks.add((Runnable) e);
        }
    }

    @Override
    public void clear() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the tasks are not cleared; a message is posted to the handler instead
            Handler handler = MainHandlerHolder.queuedWorkHandler;
            // A message is built only when the handler exists and has no what=1 message pending,
            // so a clear is skipped while one is already waiting in that handler.
            final Message msg = handler != null && !handler.hasMessages(1) ? Message.obtain(MainHandlerHolder.queuedWorkHandler) : null;
            if (msg != null) {
                msg.what = 1;
                // new Handler() binds to the current looper, which is the main one here, so the
                // message is sent only after the current main-thread work returns.
                Handler mMainHandler = new Handler();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (msg != null) {
                                msg.sendToTarget();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } else {
            synchronized (LOCK) {
                tasks.clear();
            }
        }
    }

    @Override
    public Object clone() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return new LinkedList<>();
        } else {
            synchronized (LOCK) {
                return new LinkedList<>(tasks);
            }
        }
    }
}
