/*
 * Reads and writes DiscoveryArtistItem JSON through Moshi. The child adapters for each field type
 * are built once from the Moshi instance. fromJson matches each key against options by index and
 * fills locals that start at the same defaults as the data class. toJson writes all eleven keys in
 * a fixed order.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiscoveryArtistItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscoveryArtistItem>() {
  /**
   * The position of a name in this list is the index selectName returns, so the when branches in
   * fromJson depend on this order; uid is the JSON name for artistId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerUrl", "drawingNum",
      "drawingList", "groupInfo", "instruction", "name", "type", "uid", "display", "themeColor",
      "lastAddDrawingTime")

  /**
   * This adapter is shared by the two nullable string fields, bannerUrl and themeColor.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "drawingNum")

  private val drawingListAdapter: JsonAdapter<MutableList<ColoringEntity>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ColoringEntity::class.java),
      emptySet(), "drawingList")

  private val groupInfoAdapter: JsonAdapter<DiscoveryArtistInfo> =
      moshi.adapter(DiscoveryArtistInfo::class.java, emptySet(), "groupInfo")

  /**
   * This non-null String adapter is shared by instruction, name, type, uid and display.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "instruction")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "lastAddDrawingTime")

  /**
   * A key missing from the input keeps the default set below, so an empty object yields an item
   * with empty strings, zero numbers and an empty drawingList.
   */
  override fun fromJson(reader: JsonReader): DiscoveryArtistItem {
    var bannerUrl: String? = ""
    var drawingNum = 0
    var drawingList: MutableList<ColoringEntity> = mutableListOf()
    var groupInfo: DiscoveryArtistInfo = DiscoveryArtistInfo()
    var instruction = ""
    var name = ""
    var type = ""
    var artistId = ""
    var display = ""
    var themeColor: String? = ""
    var lastAddDrawingTime = 0L
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An index of -1 means the key matched no option; both the name and its value are
          // skipped so that unknown keys don't stop parsing.
          reader.skipValue()
        }
        // A JSON null is accepted here and stored as null, unlike the non-null fields below.
        0 -> bannerUrl = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a non-null field throws instead of keeping the default value.
        1 -> drawingNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawingNum",
            "drawingNum", reader)
        2 -> drawingList = drawingListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawingList",
            "drawingList", reader)
        3 -> groupInfo = groupInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupInfo",
            "groupInfo", reader)
        4 -> instruction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instruction",
            "instruction", reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // The error names both the property, artistId, and the JSON key, uid, because they differ.
        7 -> artistId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistId",
            "uid", reader)
        8 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
            "display", reader)
        9 -> themeColor = nullableStringAdapter.fromJson(reader)
        10 -> lastAddDrawingTime = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastAddDrawingTime", "lastAddDrawingTime", reader)
      }
    }
    reader.endObject()
    return DiscoveryArtistItem(
        bannerUrl = bannerUrl,
        drawingNum = drawingNum,
        drawingList = drawingList,
        groupInfo = groupInfo,
        instruction = instruction,
        name = name,
        type = type,
        artistId = artistId,
        display = display,
        themeColor = themeColor,
        lastAddDrawingTime = lastAddDrawingTime
    )
  }

  override fun toJson(writer: JsonWriter, value: DiscoveryArtistItem?) {
    // A null top-level value is rejected here, so callers that need nulls must wrap the adapter
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bannerUrl")
    nullableStringAdapter.toJson(writer, value.bannerUrl)
    writer.name("drawingNum")
    intAdapter.toJson(writer, value.drawingNum)
    writer.name("drawingList")
    drawingListAdapter.toJson(writer, value.drawingList)
    writer.name("groupInfo")
    groupInfoAdapter.toJson(writer, value.groupInfo)
    writer.name("instruction")
    stringAdapter.toJson(writer, value.instruction)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    // The property artistId is written back under its JSON name, uid, so the output can be read
    // again by fromJson.
    writer.name("uid")
    stringAdapter.toJson(writer, value.artistId)
    writer.name("display")
    stringAdapter.toJson(writer, value.display)
    writer.name("themeColor")
    nullableStringAdapter.toJson(writer, value.themeColor)
    writer.name("lastAddDrawingTime")
    longAdapter.toJson(writer, value.lastAddDrawingTime)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length of the text built here: 21 characters of prefix, 19 of
   * class name and one closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DiscoveryArtistItem").append(')') }
}
