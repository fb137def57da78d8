/*
 * Converts CommonActivityBean objects to and from JSON objects with the keys bannerUrl, name,
 * totalDays and uid, using Moshi's reader and writer. fromJson reads each key through a shared
 * string or int adapter and records in a bit mask which keys appeared. It then builds the bean
 * with its normal constructor when every key was read. If any key was missing, it uses Kotlin's
 * synthetic defaults constructor instead, which it finds by reflection and caches in a field.
 * toJson writes all four keys in a fixed order.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonActivityBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommonActivityBean>() {
  /**
   * selectName returns indices in this order, so 0 is bannerUrl and 3 is uid. Reordering these
   * names would mean changing the branches of the when in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerUrl", "name", "totalDays",
      "uid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bannerUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalDays")

  /**
   * Holds the reflective lookup of the defaults constructor so it is done once and reused. It is
   * volatile so a value stored by one thread is seen by others, and a thread that still sees null
   * just repeats the lookup.
   */
  @Volatile
  private var constructor: Constructor<CommonActivityBean>? = null

  override fun fromJson(reader: JsonReader): CommonActivityBean {
    // Starts at 0 so the primitive int parameter of the defaults constructor gets a value even
    // when totalDays is absent.
    var totalDays: Int? = 0
    reader.beginObject()
    // Starts with every bit set, and bit i is cleared when the i-th key is read. A JSON null for
    // any key throws instead of clearing its bit.
    var mask0 = -1
    var bannerUrl: String? = null
    var name: String? = null
    var uid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            bannerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl",
                "bannerUrl", reader)
            mask0 = mask0 and 0x1.inv()
          }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
            mask0 = mask0 and 0x2.inv()
          }
        2 -> {
            totalDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalDays",
                "totalDays", reader)
            mask0 = mask0 and 0x4.inv()
          }
        3 -> {
            uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
            mask0 = mask0 and 0x8.inv()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // The value 0xfffffff0 results only when all four low bits are cleared. For example, with only
    // name and uid present, bits 0x2 and 0x8 are cleared from -1, giving 0xfffffff5, so the
    // reflective path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CommonActivityBean(
        bannerUrl = bannerUrl as String,
        name = name as String,
        totalDays = totalDays as Int,
        uid = uid as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CommonActivityBean> = this.constructor ?:
          CommonActivityBean::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructor = it }
      // The bits still set in mask0 tell the synthetic constructor which parameters to replace
      // with their declared defaults, so the null and 0 placeholders passed for absent keys are
      // ignored. The final null fills the marker parameter.
      return localConstructor.newInstance(
          bannerUrl,
          name,
          totalDays,
          uid,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommonActivityBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bannerUrl")
    stringAdapter.toJson(writer, value_.bannerUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("totalDays")
    intAdapter.toJson(writer, value_.totalDays)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CommonActivityBean").append(')') }
}
