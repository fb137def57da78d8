/*
 * Suspends the current coroutine so that others can run, and throws first if its job is no longer
 * active. When the coroutine has a dispatcher, it yields through that dispatcher; otherwise it
 * returns without suspending.
 */
package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.yieldUndispatched

suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn { completion ->
    val context = completion.context
    context.ensureActive()
    // Without a DispatchedContinuation there is no dispatcher to yield to, so the call returns
    // Unit at once.
    val continuation = completion.intercepted() as? DispatchedContinuation<Unit>
        ?: return@suspendCoroutineUninterceptedOrReturn Unit
    if (continuation.dispatcher.isDispatchNeeded(context)) {
        continuation.dispatchYield(context, Unit)
    } else {
        // The marker's flag decides whether the yield may run without dispatching
        val marker = YieldMarker()
        continuation.dispatchYield(context + marker, Unit)
        if (marker.canYieldUndispatched) {
            return@suspendCoroutineUninterceptedOrReturn if (continuation.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        }
    }
    // Reached after a dispatched yield, and the dispatcher resumes the coroutine later.
    COROUTINE_SUSPENDED
}
