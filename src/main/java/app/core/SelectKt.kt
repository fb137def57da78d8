@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl

/**
 * Runs the builder on an unbiased select and waits for the selected clause's result.
 */
suspend inline fun <R> select(noinline builder: SelectClauseBuilder<R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val scope = UnbiasedSelectBuilderImpl<R>(uCont)
        try {
            @Suppress("UNCHECKED_CAST")
            (builder as (Any) -> Unit).invoke(scope)
        } catch (e: Throwable) {
            // An exception from the builder goes to the select rather than being thrown from here.
            scope.handleBuilderException(e)
        }
        // Yields the result now, or a suspension marker when no clause is ready yet.
        scope.initSelectResult()
    }
