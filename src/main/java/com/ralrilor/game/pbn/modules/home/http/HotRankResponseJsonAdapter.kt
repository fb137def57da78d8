/*
 * Converts HotRankResponse to and from a JSON object whose only known key is list, a
 * ColoringEntity array. fromJson skips every other key and rejects an explicit null list. It then
 * sets the list on a new instance, or leaves the empty default if the key was absent. toJson
 * always writes the list key.
 */
package com.ralrilor.game.pbn.modules.home.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HotRankResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HotRankResponse>() {
    /**
     * Single option, so "list" is index 0 and every other name is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Parameterized as MutableList<ColoringEntity> to match the property's mutable type.
     */
    private val listAdapter: JsonAdapter<MutableList<ColoringEntity>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, ColoringEntity::class.java),
        emptySet(), "list")

    /**
     * For input {} the result holds an empty mutable list, and a repeated list key keeps the last
     * array.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): HotRankResponse {
        reader.beginObject()
        var list: MutableList<ColoringEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for list throws instead of assigning null.
                0 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                        "list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent list keeps the default of a fresh instance.
        val result = HotRankResponse()
        // Falls back to the instance's own mutableListOf() when the key never appeared.
        result.list = list ?: result.list
        return result
    }

    /**
     * Throws IllegalArgumentException for a null value and writes an empty list as [].
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(writer: JsonWriter, value_: HotRankResponse?): Unit =
            requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }.let {
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, it.list)
        writer.endObject()
    }

    /**
     * Yields "GeneratedJsonAdapter(HotRankResponse)": 21 + 15 + 1 = 37 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("HotRankResponse").append(')') }
}
