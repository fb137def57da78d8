package app.core

/**
 * Asks for a new ad of a kind: MainActivity fetches it on the TypeHolder event (100 interstitial,
 * 101 reward video, 102 banner).
 */
object AdLoadHelper {
    fun requestInterstitial() {
        EventBus.post(TypeHolder(100))
    }

    fun requestRewardVideo() {
        EventBus.post(TypeHolder(101))
    }

    fun requestBanner() {
        EventBus.post(TypeHolder(102))
    }
}
