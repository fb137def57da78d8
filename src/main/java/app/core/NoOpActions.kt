package app.core

/**
 * Every method returns at once, so any number of calls in any order has no effect.
 */
object NoOpActions {
    fun flush() {
        //do nothing
    }

    fun release() {
        //do nothing
    }

    fun reset() {
        //do nothing
    }

}
