/*
 * Reads and writes FillColorArtistRequestData as a JSON object with a single drawingUid string.
 * Any other key is skipped when reading, and writing always emits drawingUid.
 */
package com.ralrilor.game.pbn.modules.fillcolor.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FillColorArtistRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FillColorArtistRequestData>() {

    /**
     * selectName returns 0 for drawingUid and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "drawingUid"
    )


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "drawingUid"
    )

    override fun fromJson(reader: JsonReader): FillColorArtistRequestData {
        reader.beginObject()
        var drawingUid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws, whereas an absent key leaves the local null, which then
                // becomes an empty string.
                0 -> drawingUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "drawingUid",
                    "drawingUid",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FillColorArtistRequestData().also {
            // For example, {} produces an object whose drawingUid is an empty string.
            it.drawingUid = drawingUid ?: ""
        }
    }

    override fun toJson(writer: JsonWriter, value: FillColorArtistRequestData?) {
        // Fails before beginObject, so no partial output is written for a null value.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("drawingUid")
        stringAdapter.toJson(writer, value.drawingUid)
        writer.endObject()
    }

    /**
     * The builder starts with a capacity of 48 characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FillColorArtistRequestData").append(')')
    }
}
