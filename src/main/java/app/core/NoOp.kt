/*
 * Provides a statically callable function that returns immediately, doing nothing.
 */
package app.core

object NoOp {

    @JvmStatic
    fun doNothing() {
        return
    }
}
