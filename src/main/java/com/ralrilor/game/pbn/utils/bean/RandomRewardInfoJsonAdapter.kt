/*
 * Converts RandomRewardInfo to and from a JSON object with six integer fields using Moshi.
 * fromJson records in a bit mask which fields appeared. When all six are present it calls the
 * primary constructor; otherwise it calls the defaults constructor through reflection and caches
 * that constructor in constructorRef. toJson always writes all six fields.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RandomRewardInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RandomRewardInfo>() {
  /**
   * The index of each name is the selectName result handled in fromJson and also fixes which mask
   * bit that field clears, so reordering must change both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("propb", "times", "magics", "bulbs", "magicpropb",
      "bulbpropb")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "propb")

  @Volatile
  private var constructorRef: Constructor<RandomRewardInfo>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RandomRewardInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): RandomRewardInfo {
    var propb: Int? = 0
    var times: Int? = 0
    var magics: Int? = 0
    var bulbs: Int? = 0
    var magicpropb: Int? = 0
    var bulbpropb: Int? = 0
    // All bits start set, and each field that is read clears its own bit: bit 0 for propb through
    // bit 5 for bulbpropb.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any field throws instead of falling back to the default, and a
          // repeated key overwrites the earlier value.
          propb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propb", "propb",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          times = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times", "times",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          magics = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("magics", "magics",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          bulbs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bulbs", "bulbs",
              reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          magicpropb = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("magicpropb", "magicpropb", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          bulbpropb = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bulbpropb", "bulbpropb", reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // This matches only when all six low bits are cleared, meaning every field was present. For
    // example, {"propb":1,"times":2} leaves the mask at 0xfffffffc and takes the reflective path.
    if (mask == 0xffffffc0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RandomRewardInfo(
          propb = propb!!,
          times = times!!,
          magics = magics!!,
          bulbs = bulbs!!,
          magicpropb = magicpropb!!,
          bulbpropb = bulbpropb!!
      )
    } else {
      val localConstructor: Constructor<RandomRewardInfo>? = this.constructorRef
      val constructor: Constructor<RandomRewardInfo> =
          localConstructor ?: RandomRewardInfo::class.java.getDeclaredConstructor(
          Int::class.java,
          Int::class.java,
          Int::class.java,
          Int::class.java,
          Int::class.java,
          Int::class.java,
          Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      )
      this.constructorRef = constructor
      // The arguments are the six values, the mask, whose set bits make Kotlin substitute the
      // declared defaults, and a null marker. The zero values held for absent fields are ignored.
      return constructor.newInstance(
          propb,
          times,
          magics,
          bulbs,
          magicpropb,
          bulbpropb,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RandomRewardInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written in a fixed order, so output read back by fromJson takes the
    // primary-constructor path.
    writer.beginObject()
    writer.name("propb")
    intAdapter.toJson(writer, value_!!.propb)
    writer.name("times")
    intAdapter.toJson(writer, value_!!.times)
    writer.name("magics")
    intAdapter.toJson(writer, value_!!.magics)
    writer.name("bulbs")
    intAdapter.toJson(writer, value_!!.bulbs)
    writer.name("magicpropb")
    intAdapter.toJson(writer, value_!!.magicpropb)
    writer.name("bulbpropb")
    intAdapter.toJson(writer, value_!!.bulbpropb)
    writer.endObject()
  }
}
