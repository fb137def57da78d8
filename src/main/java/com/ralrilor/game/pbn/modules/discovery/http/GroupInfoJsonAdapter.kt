/*
 * Reads and writes GroupInfo as JSON with Moshi. fromJson matches names against the options table
 * and tracks in a bitmask which fields appeared. It then builds the object directly or through the
 * defaults constructor, so absent fields keep their declared defaults. That constructor is looked
 * up by reflection once and cached. toJson writes both fields in a fixed order.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("artistIcon",
      "contentLabelList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "artistIcon")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "contentLabelList")

  @Volatile
  private var constructorRef: Constructor<GroupInfo>? = null

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("GroupInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): GroupInfo {
    var artistIcon: String? = null
    var contentLabelList: List<String>? = null
    // Each set bit marks a field not yet read, so its default applies; bit 0 is artistIcon and bit
    // 1 is contentLabelList.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected instead of falling back to the default.
          artistIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistIcon",
              "artistIcon", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentLabelList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentLabelList",
              "contentLabelList", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means every field was read, so the plain constructor suffices.
    return if (mask0 == 0xfffffffc.toInt()) {
      GroupInfo(
          artistIcon = artistIcon!!,
          contentLabelList = contentLabelList!!
      )
    } else {
      // Example: only artistIcon present gives mask 0xfffffffe, so bit 1 stays set and the
      // defaults constructor fills contentLabelList with an empty list.
      val localConstructor: Constructor<GroupInfo> = this.constructorRef ?:
          GroupInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      localConstructor.newInstance(
          artistIcon,
          contentLabelList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: GroupInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("artistIcon")
    stringAdapter.toJson(writer, value.artistIcon)
    writer.name("contentLabelList")
    listOfStringAdapter.toJson(writer, value.contentLabelList)
    writer.endObject()
  }
}
