/*
 * Converts between a ResponseDownloadWelfareColor and a JSON object with the keys dataId,
 * drawingUid, syncTimestamp and timestamp, using Moshi's streaming reader and writer. fromJson
 * stores each recognised key in a nullable local and skips unknown keys. It then copies those
 * locals onto a newly constructed object, so a key missing from the JSON keeps whatever value the
 * no-argument constructor set. toJson writes all four keys each time, under the same names
 * fromJson reads, so its output parses back to the same field values.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseDownloadWelfareColorJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ResponseDownloadWelfareColor>() {
    /**
     * The order of names here fixes the indexes selectName returns, 0 for dataId up to 3 for
     * timestamp, and the when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataId", "drawingUid",
            "syncTimestamp", "timestamp")

    /**
     * One String adapter serves both dataId and drawingUid, and one Long adapter serves both
     * timestamps; the name argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dataId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "syncTimestamp")

    override fun fromJson(reader: JsonReader): ResponseDownloadWelfareColor {
        reader.beginObject()
        var dataId: String? = null
        var drawingUid: String? = null
        var syncTimestamp: Long? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name and its
                    // whole value, even a nested object or array, must both be skipped to keep the
                    // reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key with a JSON null value is an error here; it does not fall back to
                // the default.
                0 -> dataId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId",
                        "dataId", reader)
                1 -> drawingUid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("drawingUid", "drawingUid", reader)
                2 -> syncTimestamp = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("syncTimestamp", "syncTimestamp", reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
            }
        }
        reader.endObject()
        return ResponseDownloadWelfareColor().apply {
            // The constructor default survives only for keys that never appeared; if a key appears
            // twice, its last value wins.
            this.dataId = dataId ?: this.dataId
            this.drawingUid = drawingUid ?: this.drawingUid
            this.syncTimestamp = syncTimestamp ?: this.syncTimestamp
            this.timestamp = timestamp ?: this.timestamp
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseDownloadWelfareColor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataId")
        stringAdapter.toJson(writer, value_.dataId)
        writer.name("drawingUid")
        stringAdapter.toJson(writer, value_.drawingUid)
        writer.name("syncTimestamp")
        longAdapter.toJson(writer, value_.syncTimestamp)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter").append('(').append("ResponseDownloadWelfareColor")
                .append(')')
    }
}
