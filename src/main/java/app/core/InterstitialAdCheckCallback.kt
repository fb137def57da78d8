package app.core

/**
 * Told once an interstitial ad step is over; result is false when the ad was shown and closed.
 */
interface InterstitialAdCheckCallback {
    fun onResult(result: Boolean)
}
