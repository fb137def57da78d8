package app.core

import android.content.Context
import io.objectbox.BoxStore

/**
 * Holds the app's single ObjectBox store, built in init from the model in ObjectBoxModel.
 * Callers reach it under several names; all give the same store (null before init).
 */
object BoxStoreProvider {
    @get:JvmName("storeValue")
    var store: BoxStore? = null
        private set

    @get:JvmName("boxStoreValue")
    val boxStore: BoxStore?
        get() = store

    val instance: BoxStoreProvider
        get() = this

    val provider: BoxStoreProvider
        get() = this

    fun init(context: Context) {
        if (store == null) store = ObjectBoxModel.createBoxStore().androidContext(context.applicationContext).build()
    }

    fun instance(): BoxStore? = store

    fun get(): BoxStore? = store

    fun store(): BoxStore? = store

    fun getStore(): BoxStore? = store

    fun boxStore(): BoxStore? = store

    fun getBoxStore(): BoxStore? = store
}
