package app.core

/** Outcome of a login attempt that the user may retry. */
interface RetryListener {
    fun onDismiss()
    fun onRetry()
    fun onFailure(t: Throwable?, ret: Int)
    fun onRetryFailure(t: Throwable?, ret: Int)
}
