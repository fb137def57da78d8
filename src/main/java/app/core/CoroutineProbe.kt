/*
 * These suppressions allow the call to the internal probeCoroutineCreated, to which probe forwards
 * the completion continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

object CoroutineProbe {

    fun <T> probe(completion: Continuation<T>) : Continuation<T> = probeCoroutineCreated(completion)
}
