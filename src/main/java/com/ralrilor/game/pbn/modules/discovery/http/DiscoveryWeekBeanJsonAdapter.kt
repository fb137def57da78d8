/*
 * Converts DiscoveryWeekBean to and from a JSON object with five keys, passing each value to a
 * Moshi adapter for its type. fromJson accepts the keys in any order and records which ones it saw
 * in a bit mask. If all five were seen, it calls the constructor directly. Otherwise it calls a
 * reflectively found constructor so that missing keys get their default values. toJson always
 * writes all five keys in one fixed order.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DiscoveryWeekBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscoveryWeekBean>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering this
   * list also changes which when branch and which mask bit a key maps to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scopeCode", "dataType",
      "dataSetCode", "list", "configs")

  /**
   * One adapter serves all three string fields; the field name passed here is only used by Moshi
   * when it reports errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "scopeCode")

  private val mutableListOfColoringEntityAdapter: JsonAdapter<MutableList<ColoringEntity>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ColoringEntity::class.java),
      emptySet(), "list")

  private val dataSetConfigAdapter: JsonAdapter<DataSetConfig> = moshi.adapter(DataSetConfig::class.java,
      emptySet(), "configs")

  /**
   * The first fromJson call that needs defaults looks up this constructor, and later calls reuse
   * it. Volatile makes the cached value visible to other threads; if two threads race, the lookup
   * just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<DiscoveryWeekBean>? = null

  /**
   * The capacity of 39 is the exact length of the result (21 + 17 + 1 characters), so the builder
   * never has to grow.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DiscoveryWeekBean").append(')') }

  public override fun fromJson(reader: JsonReader): DiscoveryWeekBean {
    var scopeCode: String? = null
    var dataType: String? = null
    var dataSetCode: String? = null
    var list: MutableList<ColoringEntity>? = null
    var configs: DataSetConfig? = null
    // Starts with all 32 bits set. Reading option n clears bit n, so any low bit still set at the
    // end marks a key that was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with the exception from Util.unexpectedNull rather
          // than replaced by the default.
          scopeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeCode",
              "scopeCode", reader)
          // If this key appears twice, the later value wins and the bit, already cleared, stays
          // cleared.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
              "dataType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dataSetCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSetCode",
              "dataSetCode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          list = mutableListOfColoringEntityAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          configs = dataSetConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configs",
              "configs", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits clear, which means every key was read. For example, JSON
    // with only scopeCode and list leaves mask0 at 0xfffffff6, so the else branch runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      DiscoveryWeekBean(
          scopeCode = scopeCode as String,
          dataType = dataType as String,
          dataSetCode = dataSetCode as String,
          list = list as MutableList<ColoringEntity>,
          configs = configs as DataSetConfig
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DiscoveryWeekBean> = this.constructorRef ?:
          DiscoveryWeekBean::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, MutableList::class.java, DataSetConfig::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 goes in as the int argument, where each set bit tells Kotlin's defaults constructor
      // to use that parameter's default. With 0xfffffff6, dataType, dataSetCode and configs get
      // defaults. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          scopeCode,
          dataType,
          dataSetCode,
          list,
          configs,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, including empty strings and empty lists, in the same order as the
   * options list.
   */
  public override fun toJson(writer: JsonWriter, value_: DiscoveryWeekBean?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("scopeCode")
    stringAdapter.toJson(writer, value_.scopeCode)
    writer.name("dataType")
    stringAdapter.toJson(writer, value_.dataType)
    writer.name("dataSetCode")
    stringAdapter.toJson(writer, value_.dataSetCode)
    writer.name("list")
    mutableListOfColoringEntityAdapter.toJson(writer, value_.list)
    writer.name("configs")
    dataSetConfigAdapter.toJson(writer, value_.configs)
    writer.endObject()
  }
}
