package core

import app.core.AdLoadHelper

/** Once the ad SDK is ready, asks for the first ad of each kind. */
object AdSdkListener {
    val instance: AdSdkListener
        get() = this

    fun onSdkReady() {
        AdLoadHelper.requestInterstitial()
        AdLoadHelper.requestRewardVideo()
        AdLoadHelper.requestBanner()
    }
}
