/*
 * Converts DiscoveryArtistBean to and from a JSON object with six keys, passing each value to an
 * adapter taken from the Moshi instance at construction. Reading matches keys against a fixed
 * options table and records which properties arrived in a bitmask. It then calls the plain
 * constructor when all six are present, or else a default-argument constructor found by reflection
 * and cached for later calls. Writing emits every property in a fixed order, and a JSON null for
 * any key fails the read instead of falling back to a default.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.http.PageInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscoveryArtistBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryArtistBean>() {

    /**
     * Order matters here: selectName returns the index of the matching entry, so these positions
     * must stay aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scopeCode", "dataType",
            "dataSetCode", "list", "configs", "pageInfo")

    /**
     * One String adapter serves scopeCode, dataType and dataSetCode; the field name passed in
     * labels failures of this lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "scopeCode")

    private val mutableListOfDiscoveryArtistItemAdapter: JsonAdapter<MutableList<DiscoveryArtistItem>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, DiscoveryArtistItem::class.java),
            emptySet(), "list")

    private val dataSetConfigAdapter: JsonAdapter<DataSetConfig> =
            moshi.adapter(DataSetConfig::class.java, emptySet(), "configs")

    private val pageInfoAdapter: JsonAdapter<PageInfo> = moshi.adapter(PageInfo::class.java,
            emptySet(), "pageInfo")

    @Volatile
    private var constructorRef: Constructor<DiscoveryArtistBean>? = null

    override fun toString(): String {
        return StringBuilder(41).append("GeneratedJsonAdapter(")
                .append("DiscoveryArtistBean").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DiscoveryArtistBean {
        reader.beginObject()
        // One bit per property, cleared once that property has been read
        var mask = -1
        var scopeCode: String? = null
        var dataType: String? = null
        var dataSetCode: String? = null
        var list: MutableList<DiscoveryArtistItem>? = null
        var configs: DataSetConfig? = null
        var pageInfo: PageInfo? = null
        while (reader.hasNext()) {
            // Unknown keys reach else and are skipped together with their values; a repeated key
            // overwrites the earlier value and clears a bit that is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    scopeCode = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("scopeCode", "scopeCode", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    dataType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("dataType", "dataType", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    dataSetCode = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("dataSetCode", "dataSetCode", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    list = mutableListOfDiscoveryArtistItemAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    configs = dataSetConfigAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("configs", "configs", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    pageInfo = pageInfoAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                    mask = mask and 0x20.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x3f.inv() means bits 0 through 5 are all cleared, so every key was read. If only
        // pageInfo is absent, mask ends as 0x1f.inv(), and the code falls through to the
        // default-argument path.
        if (mask == 0x3f.inv()) {
            // Each local was given a non-null value when its bit was cleared, so these casts hold.
            return DiscoveryArtistBean(
                    scopeCode = scopeCode as String,
                    dataType = dataType as String,
                    dataSetCode = dataSetCode as String,
                    list = list as MutableList<DiscoveryArtistItem>,
                    configs = configs as DataSetConfig,
                    pageInfo = pageInfo as PageInfo
            )
        }
        // Missing properties fall back to the defaults of DiscoveryArtistBean's constructor
        val localConstructor: Constructor<DiscoveryArtistBean> = this.constructorRef
                ?: DiscoveryArtistBean::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, MutableList::class.java,
                        DataSetConfig::class.java, PageInfo::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments mirror the signature looked up above: six values, then the mask telling
        // Kotlin which parameters take their declared defaults, then null for the marker. Absent
        // values are passed as null and replaced by those defaults.
        return localConstructor.newInstance(scopeCode, dataType, dataSetCode, list, configs,
                pageInfo, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DiscoveryArtistBean?) {
        // A null bean is rejected; callers that must write null need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scopeCode")
        stringAdapter.toJson(writer, value_.scopeCode)
        writer.name("dataType")
        stringAdapter.toJson(writer, value_.dataType)
        writer.name("dataSetCode")
        stringAdapter.toJson(writer, value_.dataSetCode)
        writer.name("list")
        mutableListOfDiscoveryArtistItemAdapter.toJson(writer, value_.list)
        writer.name("configs")
        dataSetConfigAdapter.toJson(writer, value_.configs)
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.endObject()
    }
}
