/*
 * Reads and writes ProcessInfo as a JSON object through Moshi, using a List<Int> adapter, a
 * Boolean adapter and one Int adapter shared by the three count fields. fromJson gathers values
 * into nullable locals and then applies each one present to a new default ProcessInfo, so a
 * missing key keeps its default. toJson always writes all five fields, defaults included.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProcessInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProcessInfo>() {
  /**
   * selectName indices follow this order: 0 fillRegions, 1 isDelete, 2 regionCount, 3
   * useBulbTimes, 4 useMagicTimes, with -1 for unknown names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fillRegions", "isDelete",
      "regionCount", "useBulbTimes", "useMagicTimes")

  private val listAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "fillRegions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDelete")

  /**
   * The same adapter instance serves regionCount, useBulbTimes and useMagicTimes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "regionCount")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProcessInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): ProcessInfo {
    var fillRegions: List<Int>? = null
    var isDelete: Boolean? = null
    var regionCount: Int? = null
    var useBulbTimes: Int? = null
    var useMagicTimes: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given an explicit JSON null throws JsonDataException, while a missing key falls
        // back to the default.
        0 -> fillRegions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillRegions",
            "fillRegions", reader)
        1 -> isDelete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDelete",
            "isDelete", reader)
        2 -> regionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regionCount",
            "regionCount", reader)
        3 -> useBulbTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useBulbTimes",
            "useBulbTimes", reader)
        4 -> useMagicTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useMagicTimes",
            "useMagicTimes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then its value are skipped so that unrecognised fields leave the reader
          // aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"regionCount":12} yields an empty fillRegions, regionCount 12, zero use counts
    // and isDelete false.
    return ProcessInfo().apply {
        this.fillRegions = fillRegions ?: this.fillRegions
        this.isDelete = isDelete ?: this.isDelete
        this.regionCount = regionCount ?: this.regionCount
        this.useBulbTimes = useBulbTimes ?: this.useBulbTimes
        this.useMagicTimes = useMagicTimes ?: this.useMagicTimes
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ProcessInfo?) {
    // A null value is rejected, and callers needing nulls wrap the adapter with nullSafe().
    if (`value` == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fillRegions")
    // An empty list is still written, as [].
    listAdapter.toJson(writer, `value`.fillRegions)
    writer.name("isDelete")
    booleanAdapter.toJson(writer, `value`.isDelete)
    writer.name("regionCount")
    intAdapter.toJson(writer, `value`.regionCount)
    writer.name("useBulbTimes")
    intAdapter.toJson(writer, `value`.useBulbTimes)
    writer.name("useMagicTimes")
    intAdapter.toJson(writer, `value`.useMagicTimes)
    writer.endObject()
  }
}
