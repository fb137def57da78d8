package app.core;

import android.os.Looper;

import java.util.Collection;
import java.util.LinkedList;

/**
 * QueuedWork's finisher list (Android 8 on): on the main thread poll gives nothing, so
 * waitToFinish does not block the main thread on pending SharedPreferences writes.
 */
public class SafeFinisherList<E> extends LinkedList<E> {

    public SafeFinisherList(Collection<? extends E> finishers) {
        super(finishers);
    }

    @Override
    public E poll() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return null;
        }
        return super.poll();
    }
}
