package app.core

/** Hears a shown interstitial ad, including its closing. */
interface InterstitialAdCallback : AdListener {
    fun onInterstitialClosed()
}
