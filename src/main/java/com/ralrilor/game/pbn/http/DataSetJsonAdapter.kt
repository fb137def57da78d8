/*
 * Reads and writes DataSet<T> as JSON, where the element type T arrives at runtime as the single
 * entry of types and is used to build the list adapter. fromJson gathers each known key into a
 * nullable local, rejects explicit nulls and skips unknown keys. It then copies only the present
 * values onto a fresh DataSet, so absent keys keep the class defaults. toJson writes all eight
 * fields in alphabetical key order and hands configs and pageInfo to their own adapters.
 */
package com.ralrilor.game.pbn.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class DataSetJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<DataSet<T>>() {
  init {
    // Exactly one type argument is required because types[0] is read below to build the list
    // adapter; for DataSet<Foo>, types holds just Foo.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * selectName returns indexes 0 to 7 for these keys in this order, and the when branches in
   * fromJson rely on that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("configs",
      "dataSetCode",
      "dataType",
      "icon",
      "list",
      "pageInfo",
      "scopeCode",
      "title")

  private val dataSetConfigAdapter: JsonAdapter<DataSetConfig> =
      moshi.adapter(DataSetConfig::class.java, emptySet(), "configs")

  /**
   * This single String adapter serves all five string fields: dataSetCode, dataType, icon,
   * scopeCode and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dataSetCode")

  /**
   * Builds the MutableList<T> type from types[0], so each element is parsed and written with
   * whatever adapter Moshi has for T.
   */
  private val mutableListOfTNullableAnyAdapter: JsonAdapter<MutableList<T>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      types[0]), emptySet(), "list")

  private val pageInfoAdapter: JsonAdapter<PageInfo> = moshi.adapter(PageInfo::class.java,
      emptySet(), "pageInfo")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("DataSet").append(')') }

  override fun fromJson(reader: JsonReader): DataSet<T> {
    reader.beginObject()
    // The locals start as null, so after the loop null means the key was absent; an explicit JSON
    // null never reaches them because each branch throws first.
    var configs: DataSetConfig? = null
    var dataSetCode: String? = null
    var dataType: String? = null
    var icon: String? = null
    var list: MutableList<T>? = null
    var pageInfo: PageInfo? = null
    var scopeCode: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // {"configs":null} makes Util.unexpectedNull build a JsonDataException with the field name
        // and reader path, which is thrown and fails the whole parse.
        0 -> configs = this.dataSetConfigAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("configs", "configs", reader)
        1 -> dataSetCode = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dataSetCode", "dataSetCode", reader)
        2 -> dataType = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dataType", "dataType", reader)
        3 -> icon = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
            reader)
        4 -> list = this.mutableListOfTNullableAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("list", "list", reader)
        5 -> pageInfo = this.pageInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
        6 -> scopeCode = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scopeCode", "scopeCode", reader)
        7 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the unknown name and its value keeps the reader aligned for the next
          // hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only title and list yields a DataSet whose configs and pageInfo are
    // fresh defaults and whose other strings stay empty.
    return DataSet<T>().apply {
        this.configs = configs ?: this.configs
        this.dataSetCode = dataSetCode ?: this.dataSetCode
        this.dataType = dataType ?: this.dataType
        this.icon = icon ?: this.icon
        this.list = list ?: this.list
        this.pageInfo = pageInfo ?: this.pageInfo
        this.scopeCode = scopeCode ?: this.scopeCode
        this.title = title ?: this.title
    }
  }

  override fun toJson(writer: JsonWriter, value: DataSet<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configs")
    this.dataSetConfigAdapter.toJson(writer, value.configs)
    writer.name("dataSetCode")
    this.stringAdapter.toJson(writer, value.dataSetCode)
    writer.name("dataType")
    this.stringAdapter.toJson(writer, value.dataType)
    writer.name("icon")
    this.stringAdapter.toJson(writer, value.icon)
    writer.name("list")
    // Elements of list are written through the T adapter built in the constructor, the same one
    // fromJson uses.
    this.mutableListOfTNullableAnyAdapter.toJson(writer, value.list)
    writer.name("pageInfo")
    this.pageInfoAdapter.toJson(writer, value.pageInfo)
    writer.name("scopeCode")
    this.stringAdapter.toJson(writer, value.scopeCode)
    writer.name("title")
    this.stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
