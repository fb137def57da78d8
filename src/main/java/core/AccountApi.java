package core;

import app.core.DefaultFragmentCallback;

/**
 * The account module as the SDK core reaches it through its router.
 */
public interface AccountApi {
    boolean isAvailable(int appId);

    void request(int appId, DefaultFragmentCallback callback);
}
