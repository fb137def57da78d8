package app.core

/** A result paired with the handler to invoke if it is cancelled. */
data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit,
)
