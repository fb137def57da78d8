/*
 * Reads and writes DiscoveryArtistInfo as a JSON object with the keys artistIcon and
 * contentLabelList, each handled by an adapter fetched from Moshi at construction. Reading fills
 * nullable locals as keys are matched and skips unknown keys. It then builds the object directly,
 * using the same empty defaults the data class declares, so it needs no reflection or bitmask.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiscoveryArtistInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryArtistInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("artistIcon",
            "contentLabelList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "artistIcon")

    private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "contentLabelList")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("DiscoveryArtistInfo").append(')') }

    override fun fromJson(reader: JsonReader): DiscoveryArtistInfo {
        reader.beginObject()
        var artistIcon: String? = null
        var contentLabelList: MutableList<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is an error here, unlike an absent key, which falls back to a
                // default below.
                0 -> artistIcon = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("artistIcon", "artistIcon", reader)
                1 -> contentLabelList = mutableListOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("contentLabelList", "contentLabelList", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing artistIcon becomes an empty string and a missing contentLabelList a new empty
        // list, so {"artistIcon":"a"} yields an empty label list.
        return DiscoveryArtistInfo(
                artistIcon = artistIcon ?: "",
                contentLabelList = contentLabelList ?: mutableListOf()
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiscoveryArtistInfo?) {
        // For a non-null value both keys are written; nullable output needs the adapter wrapped
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artistIcon")
        stringAdapter.toJson(writer, value_.artistIcon)
        writer.name("contentLabelList")
        mutableListOfStringAdapter.toJson(writer, value_.contentLabelList)
        writer.endObject()
    }
}
