/*
 * Holds one shared Moshi instance and reified helpers that convert objects, lists and maps to and
 * from JSON. The builder reads the factory list only once, when moshi is first used. Any factory
 * added after that is ignored, so registration must happen before the first conversion. Registered
 * factories go in first, so Moshi tries them before the map, API-response and Kotlin reflection
 * factories.
 */
package com.ralrilor.game.pbn.common.utils

import com.ralrilor.game.pbn.common.base.HashMapJsonAdapter
import com.ralrilor.game.pbn.common.http.MoshiApiResponseTypeAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object JsonUtils {

    val adapterFactories = mutableListOf<JsonAdapter.Factory>()
    private val moshiBuilder: Moshi.Builder by lazy {
        // run returns the result of the last add, which is this same builder.
        Moshi.Builder().run {
            adapterFactories.forEach { add(it) }
            add(HashMapJsonAdapter.FACTORY)
            add(MoshiApiResponseTypeAdapterFactory())
            add(KotlinJsonAdapterFactory())
        }
    }
    val moshi: Moshi by lazy {
        moshiBuilder.build()
    }

    fun addFactory(factory: JsonAdapter.Factory) {
        adapterFactories.add(factory)
    }

    fun addFactories(factories: List<JsonAdapter.Factory>) {
        adapterFactories.addAll(factories)
    }

    inline fun <reified T> fromJson2(json: String): T? = moshi.adapter<T>(T::class.java).fromJson(json)

    inline fun <reified T> fromJsonList(json: String): List<T>? {
        // T is used as a raw class, so element types that are themselves generic lose their type
        // arguments here.
        val type = Types.newParameterizedType(List::class.java, T::class.java)
        return moshi.adapter<List<T>>(type).fromJson(json)
    }


    inline fun <reified K, reified V> fromJsonMap(json: String): Map<K, V>? {
        // K and V are also taken as raw classes, so nested generic keys or values are not
        // described.
        val type = Types.newParameterizedType(Map::class.java, K::class.java, V::class.java)
        return moshi.adapter<Map<K, V>>(type).fromJson(json)

    }


    inline fun <reified T> toJson2(bean: T): String = moshi.adapter<T>(T::class.java).toJson(bean)!!

    inline fun <reified T> toJsonList(bean: List<T>): String {
        val type = Types.newParameterizedType(List::class.java, T::class.java)
        return moshi.adapter<List<T>>(type).toJson(bean)!!
    }

    inline fun <reified K, reified V> toJsonMap(bean: Map<K, V>): String {
        val type = Types.newParameterizedType(Map::class.java, K::class.java, V::class.java)
        return moshi.adapter<Map<K, V>>(type).toJson(bean)!!

    }

}
