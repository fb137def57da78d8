/*
 * Converts AdPaintingBackInfo to and from a JSON object holding is_open, first_open and
 * enterpage_time. fromJson reads the two Booleans through booleanAdapter and the Long through
 * longAdapter, and clears one bit of mask0 for each key it finds. An explicit JSON null for any of
 * them throws instead of falling back to a default. Unknown keys are skipped. toJson writes all
 * three keys every time, in the declared order.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdPaintingBackInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdPaintingBackInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "is_open",
    "first_open",
    "enterpage_time"
  )

  @OptIn(ExperimentalStdlibApi::class)
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_open")

  @OptIn(ExperimentalStdlibApi::class)
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "enterpage_time")

  @Volatile
  private var constructorRef: Constructor<AdPaintingBackInfo>? = null

  override fun fromJson(reader: JsonReader): AdPaintingBackInfo {
    var _isOpen: Boolean? = false
    var _enterpageTime: Long? = 0L
    var _firstOpen: Boolean? = false
    // Each bit still set marks a field missing from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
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
          _enterpageTime = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enterpage_time", "enterpage_time", reader)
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
    // This branch is reached only when all three bits were cleared, since -1 with 7 cleared is -8.
    // If only enterpage_time is missing, mask0 is -4, so execution falls through to the defaults
    // constructor and the field becomes 0.
    if (mask0 == -8) {
      return AdPaintingBackInfo(
        _isOpen!!,
          _firstOpen!!,
        _enterpageTime!!
      )
    }
    // Missing fields take their defaults through the synthetic defaults constructor
    val localConstructor: Constructor<AdPaintingBackInfo> = this.constructorRef
        ?: AdPaintingBackInfo::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Arguments must follow the constructor's parameter order, not the options order. For any
    // field whose bit is still set in mask0, the constructor ignores the value passed and uses the
    // declared default. Calls after the first lookup reuse the constructor from constructorRef.
    return localConstructor.newInstance(_isOpen, _firstOpen, _enterpageTime, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: AdPaintingBackInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_open")
    booleanAdapter.toJson(writer, value_.is_open)
    writer.name("first_open")
    booleanAdapter.toJson(writer, value_.first_open)
    writer.name("enterpage_time")
    longAdapter.toJson(writer, value_.enterpage_time)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AdPaintingBackInfo)"
}
