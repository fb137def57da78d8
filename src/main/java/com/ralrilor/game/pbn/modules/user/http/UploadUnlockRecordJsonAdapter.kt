/*
 * Converts UploadUnlockRecord objects to and from a JSON object with the keys drawingUid,
 * unlockTime and unlockType, matching the property names one to one. fromJson reads known keys
 * into nullable locals, discards unknown ones, and applies only the keys present onto a freshly
 * built UploadUnlockRecord. toJson writes all three keys in order.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadUnlockRecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadUnlockRecord>() {
  /**
   * Name order here fixes the indices 0 to 2 used by fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("drawingUid", "unlockTime",
      "unlockType")

  private val drawingUidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "drawingUid")

  private val unlockTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "unlockTime")

  private val unlockTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "unlockType")

  override fun fromJson(reader: JsonReader): UploadUnlockRecord {
    var drawingUid: String? = null
    var unlockTime: Long? = null
    var unlockType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws; only an absent key falls back to the default.
        0 -> drawingUid = drawingUidAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("drawingUid", "drawingUid", reader)
        1 -> unlockTime = unlockTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("unlockTime", "unlockTime", reader)
        2 -> unlockType = unlockTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("unlockType", "unlockType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building the record runs its initializer, so a missing unlockTime becomes
    // SyncedClock.instance.now() at parse time rather than zero, while a missing unlockType stays
    // 0.
    return UploadUnlockRecord().apply {
        this.drawingUid = drawingUid ?: this.drawingUid
        this.unlockTime = unlockTime ?: this.unlockTime
        this.unlockType = unlockType ?: this.unlockType
    }
  }

  override fun toJson(writer: JsonWriter, value_: UploadUnlockRecord?) {
    // Null input throws; callers wanting null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("drawingUid")
    drawingUidAdapter.toJson(writer, value_.drawingUid)
    writer.name("unlockTime")
    unlockTimeAdapter.toJson(writer, value_.unlockTime)
    writer.name("unlockType")
    unlockTypeAdapter.toJson(writer, value_.unlockType)
    writer.endObject()
  }

  /**
   * 40 equals the length of GeneratedJsonAdapter(UploadUnlockRecord).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UploadUnlockRecord").append(')')
    }
}
