/*
 * Converts AdPaintingContinueCloseInfo to and from a JSON object with the keys is_open and
 * first_open. fromJson reads each Boolean through the shared booleanAdapter and clears bit 1 or 2
 * of mask0 when that key appears. A JSON null for either key throws a Moshi exception, and unknown
 * keys are skipped. A full object goes through the plain constructor and a partial one through
 * Kotlin's defaults constructor, cached in constructorRef. toJson writes both keys every time and
 * rejects a null value.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdPaintingContinueCloseInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdPaintingContinueCloseInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "is_open",
      "first_open"
  )

  @OptIn(ExperimentalStdlibApi::class)
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_open")

  @Volatile
  private var constructorRef: Constructor<AdPaintingContinueCloseInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdPaintingContinueCloseInfo)"

  override fun fromJson(reader: JsonReader): AdPaintingContinueCloseInfo {
    var _isOpen: Boolean? = false
    var _firstOpen: Boolean? = false
    // Each bit still set marks a field missing from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; its bit is already clear, so the mask is
      // unchanged.
      when (reader.selectName(options)) {
        0 -> {
          _isOpen = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("is_open", "is_open", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          _firstOpen = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("first_open", "first_open", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is -4. An empty object leaves mask0 at -1, so both fields come
    // out false from their defaults.
    if (mask0 == -4) {
      return AdPaintingContinueCloseInfo(
        _isOpen!!,
          _firstOpen!!
      )
    }
    // Missing fields take their defaults through the synthetic defaults constructor
    val localConstructor: Constructor<AdPaintingContinueCloseInfo> = this.constructorRef
        ?: AdPaintingContinueCloseInfo::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    return localConstructor.newInstance(_isOpen, _firstOpen, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: AdPaintingContinueCloseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_open")
    booleanAdapter.toJson(writer, value_.is_open)
    writer.name("first_open")
    booleanAdapter.toJson(writer, value_.first_open)
    writer.endObject()
  }
}
