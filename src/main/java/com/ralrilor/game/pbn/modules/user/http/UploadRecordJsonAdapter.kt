/*
 * Converts UploadRecord objects to and from a JSON object with the keys createTime, drawingUid,
 * isFinished, processInfo and updateTime. Two keys fill a property with a different name, in both
 * directions: drawingUid feeds recordKey and isFinished feeds synced. Reading collects each known
 * key into a nullable local, then builds a new UploadRecord and overwrites only the properties
 * whose key appeared. Writing emits all five keys in a fixed order through adapters built once
 * from the Moshi instance.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadRecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadRecord>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "drawingUid",
      "isFinished", "processInfo", "updateTime")

  /**
   * Shared by both createTime and updateTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "drawingUid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFinished")

  private val processInfoAdapter: JsonAdapter<ProcessInfo> =
      moshi.adapter(ProcessInfo::class.java, emptySet(), "processInfo")

  override fun fromJson(reader: JsonReader): UploadRecord {
    var createTime: Long? = null
    var drawingUid: String? = null
    var isFinished: Boolean? = null
    var processInfo: ProcessInfo? = null
    var updateTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of being stored, and a key seen twice keeps the
        // later value.
        0 -> createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
            "createTime", reader)
        1 -> drawingUid = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drawingUid", "drawingUid", reader)
        2 -> isFinished = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinished",
            "isFinished", reader)
        3 -> processInfo = processInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("processInfo", "processInfo", reader)
        4 -> updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
            "updateTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name is skipped first and then
          // its whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves whatever value UploadRecord() already gives that property.
    return UploadRecord().apply {
        this.createTime = createTime ?: this.createTime
        this.recordKey = drawingUid ?: this.recordKey
        this.synced = isFinished ?: this.synced
        this.processInfo = processInfo ?: this.processInfo
        this.updateTime = updateTime ?: this.updateTime
    }
  }

  override fun toJson(writer: JsonWriter, value_: UploadRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    longAdapter.toJson(writer, value_.createTime)
    writer.name("drawingUid")
    stringAdapter.toJson(writer, value_.recordKey)
    writer.name("isFinished")
    booleanAdapter.toJson(writer, value_.synced)
    writer.name("processInfo")
    processInfoAdapter.toJson(writer, value_.processInfo)
    writer.name("updateTime")
    longAdapter.toJson(writer, value_.updateTime)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(UploadRecord): 21 plus 12 plus 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UploadRecord").append(')')
    }
}
