/*
 * Reads and writes ResponseDownloadGemsRecordItem as a JSON object whose six keys carry the same
 * names as its properties. fromJson gathers each recognized key into a nullable local variable,
 * then builds a default item and overwrites only the fields whose keys appeared. toJson writes all
 * six keys in a fixed order. The nested actionInfo object is handed to a GemsActionInfo adapter
 * obtained from the same Moshi instance.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

internal class ResponseDownloadGemsRecordItemJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseDownloadGemsRecordItem>() {

  /**
   * The position of each name in this list is the number selectName returns, and the when branches
   * in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actionCode", "actionInfo",
      "dataId", "drawingUid", "stoneAdd", "syncTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "actionCode")

  private val gemsActionInfoAdapter: JsonAdapter<GemsActionInfo> =
      moshi.adapter<GemsActionInfo>(GemsActionInfo::class.java, emptySet(), "actionInfo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "stoneAdd")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "syncTimestamp")

  override fun toString(): String = "GeneratedJsonAdapter(ResponseDownloadGemsRecordItem)"

  override fun fromJson(reader: JsonReader): ResponseDownloadGemsRecordItem {
    reader.beginObject()
    var actionCode: String? = null
    var actionInfo: GemsActionInfo? = null
    var dataId: String? = null
    var drawingUid: String? = null
    var stoneAdd: Int? = null
    var syncTimestamp: Long? = null
    // A duplicate key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actionCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCode",
            "actionCode", reader)
        // A JSON null for actionInfo throws instead of keeping the default GemsActionInfo.
        1 -> actionInfo = gemsActionInfoAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("actionInfo", "actionInfo", reader)
        2 -> dataId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId",
            "dataId", reader)
        3 -> drawingUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawingUid",
            "drawingUid", reader)
        4 -> stoneAdd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stoneAdd",
            "stoneAdd", reader)
        5 -> syncTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "syncTimestamp", "syncTimestamp", reader)
        -1 -> {
          // Keys outside the list are skipped along with their values, so extra fields in the
          // payload do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys leave the constructor defaults. For example, the input {"stoneAdd": 3} gives
    // stoneAdd 3, empty strings, syncTimestamp 0 and a fresh GemsActionInfo.
    val result = ResponseDownloadGemsRecordItem()
    result.actionCode = actionCode ?: result.actionCode
    result.actionInfo = actionInfo ?: result.actionInfo
    result.dataId = dataId ?: result.dataId
    result.drawingUid = drawingUid ?: result.drawingUid
    result.stoneAdd = stoneAdd ?: result.stoneAdd
    result.syncTimestamp = syncTimestamp ?: result.syncTimestamp
    return result
  }

  override fun toJson(writer: JsonWriter, value: ResponseDownloadGemsRecordItem?) {
    // A null item throws NullPointerException here, so toJson itself never emits a JSON null.
    Objects.requireNonNull(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("actionCode")
    stringAdapter.toJson(writer, value!!.actionCode)
    writer.name("actionInfo")
    gemsActionInfoAdapter.toJson(writer, value.actionInfo)
    writer.name("dataId")
    stringAdapter.toJson(writer, value.dataId)
    writer.name("drawingUid")
    stringAdapter.toJson(writer, value.drawingUid)
    writer.name("stoneAdd")
    intAdapter.toJson(writer, value.stoneAdd)
    writer.name("syncTimestamp")
    longAdapter.toJson(writer, value.syncTimestamp)
    writer.endObject()
  }
}
