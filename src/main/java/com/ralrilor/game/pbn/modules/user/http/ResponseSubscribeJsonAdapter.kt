/*
 * Converts ResponseSubscribe to and from a JSON object with the keys drawingGroupId,
 * subscribeTime, syncTimestamp and isSubscribe. fromJson walks the object key by key, matches each
 * name against the options table and reads the value with the adapter for its type. toJson writes
 * the four keys back in a fixed order. The three adapters are fetched from the Moshi instance
 * once, at construction, and reused on every call.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseSubscribeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseSubscribe>() {
    /**
     * selectName returns a key's position in this list, so the order here fixes the numbers 0 to 3
     * in fromJson's when branches; reordering it means renumbering them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("drawingGroupId", "subscribeTime", "syncTimestamp", "isSubscribe")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "drawingGroupId")

    /**
     * Shared by subscribeTime and syncTimestamp, since both are Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "subscribeTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "isSubscribe")

    /**
     * Capacity 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResponseSubscribe").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseSubscribe {
        var drawingGroupId: String? = null
        var subscribeTime: Long? = null
        var syncTimestamp: Long? = null
        var isSubscribe: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws a JsonDataException naming that
                // key instead of being treated as absent, and a key that appears twice keeps its
                // last value.
                0 -> drawingGroupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawingGroupId",
                    "drawingGroupId", reader)
                1 -> subscribeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeTime",
                    "subscribeTime", reader)
                2 -> syncTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syncTimestamp",
                        "syncTimestamp", reader)
                3 -> isSubscribe = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubscribe",
                    "isSubscribe", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the input fall back to the constructor's defaults, so an object
        // holding only isSubscribe of 1 yields isSubscribe 1 with every other property at its
        // default.
        return ResponseSubscribe(drawingGroupId ?: "", subscribeTime ?: 0, syncTimestamp ?: 0, isSubscribe ?: 0)
    }

    override fun toJson(writer: JsonWriter, value: ResponseSubscribe?) {
        if (value == null) {
            // Only a non-null instance can be written; the message points to nullSafe() for
            // nullable use.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drawingGroupId")
        stringAdapter.toJson(writer, value.drawingGroupId)
        writer.name("subscribeTime")
        longAdapter.toJson(writer, value.subscribeTime)
        writer.name("syncTimestamp")
        longAdapter.toJson(writer, value.syncTimestamp)
        writer.name("isSubscribe")
        intAdapter.toJson(writer, value.isSubscribe)
        writer.endObject()
    }
}
