/*
 * Fetches the OAID from one provider under a lock and passes it to listeners kept in a static
 * list, so every client instance shares the same listeners. Support is checked once, at
 * construction. requestOaid stores the id in apiMap the first time the provider returns one. Later
 * calls return early and notify no one again.
 */
package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Asks the device's OAID provider once; apiMap then holds the OAID under "id", and each listener
 * is told it. The lock is held while the provider is asked.
 */
public class OaidClient {
    private static final List<OaIdListener> listeners = new CopyOnWriteArrayList<>();

    public final ReentrantLock lock = new ReentrantLock();
    public final boolean isSupported;
    public volatile Map<String, String> apiMap;
    private final Context context;
    private final OaidProvider provider = new MeizuOaidProvider();

    public OaidClient(Context context) {
        this.context = context.getApplicationContext();
        this.isSupported = provider.isSupported(this.context);
    }

    public void requestOaid() {
        lock.lock();
        try {
            if (apiMap != null) {
                return;
            }
            OaidResult result = provider.getOaid(context);
            // A null result leaves apiMap null, so a later call asks the provider again.
            if (result == null || result.oaid == null) {
                return;
            }
            apiMap = Collections.singletonMap("id", result.oaid);
        } finally {
            lock.unlock();
        }
        // Listeners run after the lock is released. The copy-on-write list lets them add or remove
        // listeners while it is being iterated.
        for (OaIdListener listener : listeners) {
            listener.onOaidUpdated(apiMap.get("id"));
        }
    }

    public static void addListener(OaIdListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OaIdListener listener) {
        listeners.remove(listener);
    }
}
