/*
 * Functional interface with one suspending method that receives values; it is contravariant, so it
 * also accepts subtypes of T.
 */
package app.core

fun interface ValueCollector<in T> {

    suspend fun emit(value: T)

}
