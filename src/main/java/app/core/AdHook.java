package app.core;

/**
 * Watches one ad network's SDK and reports each ad slot it loads.
 */
public interface AdHook<T extends BaseModel> {
    void hook(TypedCallback<T> callback);

    AdInfo getAdInfo();
}
