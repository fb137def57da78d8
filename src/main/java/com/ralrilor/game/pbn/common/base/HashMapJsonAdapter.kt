/*
 * Moshi adapter that reads and writes HashMap values as JSON objects and passes each key and value
 * to adapters resolved from the map's type arguments. FACTORY is the entry point: it only handles
 * unannotated types whose raw type is exactly HashMap and returns null otherwise, so Moshi moves
 * on to other factories. The adapter it returns is wrapped in nullSafe, so a JSON null becomes a
 * null map and a null map is written as null.
 */
package com.ralrilor.game.pbn.common.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Properties

internal class HashMapJsonAdapter<K, V>(
    moshi: Moshi,
    keyType: Type?,
    valueType: Type?
) : JsonAdapter<HashMap<K, V>>() {

    /**
     * Both adapters are resolved once here and reused for every entry.
     */
    private val keyAdapter: JsonAdapter<K> = moshi.adapter(keyType)
    private val valueAdapter: JsonAdapter<V> = moshi.adapter(valueType)

    override fun fromJson(reader: JsonReader): HashMap<K, V> {
        val result = HashMap<K, V>()
        reader.beginObject()
        while (reader.hasNext()) {
            // Promoting the property name lets the key adapter read it as a value, so an Int key
            // parses from "1".
            reader.promoteNameToValue()
            val name = keyAdapter.fromJson(reader)
            val value = valueAdapter.fromJson(reader)
            // Duplicate names are rejected: {"a":1,"a":2} throws a JsonDataException that names
            // both values.
            val replaced = result.put(name as K, value as V)
            if (replaced != null) {
                throw com.squareup.moshi.JsonDataException("Map key '$name' has multiple values at path ${reader.path}: $replaced and $value")
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: HashMap<K, V>?) {
        writer.beginObject()
        // The `!!` relies on the nullSafe wrapper from FACTORY to handle null before this point; a
        // direct call with null throws.
        for ((key, value1) in value!!) {
            // We're fine with having null keys in a Java map, but Moshi is not.
            if (key == null) {
                throw com.squareup.moshi.JsonDataException("Map key is null at " + writer.path)
            }
            // The key adapter's output is written as the property name, so an Int key 5 becomes
            // "5".
            writer.promoteValueToName()
            keyAdapter.toJson(writer, key)
            valueAdapter.toJson(writer, value1)
        }
        writer.endObject()
    }

    override fun toString() = "JsonAdapter($keyAdapter=$valueAdapter)"

    companion object {
        @JvmStatic
        val FACTORY: JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, moshi ->
            createMapAdapter(
                type,
                annotations,
                moshi
            )
        }

        private fun createMapAdapter(
            type: Type,
            annotations: Set<Annotation?>,
            moshi: Moshi
        ): JsonAdapter<*>? {
            val rawType = Types.getRawType(type)
            // Any qualifier annotation makes this factory decline, so adapters registered for that
            // qualifier handle the type.
            return if (!annotations.isEmpty()) {
                null
            } else when (rawType) {
                // Matches only the exact HashMap class; other Map types have a different raw type
                // and fall through to null.
                HashMap::class.java -> {
                    // Keys and values are adapted as the declared type arguments; a raw HashMap
                    // falls back to Any, so its content decodes to Moshi's default types
                    // (String, Double, List, Map).
                    var keyAndValue: Array<Type> = if (type is ParameterizedType) type.actualTypeArguments else arrayOf<Type>(
                        Any::class.java,
                        Any::class.java
                    )

                    if (type === Properties::class.java) {
                        keyAndValue = arrayOf<Type>(
                            String::class.java,
                            String::class.java
                        )
                    }
                    // nullSafe wraps the adapter so that JSON null and a null map pass through
                    // without reaching fromJson or toJson.
                    HashMapJsonAdapter<Any?, Any?>(
                        moshi,
                        keyAndValue[0],
                        keyAndValue[1]
                    ).nullSafe()
                }
                else -> null
            }
        }
    }
}
