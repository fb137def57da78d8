/*
 * Provides a named sentinel object, exposed as a static field for Java callers.
 */
package app.core

object Sentinels {

    @JvmField
    val removePrepared: Any = NamedSentinel("REMOVE_PREPARED")


    // No-op.
    @JvmStatic
    fun reset() {

    }
}
