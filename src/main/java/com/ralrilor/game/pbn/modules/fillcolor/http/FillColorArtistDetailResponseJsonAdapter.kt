/*
 * Converts FillColorArtistDetailResponse to and from a JSON object with Moshi. Reading matches
 * keys against a prebuilt option list and passes each value to one shared String adapter. Writing
 * emits all three fields in a fixed order.
 */
package com.ralrilor.game.pbn.modules.fillcolor.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class FillColorArtistDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FillColorArtistDetailResponse>() {
    /**
     * selectName returns the index in this list (0 bannerUrl, 1 name, 2 uid), or -1 for any other
     * key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("bannerUrl", "name", "uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "bannerUrl")

    override fun fromJson(reader: JsonReader): FillColorArtistDetailResponse {
        reader.beginObject()
        var bannerUrl: String? = null
        var name: String? = null
        var uid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws, while a missing key stays null and
                // becomes an empty string below; for example, {"name":"A"} yields name "A" with
                // empty bannerUrl and uid.
                0 -> bannerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl", "bannerUrl", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FillColorArtistDetailResponse().also {
            it.bannerUrl = bannerUrl ?: ""
            it.name = name ?: ""
            it.uid = uid ?: ""
        }
    }

    override fun toJson(writer: JsonWriter, value: FillColorArtistDetailResponse?) {
        // A null value throws with this message before anything is written.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bannerUrl")
        stringAdapter.toJson(writer, value?.bannerUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value?.name)
        writer.name("uid")
        stringAdapter.toJson(writer, value?.uid)
        writer.endObject()
    }

    /**
     * The builder is given a starting capacity of 51 characters.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("FillColorArtistDetailResponse").append(')')
    }
}
