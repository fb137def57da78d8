/*
 * Interface extending CollectableFlow<T> that adds no members of its own.
 */
package app.core

interface TypedSender<T> : CollectableFlow<T>
