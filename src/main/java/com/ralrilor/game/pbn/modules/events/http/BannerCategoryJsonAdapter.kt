/*
 * Converts BannerCategory to and from JSON with Moshi's streaming reader and writer. fromJson
 * collects each recognised key into a nullable local, then copies the ones that were set onto a
 * new default-constructed BannerCategory, so keys the JSON omits keep the class defaults. toJson
 * always writes all four properties in one fixed order. Both directions use the same two delegate
 * adapters, which the constructor builds once from the Moshi instance.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.ralrilor.game.pbn.http.DataSet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class BannerCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<BannerCategory>() {
    /**
     * The names are in sorted order, and selectName returns a key's position in this list, so 0 is
     * componentCode and 3 is type; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("componentCode", "dataSets", "title", "type")

    /**
     * This one String adapter is reused for componentCode, title and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "componentCode")

    /**
     * The nested parameterized type lets Moshi find an adapter for List<DataSet<BannerInfo>>,
     * which a plain class literal could not describe.
     */
    private val dataSetsAdapter: JsonAdapter<List<DataSet<BannerInfo>>> =
        moshi.adapter<List<DataSet<BannerInfo>>>(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(DataSet::class.java, BannerInfo::class.java)), emptySet(),
            "dataSets")

    override fun fromJson(reader: JsonReader): BannerCategory {
        reader.beginObject()
        var componentCode: String? = null
        var dataSets: List<DataSet<BannerInfo>>? = null
        var title: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only a missing key keeps the default. If a key appears twice, the later
                    // value wins.
                    componentCode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("componentCode",
                        "componentCode", reader)
                }
                1 -> {
                    dataSets = this.dataSetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSets",
                        "dataSets", reader)
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // selectName gives -1 for a name outside options; the name and its whole
                    // value, nested objects included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerCategory().apply {
            this.componentCode = componentCode ?: this.componentCode
            this.dataSets = dataSets ?: this.dataSets
            this.title = title ?: this.title
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerCategory?) {
        // A null value is rejected, so callers that need JSON null must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("componentCode")
        this.stringAdapter.toJson(writer, value_!!.componentCode)
        writer.name("dataSets")
        this.dataSetsAdapter.toJson(writer, value_.dataSets)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length: 21 characters for the prefix, 14 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(36) {
        append("GeneratedJsonAdapter(").append("BannerCategory").append(')')
    }
}
