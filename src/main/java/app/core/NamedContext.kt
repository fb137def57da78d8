/*
 * Coroutine context element that holds a name; the companion Key allows one per context, and
 * toString prints it as CoroutineName(name).
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class NamedContext(
    val name: String
) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<NamedContext>
    override fun toString(): String = "CoroutineName($name)"
}
