/*
 * Exposes the kotlinx.coroutines IO and Main dispatchers under several names. Each name returns
 * the library's shared dispatcher.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app uses, taken from kotlinx.coroutines.
 */
object AppDispatchers {
    /**
     * JvmName renames the getter, which would otherwise clash on the JVM with the getIO and
     * getMain functions below.
     */
    @get:JvmName("ioValue")
    val IO: CoroutineDispatcher
        get() = Dispatchers.IO

    @get:JvmName("mainValue")
    val Main: CoroutineDispatcher
        get() = Dispatchers.Main

    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun getIO(): CoroutineDispatcher = Dispatchers.IO

    fun getMain(): CoroutineDispatcher = Dispatchers.Main
}
