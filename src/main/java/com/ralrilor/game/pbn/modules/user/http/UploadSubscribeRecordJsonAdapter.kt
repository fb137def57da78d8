/*
 * Converts UploadSubscribeRecord objects to and from a JSON object keyed drawingGroupId,
 * isSubscribe and subscribeTime, each matching the property of the same name. fromJson gathers the
 * known keys into nullable locals, skips any other key, then copies only the keys it saw onto a
 * new UploadSubscribeRecord. toJson writes all three keys in that same order.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadSubscribeRecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadSubscribeRecord>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("drawingGroupId", "isSubscribe",
      "subscribeTime")

  private val drawingGroupIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "drawingGroupId")

  /**
   * isSubscribe is read and written as a JSON number, not a boolean.
   */
  private val isSubscribeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "isSubscribe")

  private val subscribeTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "subscribeTime")

  override fun fromJson(reader: JsonReader): UploadSubscribeRecord {
    var drawingGroupId: String? = null
    var isSubscribe: Int? = null
    var subscribeTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key throws rather than falling back to a default.
        0 -> drawingGroupId = drawingGroupIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drawingGroupId", "drawingGroupId", reader)
        1 -> isSubscribe = isSubscribeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSubscribe", "isSubscribe", reader)
        2 -> subscribeTime = subscribeTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subscribeTime", "subscribeTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName runs first because selectName leaves an unmatched name unread.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"isSubscribe":1} yields isSubscribe 1, with drawingGroupId "" and subscribeTime
    // 0, the class's initial values.
    return UploadSubscribeRecord().apply {
        this.drawingGroupId = drawingGroupId ?: this.drawingGroupId
        this.isSubscribe = isSubscribe ?: this.isSubscribe
        this.subscribeTime = subscribeTime ?: this.subscribeTime
    }
  }

  override fun toJson(writer: JsonWriter, value_: UploadSubscribeRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("drawingGroupId")
    drawingGroupIdAdapter.toJson(writer, value_.drawingGroupId)
    writer.name("isSubscribe")
    isSubscribeAdapter.toJson(writer, value_.isSubscribe)
    writer.name("subscribeTime")
    subscribeTimeAdapter.toJson(writer, value_.subscribeTime)
    writer.endObject()
  }

  /**
   * 43 is the length of GeneratedJsonAdapter(UploadSubscribeRecord).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UploadSubscribeRecord").append(')')
    }
}
