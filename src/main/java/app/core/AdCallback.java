package app.core;

/**
 * Hears that an ad has loaded; AdHelper reports it as a result, AdManager as a load.
 */
public interface AdCallback {
    default void onAdLoaded(String message) {
    }

    default void onResult(String message) {
        onAdLoaded(message);
    }
}
