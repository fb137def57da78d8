package app.core;

/**
 * Hears what happens to one interstitial ad; listeners override only what they need.
 */
public interface AdDisplayListener {
    default void onAdShown() {
    }

    default void onAdClick() {
    }

    default void onAdClosed() {
    }

    default void onAdError(int code, String message) {
    }

    default void onAdVisibilityChanged(boolean isVisible) {
    }

    default void onAdShowResult(boolean hasAd) {
    }

    default void onAdImpression() {
    }
}
