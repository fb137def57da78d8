package app.core

internal class DisposeOnCancel(private val handle: DisposeHandle) : BaseDataHolder() {
    /**
     * Disposes the handle on every invocation, whatever the cause, null included.
     */
    override fun invoke(cause: Throwable?) = handle.dispose()
}
