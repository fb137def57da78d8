/*
 * Converts EventCategory to and from JSON with Moshi's streaming API. fromJson reads the four
 * known keys into nullable locals and then applies the ones that were set to a freshly constructed
 * EventCategory, so absent keys keep the class defaults. toJson writes every property in a fixed
 * order. The String adapter and the nested list adapter are created once and used by both
 * directions.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.ralrilor.game.pbn.http.DataSet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class EventCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<EventCategory>() {
    /**
     * The order must stay in step with the when indexes in fromJson, where 0 is componentCode, 1
     * is dataSets, 2 is title and 3 is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("componentCode", "dataSets", "title", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "componentCode")

    /**
     * The type is built from the inside out, EventEntity<String>, then DataSet of that, then List,
     * so Moshi can find the nested generic adapter.
     */
    private val dataSetsAdapter: JsonAdapter<List<DataSet<EventEntity<String>>>> =
        moshi.adapter<List<DataSet<EventEntity<String>>>>(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(DataSet::class.java,
                Types.newParameterizedType(EventEntity::class.java, String::class.java))), emptySet(),
            "dataSets")

    override fun fromJson(reader: JsonReader): EventCategory {
        reader.beginObject()
        var componentCode: String? = null
        var dataSets: List<DataSet<EventEntity<String>>>? = null
        var title: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch throws when the value is an explicit JSON null, so only a missing
                // key falls back to the default. A key that occurs twice keeps its last value.
                0 -> componentCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("componentCode", "componentCode", reader)
                1 -> dataSets = dataSetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSets", "dataSets", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"A","dataSets":[]} gives title "A", an empty dataSets list, and empty
        // componentCode and type.
        return EventCategory().apply {
            this.componentCode = componentCode ?: this.componentCode
            this.dataSets = dataSets  ?: this.dataSets
            this.title = title ?: this.title
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventCategory?) {
        // Null is refused; wrapping the adapter in nullSafe() is needed to write JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("componentCode")
        stringAdapter.toJson(writer, value_!!.componentCode)
        writer.name("dataSets")
        dataSetsAdapter.toJson(writer, value_.dataSets)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 35 is the exact length: 21 for the prefix, 13 for "EventCategory" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString (35) {
        append("GeneratedJsonAdapter(").append("EventCategory").append(')')
    }
}
