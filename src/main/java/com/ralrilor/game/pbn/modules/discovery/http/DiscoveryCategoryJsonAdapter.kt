/*
 * Reads and writes a DiscoveryCategory as a JSON object whose keys componentCode, dataSets, title
 * and type map onto the properties code, items, name and type. fromJson collects each recognised
 * key into a local and skips unknown keys. Only after the object closes does it build a fresh
 * DiscoveryCategory, so a missing key leaves that property at its constructor default. toJson
 * writes all four keys in one fixed order. A single string adapter serves every text field.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import app.core.BaseMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DiscoveryCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscoveryCategory>() {
    /**
     * selectName returns a position in this list, so reordering these names means renumbering the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("componentCode", "dataSets", "title", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "componentCode")

    private val dataSetsAdapter: JsonAdapter<List<BaseMarker>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BaseMarker::class.java), emptySet(), "dataSets")

    override fun fromJson(reader: JsonReader): DiscoveryCategory {
        reader.beginObject()
        var name: String? = null
        var items: List<BaseMarker>? = null
        var code: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and its value are both consumed, so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The "componentCode" key is stored in code.
                    code = stringAdapter.fromJson(reader)
                    // A null from the adapter fails the whole parse with an exception naming the
                    // key, while an absent key quietly keeps the default.
                    if (code == null) {
                        throw Util.unexpectedNull("componentCode", "componentCode", reader)
                    }
                }
                1 -> {
                    items = dataSetsAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("dataSets", "dataSets", reader)
                    }
                }
                2 -> {
                    // The "title" key is stored in name.
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"title":"Art"} yields name "Art", while code, items and type keep whatever
        // a new DiscoveryCategory holds.
        return DiscoveryCategory().apply {
            this.name = name ?: this.name
            this.items = items ?: this.items
            this.code = code ?: this.code
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("componentCode")
        stringAdapter.toJson(writer, value.code)
        writer.name("dataSets")
        dataSetsAdapter.toJson(writer, value.items)
        writer.name("title")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 is exactly the length of "GeneratedJsonAdapter(DiscoveryCategory)": 21 +
        // 17 + 1 characters.
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("DiscoveryCategory").append(')')
        return sb.toString()
    }
}
