/*
 * Reads and writes a DiscoveryDailyBean as a JSON object whose keys configs, dataSetCode,
 * dataType, list and scopeCode each match a property of the same name. fromJson gathers recognised
 * values into nullable locals while skipping unknown keys. After the closing brace it copies them
 * onto a new DiscoveryDailyBean, so the empty-string, empty-list and fresh-config defaults stay
 * for any absent key. toJson writes all five keys in the same alphabetical order. The three text
 * fields share one string adapter.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.modules.daily.http.DailyData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DiscoveryDailyBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscoveryDailyBean>() {
    /**
     * selectName returns the index within this list, so the numbered when branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("configs", "dataSetCode", "dataType", "list", "scopeCode")

    private val configsAdapter: JsonAdapter<DataSetConfig> =
        moshi.adapter(DataSetConfig::class.java, emptySet(), "configs")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dataSetCode")

    /**
     * DailyData is built into the requested parameterized type, so this adapter decodes every
     * array element as DailyData.
     */
    private val listAdapter: JsonAdapter<List<DailyData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DailyData::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): DiscoveryDailyBean {
        reader.beginObject()
        var configs: DataSetConfig? = null
        var dataSetCode: String? = null
        var dataType: String? = null
        var list: List<DailyData>? = null
        var scopeCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are dropped along with their values, which keeps the
                    // reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    configs = configsAdapter.fromJson(reader)
                    // Any adapter yielding null aborts the parse with an exception naming the key,
                    // so an explicit null is treated differently from an absent key.
                    if (configs == null) {
                        throw Util.unexpectedNull("configs", "configs", reader)
                    }
                }
                1 -> {
                    dataSetCode = stringAdapter.fromJson(reader)
                    if (dataSetCode == null) {
                        throw Util.unexpectedNull("dataSetCode", "dataSetCode", reader)
                    }
                }
                2 -> {
                    dataType = stringAdapter.fromJson(reader)
                    if (dataType == null) {
                        throw Util.unexpectedNull("dataType", "dataType", reader)
                    }
                }
                3 -> {
                    list = listAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
                4 -> {
                    scopeCode = stringAdapter.fromJson(reader)
                    if (scopeCode == null) {
                        throw Util.unexpectedNull("scopeCode", "scopeCode", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"dataType":"daily","list":[]} sets those two properties and leaves
        // scopeCode and dataSetCode as "" and configs as a new DataSetConfig.
        return DiscoveryDailyBean().apply {
            this.configs = configs ?: this.configs
            this.dataSetCode = dataSetCode ?: this.dataSetCode
            this.dataType = dataType ?: this.dataType
            this.list = list ?: this.list
            this.scopeCode = scopeCode ?: this.scopeCode
        }
    }

    override fun toJson(writer: JsonWriter, value: DiscoveryDailyBean?) {
        // A null bean is rejected rather than written as JSON null, so callers that must handle
        // null need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configs")
        configsAdapter.toJson(writer, value.configs)
        writer.name("dataSetCode")
        stringAdapter.toJson(writer, value.dataSetCode)
        writer.name("dataType")
        stringAdapter.toJson(writer, value.dataType)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("scopeCode")
        stringAdapter.toJson(writer, value.scopeCode)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 40 is exactly the length of "GeneratedJsonAdapter(DiscoveryDailyBean)": 21
        // + 18 + 1 characters.
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("DiscoveryDailyBean").append(')')
        return sb.toString()
    }
}
