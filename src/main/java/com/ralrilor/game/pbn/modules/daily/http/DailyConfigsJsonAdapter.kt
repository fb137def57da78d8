/*
 * Reads and writes DailyConfigs as a JSON object whose single display key may hold null.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DailyConfigsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyConfigs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("display")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"display")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DailyConfigs").append(')')
    }

    override fun fromJson(reader: JsonReader): DailyConfigs {
        var display: String? = null
        // A separate flag is needed because display may itself be null, so the local alone cannot
        // tell an explicit JSON null from a missing key.
        var display_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> display = stringAdapter.fromJson(reader).also { display_set = true }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyConfigs().apply {
            // A missing key keeps the constructor default, but {"display":null} really stores
            // null, which makes isMix false.
            this.display = if (display_set) display else this.display
        }
    }

    override fun toJson(writer: JsonWriter, value_: DailyConfigs?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("display")
        stringAdapter.toJson(writer, value.display)
        writer.endObject()
    }
}
