/*
 * Moshi adapter that reads and writes DetailInFindPageExtraObj as a JSON object with two required
 * string fields. fromJson matches each key by its index in options, skips unknown keys, and throws
 * if either field is null or absent. toJson writes both fields in a fixed order and rejects a null
 * value instead of writing JSON null.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetailInFindPageExtraObjJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailInFindPageExtraObj>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is drawingGroupUid, 1 is type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("drawingGroupUid", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "drawingGroupUid")

    override fun fromJson(reader: JsonReader): DetailInFindPageExtraObj {
        var drawingGroupUid: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails here with unexpectedNull, before the later
                // missing-field check is reached.
                0 -> drawingGroupUid = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("drawingGroupUid", "drawingGroupUid", reader)
                1 -> type = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                -1 -> { // Unknown name, skip it.
                    // Both the name and its value must be skipped, or the reader would not be
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins; a key never seen fails here with
        // missingProperty.
        return DetailInFindPageExtraObj(
            drawingGroupUid = drawingGroupUid ?: throw
            Util.missingProperty("drawingGroupUid", "drawingGroupUid", reader),
            type = type ?: throw
            Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetailInFindPageExtraObj?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drawingGroupUid")
        this.stringAdapter.toJson(writer, value_.drawingGroupUid)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DetailInFindPageExtraObj" + ")"
    }
}
