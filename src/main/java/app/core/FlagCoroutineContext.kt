/*
 * Coroutine context element holding one mutable boolean flag, default false, found in a context
 * through its companion Key.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class FlagCoroutineContext : AbstractCoroutineContextElement(Key) {
    @JvmField
    var flag: Boolean = false

    companion object Key : CoroutineContext.Key<FlagCoroutineContext>
}
