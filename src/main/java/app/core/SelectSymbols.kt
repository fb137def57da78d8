/*
 * Holds three NamedSentinel constants, exposed to Java as static fields.
 */
package app.core

object SelectSymbols {
    @JvmField
    val NULL_SYMBOL = NamedSentinel("NULL")

    @JvmField
    val UNINITIALIZED_SYMBOL = NamedSentinel("UNINITIALIZED")

    @JvmField
    val DONE_SYMBOL = NamedSentinel("DONE")

}
