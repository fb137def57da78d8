/*
 * Converts Banner to and from a JSON object with the keys componentCode, dataSets, title and type.
 * Reading matches each key to an index, hands its value to a nested adapter, and keeps the result
 * in a nullable local. After the object closes, those locals are copied onto a new Banner. Writing
 * always emits all four keys in a fixed order. The Moshi passed in must be able to build adapters
 * for String and for the parameterized DataSet list, or construction fails.
 */
package com.ralrilor.game.pbn.modules.home.http

import com.ralrilor.game.pbn.http.DataSet
import com.ralrilor.game.pbn.modules.home.dao.TrackSourceHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * The order of these names fixes the indexes 0 to 3 that fromJson's when branches test, so
     * adding or reordering a key means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("componentCode", "dataSets",
            "title", "type")

    /**
     * One String adapter serves all three string fields: componentCode, title and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "componentCode")

    /**
     * Builds the full List<DataSet<TrackSourceHolder>> type so Moshi knows the element type, which
     * a plain List class would not carry.
     */
    private val dataSetsAdapter: JsonAdapter<List<DataSet<TrackSourceHolder>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(
        DataSet::class.java, TrackSourceHolder::class.java)), emptySet(), "dataSets")

    /**
     * Any key may be missing or repeated; a repeated key keeps its last value. An empty object {}
     * yields a Banner with only defaults.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): Banner {
        reader.beginObject()
        // Null here means the key has not been seen yet, which is different from a JSON null. A
        // JSON null is rejected below.
        var componentCode: String? = null
        var dataSets: List<DataSet<TrackSourceHolder>>? = null
        var title: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // An explicit null for a known key throws the exception that Util.unexpectedNull
                // builds, naming the field and the reader path, instead of storing null in a
                // non-null property.
                0 -> componentCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("componentCode", "componentCode", reader)
                1 -> dataSets = dataSetsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dataSets", "dataSets", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object for whatever contains
        // it.
        reader.endObject()
        // Absent fields keep the defaults of a fresh instance.
        val result = Banner()
        // The elvis falls back to the fresh instance's own value, for example "" when
        // componentCode was absent.
        result.componentCode = componentCode ?: result.componentCode
        result.dataSets = dataSets ?: result.dataSets
        result.title = title ?: result.title
        result.type = type ?: result.type
        return result
    }

    /**
     * Passing null throws IllegalArgumentException through requireNotNull. Every field is written,
     * defaults included, so an empty title is written as "".
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(writer: JsonWriter, value_: Banner?): Unit =
            requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }.let {
        writer.beginObject()
        writer.name("componentCode")
        stringAdapter.toJson(writer, it.componentCode)
        writer.name("dataSets")
        dataSetsAdapter.toJson(writer, it.dataSets)
        writer.name("title")
        stringAdapter.toJson(writer, it.title)
        writer.name("type")
        stringAdapter.toJson(writer, it.type)
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(Banner)": 21 + 6 + 1 = 28 characters, matching the initial
     * capacity.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Banner").append(')') }
}
