/*
 * Extends a collectable flow with a readable list of cached replay values.
 */
package app.core

interface ReplayFlow<out T> : CollectableFlow<T> {

    val replayCache: List<T>

}
