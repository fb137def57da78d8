/*
 * Parses and writes EventData as JSON through Moshi, but no field names are mapped, so every key
 * read is skipped and an empty object is written. Reading still consumes the whole object and then
 * returns a default EventData, so the input shapes nothing in the result.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter from EventData.
 */
class EventDataJsonAdapter(moshi: Moshi) : JsonAdapter <EventData>() {

    /**
     * With no names listed, selectName can never match, so every incoming key falls to the -1
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * The capacity 31 is exactly the length of "GeneratedJsonAdapter(" (21) plus "EventData" (9)
     * plus ")" (1).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("EventData").append(')')
    }

    override fun fromJson(reader: JsonReader): EventData {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The result is a default-constructed EventData; nothing read from the input reaches it.
        return EventData()
    }

    override fun toJson(writer: JsonWriter, value: EventData?) {
        // Null is rejected rather than written as JSON null; a nullSafe() wrapper handles nulls
        // before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Any EventData serializes as {}.
        writer.endObject()
    }
}
