/*
 * Reads and writes DataSetConfig as a JSON object with keys display, isFilter and url, passing
 * each value to an adapter taken from the given Moshi instance. fromJson accepts the keys in any
 * order and collects them into locals. It then copies only the keys that were present onto a new
 * DataSetConfig, so missing keys keep the class defaults. display may be an explicit null, while
 * isFilter and url reject one.
 */
package com.ralrilor.game.pbn.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataSetConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataSetConfig>() {
  /**
   * The order of these keys fixes the indexes that selectName returns: 0 is display, 1 is isFilter
   * and 2 is url, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("display",
      "isFilter",
      "url")

  private val displayAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "display")

  private val isFilterAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFilter")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DataSetConfig").append(')') }

  override fun fromJson(reader: JsonReader): DataSetConfig {
    reader.beginObject()
    // A separate flag is needed because display is nullable: an explicit null must overwrite the
    // default, but an absent key must not.
    var display_set = false
    var display: String? = null
    var isFilter: Boolean? = null
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
            display = this.displayAdapter.fromJson(reader)
            display_set = true
        }
        // A JSON null for isFilter makes Util.unexpectedNull build a JsonDataException naming the
        // field and reader path, which is thrown and aborts the whole parse.
        1 -> isFilter = this.isFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFilter",
            "isFilter", reader)
        2 -> url = this.urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key; skipping
          // only one would misalign the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataSetConfig().apply {
        // For example, {"display":null} sets display to null, while {} leaves it as the empty
        // string from the constructor.
        this.display = if (display_set) display else this.display
        this.isFilter = isFilter ?: this.isFilter
        this.url = url ?: this.url
    }
  }

  override fun toJson(writer: JsonWriter, value: DataSetConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display")
    // display is written even when it is null, and the three keys always come out in this fixed
    // order, whatever order they had on input.
    this.displayAdapter.toJson(writer, value.display)
    writer.name("isFilter")
    this.isFilterAdapter.toJson(writer, value.isFilter)
    writer.name("url")
    this.urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
