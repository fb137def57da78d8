package app.core

import io.objectbox.relation.ToMany

/**
 * Calls reset() first when [resetFirst] is set, then runs [body] on this ToMany and calls applyChangesToDb().
 *
 * @param body changes to apply to this ToMany
 */
inline fun <T> ToMany<T>.applyToManyChanges(resetFirst: Boolean = false, body: ToMany<T>.() -> kotlin.Unit) {
    if (resetFirst){
        reset()
    }
    this.body()
    // applyChangesToDb() is skipped if body throws, since no finally wraps these calls.
    applyChangesToDb()
}
