/*
 * A Throwable that can produce a copy of its own type, or null.
 */
package app.core

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
interface SelfCopyable<T> where T : Throwable, T : SelfCopyable<T> {
    fun createCopy(): T?
}
