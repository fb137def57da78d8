/*
 * Reads and writes GroupInfo JSON objects with Moshi, where cornerUrl and stampUrl must be
 * non-null strings and grainType may be null. fromJson gathers values into locals and then applies
 * them to a new GroupInfo, so missing keys keep the "" defaults. toJson always writes all three
 * keys.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter from GroupInfo.
 */
class GroupInfoJsonAdapter(moshi: Moshi) : JsonAdapter <GroupInfo>() {

    /**
     * selectName returns the index in this list, 0 to 2, which the when branches in fromJson
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cornerUrl",
            "grainType",
            "stampUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cornerUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "grainType")

    /**
     * The capacity 31 is the length of "GeneratedJsonAdapter(" (21) plus "GroupInfo" (9) plus ")"
     * (1).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GroupInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): GroupInfo {
        reader.beginObject()
        var cornerUrl: String? = null
        var grainType: String? = null
        // The flag separates an explicit JSON null for grainType from an absent key.
        var grainTypeSet = false
        var stampUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than keeping the "" default.
                    cornerUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cornerUrl", "cornerUrl", reader)
                }
                1 -> {
                    grainType = nullableStringAdapter.fromJson(reader)
                    grainTypeSet = true
                }
                2 -> {
                    stampUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("stampUrl", "stampUrl", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole so parsing continues with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupInfo().apply {
            this.cornerUrl = cornerUrl ?: this.cornerUrl
            // Example: {"grainType":null} yields null, while {} leaves grainType as "".
            this.grainType = if (grainTypeSet) grainType else this.grainType
            this.stampUrl = stampUrl ?: this.stampUrl
        }
    }

    override fun toJson(writer: JsonWriter, value: GroupInfo?) {
        if (value == null) {
            // Null is rejected; wrap with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cornerUrl")
        stringAdapter.toJson(writer, value.cornerUrl)
        writer.name("grainType")
        nullableStringAdapter.toJson(writer, value.grainType)
        writer.name("stampUrl")
        stringAdapter.toJson(writer, value.stampUrl)
        writer.endObject()
    }
}
