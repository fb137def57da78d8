package app.core

/**
 * Hears a shown ad: whether an ad source has an ad, the start of the show, a show error and a click.
 */
interface AdListener {
    fun onAdSourceState(hasAd: Boolean)

    fun onShowStart()

    fun onShowError(code: Int, msg: String)

    fun onAdClick()
}
