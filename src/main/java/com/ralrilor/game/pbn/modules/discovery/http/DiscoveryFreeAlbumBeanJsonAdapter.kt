/*
 * Converts JSON objects to and from DiscoveryFreeAlbumBean through Moshi, handing each field to a
 * child adapter obtained from the Moshi instance at construction. Reading matches key names
 * against a fixed option table, skips unknown keys, rejects explicit nulls and clears one bit of a
 * mask for each field seen. When every field arrives, the primary constructor is called directly;
 * otherwise the mask goes to the Kotlin synthetic defaults constructor, found by reflection and
 * cached. Writing emits all six fields in one fixed order.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.http.DataSetConfig
import com.ralrilor.game.pbn.http.PageInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscoveryFreeAlbumBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscoveryFreeAlbumBean>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for scopeCode
   * through 5 for pageInfo, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scopeCode", "dataType",
      "dataSetCode", "list", "configs", "pageInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "scopeCode")

  private val mutableListOfDiscoveryThemeItemAdapter: JsonAdapter<MutableList<DiscoveryThemeItem>>
      = moshi.adapter(Types.newParameterizedType(MutableList::class.java, DiscoveryThemeItem::class.java),
      emptySet(), "list")

  private val dataSetConfigAdapter: JsonAdapter<DataSetConfig> = moshi.adapter(DataSetConfig::class.java,
      emptySet(), "configs")

  private val pageInfoAdapter: JsonAdapter<PageInfo> = moshi.adapter(PageInfo::class.java,
      emptySet(), "pageInfo")

  /**
   * Volatile so that a constructor cached by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<DiscoveryFreeAlbumBean>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DiscoveryFreeAlbumBean").append(')')
    }

  override
      fun fromJson(reader: JsonReader): DiscoveryFreeAlbumBean {
    var scopeCode: String? = null
    var dataType: String? = null
    var dataSetCode: String? = null
    var list: MutableList<DiscoveryThemeItem>? = null
    var configs: DataSetConfig? = null
    var pageInfo: PageInfo? = null
    // Starts with all bits set, and each field read clears its own bit, from scopeCode at bit 0 to
    // pageInfo at bit 5; with only scopeCode and list present, -1 and ~1 and ~8 gives 0xfffffff6.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the reader would not be positioned at
          // the next key.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws JsonDataException rather than falling back to a default.
          scopeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeCode",
              "scopeCode", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
              "dataType", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          dataSetCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSetCode",
              "dataSetCode", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          list = mutableListOfDiscoveryThemeItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("list", "list", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          configs = dataSetConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configs",
              "configs", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          pageInfo = pageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageInfo",
              "pageInfo", reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }

    reader.endObject()
    // Equals 0xffffffc0 only when all six low bits were cleared, that is, when every field was
    // read.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return DiscoveryFreeAlbumBean(
        scopeCode = scopeCode!!,
        dataType = dataType!!,
        dataSetCode = dataSetCode!!,
        list = list!!,
        configs = configs!!,
        pageInfo = pageInfo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DiscoveryFreeAlbumBean::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, MutableList::class.java, DataSetConfig::class.java,
          PageInfo::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the looked-up constructor so later partial objects skip getDeclaredConstructor.
        this.constructorRef = it
      }

      // Missing fields are passed as null; the mask's remaining set bits tell the synthetic
      // constructor which parameters to default, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        scopeCode,
        dataType,
        dataSetCode,
        list,
        configs,
        pageInfo,
        mask,
        null
      )
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: DiscoveryFreeAlbumBean?) {
    // Callers that need to write null must wrap this adapter with nullSafe.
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
    // toMutableList copies the list so the argument matches the adapter's MutableList type.
    mutableListOfDiscoveryThemeItemAdapter.toJson(writer, value_.list.toMutableList())
    writer.name("configs")
    dataSetConfigAdapter.toJson(writer, value_.configs)
    writer.name("pageInfo")
    pageInfoAdapter.toJson(writer, value_.pageInfo)
    writer.endObject()
  }
}
