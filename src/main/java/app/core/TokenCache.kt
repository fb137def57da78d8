/*
 * Process-wide map from token keys to JSON objects; unknown keys return null, and putting an
 * existing key replaces its value.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object TokenCache {
    // 使用线程安全的 ConcurrentHashMap 缓存 JSON 对象
    private val cache: ConcurrentHashMap<String, JSONObject> = ConcurrentHashMap()

    @JvmStatic
    fun getCached(accessToken: String): JSONObject? = cache[accessToken]

    @JvmStatic
    fun putCached(key: String, value: JSONObject) {
        cache[key] = value
    }
}
