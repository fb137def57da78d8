/*
 * Reads and writes HomeExtraObj as a JSON object with the single key needLabelTrans, skipping any
 * other keys on input. The flag has no default, so the input must supply it as a boolean.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeExtraObjJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeExtraObj>() {
  private val options: JsonReader.Options = JsonReader.Options.of("needLabelTrans")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "needLabelTrans")

  override fun fromJson(reader: JsonReader): HomeExtraObj {
    // Boxed and null until it is read, so a missing key can be told apart from false.
    var needLabelTrans: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            needLabelTrans = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needLabelTrans",
                "needLabelTrans", reader)
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // A missing key throws through missingProperty, while a JSON null has already thrown through
    // unexpectedNull. For example, {} fails and {"needLabelTrans":false} yields false.
    return HomeExtraObj(
      needLabelTrans = needLabelTrans ?: throw Util.missingProperty("needLabelTrans",
          "needLabelTrans", reader)
    )
  }

  /**
   * Rejects a null value; callers that need to write null wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: HomeExtraObj?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("needLabelTrans")
    booleanAdapter.toJson(writer, value_.needLabelTrans)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomeExtraObj").append(')') }
}
