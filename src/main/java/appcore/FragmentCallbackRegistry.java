package appcore;

import android.util.SparseArray;

import app.core.FragmentCallback;

/**
 * Fragment callbacks registered by scene id (for example 108, the real-name window).
 */
public class FragmentCallbackRegistry {
    private static final FragmentCallbackRegistry INSTANCE = new FragmentCallbackRegistry();
    private final SparseArray<FragmentCallback> callbacks = new SparseArray<>();

    public static FragmentCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized boolean has(int sceneId) {
        return callbacks.get(sceneId) != null;
    }

    /** Replaces any callback registered before for the same scene. */
    public synchronized void register(int sceneId, FragmentCallback callback) {
        callbacks.put(sceneId, callback);
    }
}
