/*
 * Converts UploadWelfareColor objects to and from a JSON object with the keys drawingUid and
 * timestamp. fromJson collects each known key, skips the others, and overwrites only the
 * properties whose key appeared on a new UploadWelfareColor. toJson writes both keys in that
 * order.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadWelfareColorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadWelfareColor>() {
  /**
   * Index 0 is drawingUid and 1 is timestamp, as the when branches expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("drawingUid", "timestamp")

  private val drawingUidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "drawingUid")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  override fun fromJson(reader: JsonReader): UploadWelfareColor {
    var drawingUid: String? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws here instead of keeping the default.
        0 -> drawingUid = drawingUidAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drawingUid", "drawingUid", reader)
        1 -> timestamp = timestampAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name must be skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"timestamp":5} gives drawingUid "" and timestamp 5.
    return UploadWelfareColor().apply {
        this.drawingUid = drawingUid ?: this.drawingUid
        this.timestamp = timestamp ?: this.timestamp
    }
  }

  override fun toJson(writer: JsonWriter, value_: UploadWelfareColor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("drawingUid")
    drawingUidAdapter.toJson(writer, value_.drawingUid)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  /**
   * 40 is the length of GeneratedJsonAdapter(UploadWelfareColor).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UploadWelfareColor").append(')')
    }
}
