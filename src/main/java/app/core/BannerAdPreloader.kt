package app.core

/** Loads a banner ahead of the next time one is shown. */
object BannerAdPreloader {
    fun preload() {
        AdLoadHelper.requestBanner()
    }
}
