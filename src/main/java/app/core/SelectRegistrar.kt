package app.core

import kotlinx.coroutines.InternalCoroutinesApi

internal interface  SelectRegistrar {

    /**
     * Registers block, which takes no argument, as a clause of the given select.
     */
    @InternalCoroutinesApi
    fun <R> registerSelectClause0(
            select: SelectHandle<in R>,
            block: suspend () -> R
    )

}
