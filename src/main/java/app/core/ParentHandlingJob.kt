package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

/**
 * A job that is completed explicitly through [complete] or [completeExceptionally].
 * It handles exceptions itself when its parent or one of the parent's ancestors does.
 */
public open class ParentHandlingJob(
    parent: Job?
) : JobSupport(true), CompletableJob {

    /**
     * Computed once at construction; later changes in the ancestor chain are not seen.
     */
    private val handles: Boolean = parent.canHandleException()

    init {
        initParentJob(parent)
    }

    /**
     * Cancellation completes the job straight away.
     */
    override val onCancelComplete: Boolean
        get() = true

    override val handlesException: Boolean
        get() = handles

    override fun complete(): Boolean = makeCompleting(Unit)

    /**
     * The exception is wrapped in HandledFailure before completing.
     */
    override fun completeExceptionally(exception: Throwable): Boolean =
        makeCompleting(HandledFailure(exception))

    private fun Job?.canHandleException(): Boolean {
        var current: Job? = this

        while (true) {
            val support = current as? JobSupport ?: return false
            if (support.handlesException) return true
            // Climbs to the parent; a handle that is not a JobHandleNode ends the walk with false.
            current = (support.parentHandle as? JobHandleNode)?.job
        }
    }

}
