/*
 * ObjectBox helpers that fetch a Box either from a reified type parameter or from a KClass.
 */
package app.core

import io.objectbox.Box
import io.objectbox.BoxStore
import kotlin.reflect.KClass

internal inline fun <reified T> BoxStore.boxForReified(): Box<T>{
    return boxFor(T::class.java)
}

internal fun <T: Any> BoxStore.boxFor2(clazz: KClass<T>): Box<T> {
    return boxFor(clazz.java)
}
