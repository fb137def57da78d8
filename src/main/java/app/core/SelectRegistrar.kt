/*
 * Internal contract for registering a zero-argument select clause, attaching a suspend block to
 * the given SelectInstance.
 */
package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

internal interface  SelectRegistrar {

    @InternalCoroutinesApi
    fun <R> registerSelectClause0(
            select: SelectInstance<in R>,
            block: suspend () -> R
    )

}
