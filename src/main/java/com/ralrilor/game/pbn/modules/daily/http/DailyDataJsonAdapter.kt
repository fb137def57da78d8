/*
 * Converts a JSON object with keys "date" and "drawingVo" to and from a DailyData, whose
 * timeMillis and coloringEntity fields hold those values. The Long and ColoringEntity adapters
 * come from the given Moshi once, at construction, and fromJson and toJson hand each field's value
 * to them. Reading skips unknown keys and lets absent keys keep their defaults, but throws on an
 * explicit null, while writing always emits both keys.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DailyDataJsonAdapter(moshi: Moshi) : JsonAdapter<DailyData>() {

  /**
   * Key order fixes what selectName returns: 0 for "date", 1 for "drawingVo", and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "drawingVo")

  private val dateAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "date")

  private val drawingVoAdapter: JsonAdapter<ColoringEntity> =
      moshi.adapter(ColoringEntity::class.java, emptySet(), "drawingVo")

  override fun fromJson(reader: JsonReader): DailyData {
    var date: Long? = null
    var drawingVo: ColoringEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a known key throws instead of falling back to the default, and if a key
        // repeats, the later value overwrites the earlier one.
        0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> drawingVo = drawingVoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "drawingVo", "drawingVo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Keys that never appeared keep the values DailyData() starts with, so an empty object {}
    // yields a default DailyData.
    val data = DailyData()
    data.timeMillis = date ?: data.timeMillis
    data.coloringEntity = drawingVo ?: data.coloringEntity
    return data
  }

  override fun toJson(writer: JsonWriter, value_: DailyData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    dateAdapter.toJson(writer, value_.timeMillis)
    writer.name("drawingVo")
    drawingVoAdapter.toJson(writer, value_.coloringEntity)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("DailyData").append(')')
  }
}
