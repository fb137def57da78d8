package app.core

/** A one-shot signal, fired when the awaited thing (e.g. the ad SDK) is ready. */
interface Trigger {
    fun fire()
}
