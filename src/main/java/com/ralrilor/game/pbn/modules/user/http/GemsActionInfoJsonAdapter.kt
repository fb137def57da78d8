/*
 * Reads and writes GemsActionInfo as a JSON object through Moshi, using one String adapter and one
 * Long adapter taken from the given Moshi. fromJson collects fields into nullable locals and then
 * copies each one present onto a new default instance. As a result, absent keys keep the defaults:
 * empty strings, and a timestamp taken when the object is built. toJson always writes all four
 * fields.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GemsActionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GemsActionInfo>() {
  /**
   * selectName returns the position in this list (0 actionUid through 3 timestamp) or -1 for an
   * unknown name, and the `when` branches depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actionUid", "albumUid",
      "stampUid", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionUid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GemsActionInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): GemsActionInfo {
    var actionUid: String? = null
    var albumUid: String? = null
    var stampUid: String? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with an explicit JSON null throws JsonDataException instead of falling
        // back to the default.
        0 -> actionUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionUid",
            "actionUid", reader)
        1 -> albumUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("albumUid",
            "albumUid", reader)
        2 -> stampUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stampUid",
            "stampUid", reader)
        3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "timestamp" key leaves the time at which parsing built this object.
    return GemsActionInfo().apply {
        this.actionUid = actionUid ?: this.actionUid
        this.albumUid = albumUid ?: this.albumUid
        this.stampUid = stampUid ?: this.stampUid
        this.timestamp = timestamp ?: this.timestamp
    }
  }

  override fun toJson(writer: JsonWriter, `value`: GemsActionInfo?) {
    // A null value is rejected, and callers needing nulls wrap the adapter with nullSafe().
    if (`value` == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actionUid")
    stringAdapter.toJson(writer, `value`.actionUid)
    writer.name("albumUid")
    stringAdapter.toJson(writer, `value`.albumUid)
    writer.name("stampUid")
    stringAdapter.toJson(writer, `value`.stampUid)
    writer.name("timestamp")
    longAdapter.toJson(writer, `value`.timestamp)
    writer.endObject()
  }
}
