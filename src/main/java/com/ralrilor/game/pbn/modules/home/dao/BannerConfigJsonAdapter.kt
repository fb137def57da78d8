/*
 * Reads and writes BannerConfig as a flat JSON object of three strings through one shared Moshi
 * String adapter. fromJson keeps a value only for keys it recognises, leaves absent keys at their
 * empty defaults and throws on an explicit null. toJson writes all three keys.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class BannerConfigJsonAdapter(moshi: Moshi) : JsonAdapter<BannerConfig>() {
    /**
     * Indices 0 to 2 are what selectName returns, and they map to app, dataSetCode and eventId in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app",
        "dataSetCode", "eventId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "app")

    override fun fromJson(reader: JsonReader): BannerConfig {
        var app: String? = null
        var dataSetCode: String? = null
        var eventId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name outside options gives -1, and its value is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    app =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app",
                            "app",
                            reader)
                }
                1 -> {
                    // A JSON null here throws rather than keeping the empty default.
                    dataSetCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dataSetCode",
                                "dataSetCode",
                                reader)
                }
                2 -> {
                    eventId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                            "eventId",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that were read replace the defaults; for example, {"app":"x"} leaves
        // dataSetCode and eventId empty.
        return BannerConfig().apply {
            this.app = app ?: this.app
            this.dataSetCode = dataSetCode ?: this.dataSetCode
            this.eventId = eventId ?: this.eventId
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerConfig?) {
        // Null input fails at once; wrap the adapter with nullSafe() to write null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        val value = value_!!
        writer.beginObject()
        writer.name("app")
        stringAdapter.toJson(writer, value.app)
        writer.name("dataSetCode")
        stringAdapter.toJson(writer, value.dataSetCode)
        writer.name("eventId")
        stringAdapter.toJson(writer, value.eventId)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of GeneratedJsonAdapter(BannerConfig): 21 + 12 + 1.
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("BannerConfig").append(')').toString()
    }
}
