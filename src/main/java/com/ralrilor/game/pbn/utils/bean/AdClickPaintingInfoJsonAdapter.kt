/*
 * Converts AdClickPaintingInfo to and from a JSON object with the keys is_open, first_open and
 * doing_open. fromJson walks the object once and matches each name against options. It reads each
 * Boolean through the shared booleanAdapter and clears one bit of mask0 for each key it finds.
 * When all three keys were present it calls the plain constructor; otherwise it passes the mask to
 * Kotlin's defaults constructor, which it finds by reflection and keeps in constructorRef, so
 * absent keys come out false. toJson always writes all three keys in the same order.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdClickPaintingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdClickPaintingInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "is_open",
      "first_open",
      "doing_open"
  )

  @OptIn(ExperimentalStdlibApi::class)
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType
      , emptySet(), "is_open")

  @Volatile
  private var constructorRef: Constructor<AdClickPaintingInfo>? = null

  override fun fromJson(reader: JsonReader): AdClickPaintingInfo {
    var _isOpen: Boolean? = false
    var _firstOpen: Boolean? = false
    var _doingOpen: Boolean? = false
    // Each bit still set marks a field missing from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching options entry, so cases 0, 1 and 2 must stay
      // in the same order as the keys listed in options; any other name yields -1. A repeated key
      // overwrites the earlier value, and its bit is already clear.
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
        2 -> {
          _doingOpen = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("doing_open", "doing_open", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, so this holds only when every field was read. With
    // only is_open present, mask0 is -2 and the defaults path runs, giving first_open and
    // doing_open false.
    if (mask0 == -8) {
      return AdClickPaintingInfo(
        _isOpen!!,
          _firstOpen!!,
          _doingOpen!!
      )
    }
    // Missing fields take their defaults through the synthetic defaults constructor
    val localConstructor: Constructor<AdClickPaintingInfo> = this.constructorRef
        ?: AdClickPaintingInfo::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    return localConstructor.newInstance(_isOpen, _firstOpen, _doingOpen, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: AdClickPaintingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_open")
    booleanAdapter.toJson(writer, value_.is_open)
    writer.name("first_open")
    booleanAdapter.toJson(writer, value_.first_open)
    writer.name("doing_open")
    booleanAdapter.toJson(writer, value_.doing_open)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AdClickPaintingInfo)"
}
