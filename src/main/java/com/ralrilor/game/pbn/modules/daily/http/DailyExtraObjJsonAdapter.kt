/*
 * Reads and writes a DailyExtraObj as a JSON object with a single needLabelTrans boolean, using a
 * Boolean adapter taken once from the given Moshi. The flag is required: fromJson throws when the
 * key is absent or null, and skips any other keys.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DailyExtraObjJsonAdapter(moshi: Moshi) : JsonAdapter<DailyExtraObj>() {

  private val options: JsonReader.Options = JsonReader.Options.of("needLabelTrans")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "needLabelTrans")

  override fun fromJson(reader: JsonReader): DailyExtraObj {
    var needLabelTrans: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only 0 or -1 can come back here, since options holds a single name.
      when (reader.selectName(options)) {
        0 -> needLabelTrans = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "needLabelTrans", "needLabelTrans", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // DailyExtraObj has no default for the flag, so an absent key ends in a missingProperty error;
    // for example, both {} and {"other":1} throw.
    return DailyExtraObj(
        needLabelTrans = needLabelTrans ?: throw Util.missingProperty("needLabelTrans",
            "needLabelTrans", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DailyExtraObj?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("needLabelTrans")
    // The Boolean is written as a JSON true or false literal under the one key.
    booleanAdapter.toJson(writer, value_.needLabelTrans)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("DailyExtraObj").append(')')
  }
}
