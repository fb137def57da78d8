/*
 * Converts LabelMap to and from a JSON object with five keys, where the JSON names differ from the
 * property names (contentLabel, effectLabel, musicLabel and specialLabel map to labels,
 * labelsTrans, labelsAlt and labelsExtra). Reading matches each key by its index in options, and a
 * bit mask records whether "id" was present. The mask then picks between LabelMap's plain
 * constructor and its defaults-aware constructor, which is looked up by reflection once and
 * cached. Label arrays are assigned after construction and only when their key appeared. Writing
 * always emits all five keys in a fixed order.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelMapJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LabelMap>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contentLabel",
      "effectLabel", "musicLabel", "specialLabel")

  /**
   * One adapter per value type is shared by all four label arrays; the last argument is only the
   * property name used in error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringArrayAdapter: JsonAdapter<Array<String>> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "contentLabel")

  @Volatile
  private var constructorRef: Constructor<LabelMap>? = null

  override fun fromJson(reader: JsonReader): LabelMap {
    var id: Long = 0L
    var contentLabel: Array<String>? = null
    var effectLabel: Array<String>? = null
    var musicLabel: Array<String>? = null
    var specialLabel: Array<String>? = null
    // Bit 0 is cleared once id is read; otherwise LabelMap's default id is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id throws instead of falling back to the default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clearing bit 0 turns the mask from -1 into -2, the value tested after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> contentLabel = stringArrayAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contentLabel", "contentLabel", reader)
        2 -> effectLabel = stringArrayAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("effectLabel", "effectLabel", reader)
        3 -> musicLabel = stringArrayAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("musicLabel", "musicLabel", reader)
        4 -> specialLabel = stringArrayAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("specialLabel", "specialLabel", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, so extra fields in the JSON do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: LabelMap
    // A mask of -2 means id was read, so the plain constructor receives it; e.g. {"id":5} gives
    // LabelMap(id = 5).
    if (mask0 == 0xfffffffe.toInt()) {
      result = LabelMap(id = id)
    } else {
      // Without id the mask stays -1, and the synthetic constructor with the default marker uses
      // LabelMap's own default for every parameter whose bit is set, so the 0L passed as id is
      // ignored.
      val localConstructor: Constructor<LabelMap> = this.constructorRef
          ?: LabelMap::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(id, mask0, null)
    }
    // Each absent label key keeps whatever array the constructor already gave that property.
    result.labels = contentLabel ?: result.labels
    result.labelsTrans = effectLabel ?: result.labelsTrans
    result.labelsAlt = musicLabel ?: result.labelsAlt
    result.labelsExtra = specialLabel ?: result.labelsExtra
    return result
  }

  /**
   * Null input throws instead of writing JSON null; nullSafe() must wrap this adapter for nullable
   * values.
   */
  override fun toJson(writer: JsonWriter, value_: LabelMap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("contentLabel")
    stringArrayAdapter.toJson(writer, value_.labels)
    writer.name("effectLabel")
    stringArrayAdapter.toJson(writer, value_.labelsTrans)
    writer.name("musicLabel")
    stringArrayAdapter.toJson(writer, value_.labelsAlt)
    writer.name("specialLabel")
    stringArrayAdapter.toJson(writer, value_.labelsExtra)
    writer.endObject()
  }

  /**
   * Capacity 30 fits the fixed text "GeneratedJsonAdapter(LabelMap)".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LabelMap").append(')')
  }
}
