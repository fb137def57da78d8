package app.core;

import android.os.Looper;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * QueuedWork's finisher queue (before Android 8): on the main thread poll gives nothing, so
 * waitToFinish does not block the main thread on pending SharedPreferences writes.
 */
public class SafePendingWorkQueue extends ConcurrentLinkedQueue<Runnable> {

    public SafePendingWorkQueue(Collection<? extends Runnable> finishers) {
        super(finishers);
    }

    @Override
    public Runnable poll() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return null;
        }
        return super.poll();
    }
}
