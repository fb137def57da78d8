/*
 * Reads and writes DiscoveryThemeBean as a JSON object with six named properties, passing each
 * value to a Moshi adapter that is built once in the constructor. While reading, a bit mask
 * records which properties appeared. When all six appear, the primary constructor is called
 * directly. Otherwise a cached reflective constructor receives the mask, so absent properties take
 * their declared defaults. Writing always emits all six properties in a fixed order.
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

class DiscoveryThemeBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<DiscoveryThemeBean>() {
    /**
     * Looked up on first need in fromJson and reused after that; volatile so a value stored by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DiscoveryThemeBean>? = null

    /**
     * selectName returns the position of a name in this list, so the order here must match cases 0
     * to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "scopeCode", "dataType", "dataSetCode",
            "list", "configs", "pageInfo"
        )
    /**
     * One string adapter serves all three string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "scopeCode"
    )
    private val listAdapter: JsonAdapter<MutableList<DiscoveryThemeItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java, DiscoveryThemeItem::class.java
            ), emptySet(), "list"
        )
    private val dataSetConfigAdapter: JsonAdapter<DataSetConfig> = moshi.adapter(
        DataSetConfig::class.java,
        emptySet(), "configs"
    )
    private val pageInfoAdapter: JsonAdapter<PageInfo> = moshi.adapter(
        PageInfo::class.java,
        emptySet(), "pageInfo"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(DiscoveryThemeBean)"
    }

    override fun fromJson(reader: JsonReader): DiscoveryThemeBean {
        // A set bit marks a property that was not read and takes its default value.
        var mask = -1
        var scopeCode: String? = null
        var dataType: String? = null
        var dataSetCode: String? = null
        var list: MutableList<DiscoveryThemeItem>? = null
        var configs: DataSetConfig? = null
        var pageInfo: PageInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name yields -1 and is skipped together with its value. A repeated known
            // name overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any known property throws here instead of falling
                    // back to the default.
                    scopeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "scopeCode", "scopeCode", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataType", "dataType", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    dataSetCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataSetCode", "dataSetCode", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    configs = dataSetConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configs", "configs",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    pageInfo = pageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pageInfo", "pageInfo",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()
        // 0xffffffc0 is -1 with its low six bits cleared, so this holds only when all six
        // properties were read. For example, reading only scopeCode and list leaves mask at
        // 0xfffffff6, which takes the reflective path below.
        if (mask == 0xffffffc0.toInt()) {
            return DiscoveryThemeBean(
                scopeCode = scopeCode as String,
                dataType = dataType as String,
                dataSetCode = dataSetCode as String,
                list = list as MutableList<DiscoveryThemeItem>,
                configs = configs as DataSetConfig,
                pageInfo = pageInfo as PageInfo
            )
        }
        // The extra Int parameter takes the mask, and the marker type picks the constructor that
        // applies defaults for set bits. The casts above are sound only on the all-read path,
        // which is why partial input goes through here.
        val localConstructor: Constructor<DiscoveryThemeBean> = this.constructorRef
            ?: DiscoveryThemeBean::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                MutableList::class.java, DataSetConfig::class.java, PageInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The final null fills the marker slot. Properties still null here are replaced by
        // defaults because their mask bits remain set.
        return localConstructor.newInstance(
            scopeCode, dataType, dataSetCode, list, configs, pageInfo, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryThemeBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including defaults, so the output always has all six keys.
        writer.beginObject()
        writer.name("scopeCode")
        stringAdapter.toJson(writer, value.scopeCode)
        writer.name("dataType")
        stringAdapter.toJson(writer, value.dataType)
        writer.name("dataSetCode")
        stringAdapter.toJson(writer, value.dataSetCode)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("configs")
        dataSetConfigAdapter.toJson(writer, value.configs)
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value.pageInfo)
        writer.endObject()
    }
}
