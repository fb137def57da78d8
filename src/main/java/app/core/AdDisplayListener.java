package app.core;

/**
 * An interstitial listener whose users override only what they need; the InterstitialAdCallback
 * events reach the matching onAd* methods.
 */
public interface AdDisplayListener extends InterstitialAdCallback {
    default void onAdShown() {
    }

    @Override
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

    @Override
    default void onAdSourceState(boolean hasAd) {
    }

    @Override
    default void onShowStart() {
        onAdShown();
    }

    @Override
    default void onShowError(int code, String msg) {
        onAdError(code, msg);
    }

    @Override
    default void onInterstitialClosed() {
        onAdClosed();
    }
}
