/*
 * Maps a JSON object with keys configs, labelTranslate, list, pageToken and unlockByStoneList to a
 * ResponseDaily and back. Five delegate adapters are built once from the given Moshi. The string
 * map and the DailyData list use parameterized types, and the string array uses an array type.
 * fromJson collects each value that is present into a local, then copies the locals onto a fresh
 * ResponseDaily, keeping the object's own defaults for keys that are missing. toJson writes all
 * five keys in a fixed order.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseDailyJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseDaily>() {

  /**
   * The position in this list is what selectName returns: configs is 0 and unlockByStoneList is 4,
   * with -1 for any key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("configs", "labelTranslate",
      "list", "pageToken", "unlockByStoneList")

  private val dailyConfigsAdapter: JsonAdapter<DailyConfigs> = moshi.adapter(DailyConfigs::class.java,
      emptySet(), "configs")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "labelTranslate")

  /**
   * Each list entry is parsed by the adapter that Moshi resolves for the DailyData element type.
   */
  private val listOfDailyDataAdapter: JsonAdapter<List<DailyData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DailyData::class.java),
      emptySet(), "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pageToken")

  /**
   * Types.arrayOf builds the Array<String> type, so a JSON array of strings is read into a String
   * array.
   */
  private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "unlockByStoneList")

  override fun fromJson(reader: JsonReader): ResponseDaily {
    var configs: DailyConfigs? = null
    var labelTranslate: Map<String, String>? = null
    var list: List<DailyData>? = null
    var pageToken: String? = null
    var unlockByStoneList: Array<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Every known key must hold a non-null value: "pageToken": null throws, while leaving
        // pageToken out keeps the empty-string default.
        0 -> configs = dailyConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configs",
            "configs", reader)
        1 -> labelTranslate = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "labelTranslate", "labelTranslate", reader)
        2 -> list = listOfDailyDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "list", reader)
        3 -> pageToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageToken",
            "pageToken", reader)
        4 -> unlockByStoneList = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "unlockByStoneList", "unlockByStoneList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults come from ResponseDaily's own initializers, so {"pageToken":"abc"} gives the
    // default configs, an empty map, list and array, and pageToken "abc".
    val daily = ResponseDaily()
    daily.configs = configs ?: daily.configs
    daily.labelTranslate = labelTranslate ?: daily.labelTranslate
    daily.list = list ?: daily.list
    daily.pageToken = pageToken ?: daily.pageToken
    daily.unlockByStoneList = unlockByStoneList ?: daily.unlockByStoneList
    return daily
  }

  override fun toJson(writer: JsonWriter, value_: ResponseDaily?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are always written, including empty collections and an empty pageToken.
    writer.beginObject()
    writer.name("configs")
    dailyConfigsAdapter.toJson(writer, value_.configs)
    writer.name("labelTranslate")
    mapOfStringStringAdapter.toJson(writer, value_.labelTranslate)
    writer.name("list")
    listOfDailyDataAdapter.toJson(writer, value_.list)
    writer.name("pageToken")
    stringAdapter.toJson(writer, value_.pageToken)
    writer.name("unlockByStoneList")
    arrayOfStringAdapter.toJson(writer, value_.unlockByStoneList)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ResponseDaily").append(')')
  }
}
