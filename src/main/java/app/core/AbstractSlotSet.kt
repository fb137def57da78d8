/*
 * Declares locked allocate and free hooks; freeing returns continuations to resume.
 */
package app.core

import kotlin.coroutines.Continuation

abstract class AbstractSlotSet<F : Any> {
    public abstract fun allocateLocked(flow: F): Boolean
    public abstract fun freeLocked(flow: F): Array<Continuation<Unit>?>
}
