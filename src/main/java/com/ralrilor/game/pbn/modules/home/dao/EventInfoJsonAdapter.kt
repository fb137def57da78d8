/*
 * Reads and writes EventInfo as a JSON object with the keys cornerUrl and uid. fromJson first
 * collects the values, then applies them to a newly constructed EventInfo, so any key left out
 * keeps the class's empty-string default.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cornerUrl", "uid")

  /**
   * This adapter is nullable, so an explicit JSON null for cornerUrl is accepted rather than
   * rejected.
   */
  private val cornerUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cornerUrl")

  private val uidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

  override fun fromJson(reader: JsonReader): EventInfo {
    reader.beginObject()
    var cornerUrl: String? = null
    // Tells an explicit null apart from an absent key: {"cornerUrl":null} sets cornerUrl to null,
    // while leaving the key out keeps it as "".
    var cornerUrlSet: Boolean = false
    var uid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            cornerUrl = cornerUrlAdapter.fromJson(reader)
            cornerUrlSet = true
          }
        1 -> {
            // The uid key may be absent, but if it is present its value must not be null, since a
            // JSON null throws.
            uid = uidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return EventInfo().apply {
      this.cornerUrl = if (cornerUrlSet) cornerUrl else this.cornerUrl
      // If uid was absent, the default "" is left in place.
      this.uid = uid ?: this.uid
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cornerUrl")
    cornerUrlAdapter.toJson(writer, value_.cornerUrl)
    writer.name("uid")
    uidAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("EventInfo").append(')') }
}
