package core

import java.util.concurrent.ConcurrentHashMap

/** Holds the app-wide cache of loaded resources, by key; cleared when the main screen goes. */
class ResourceManager private constructor() {
    private val cache = ConcurrentHashMap<String, Any>()

    fun getCache(): MutableMap<String, Any> = cache

    companion object {
        private val instance = ResourceManager()

        @JvmStatic
        fun getInstance(): ResourceManager = instance
    }
}
