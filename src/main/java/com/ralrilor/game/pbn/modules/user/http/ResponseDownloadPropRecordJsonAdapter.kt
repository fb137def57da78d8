/*
 * Converts ResponseDownloadPropRecord to and from a five-key JSON object whose keys match its
 * property names. fromJson reads each known key into a nullable local variable and skips the rest.
 * After the object closes, it copies the values that were present onto a default-constructed
 * record. toJson always writes all five keys. The nested scoreInfo value is delegated to a
 * ScoreInfo adapter taken from the same Moshi instance.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

internal class ResponseDownloadPropRecordJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseDownloadPropRecord>() {

  /**
   * selectName returns the index into this list, which matches the numbered when branches below;
   * for example, "scoreInfo" yields 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actionCode", "dataId",
      "drawingUid", "scoreInfo", "syncTimestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "actionCode")

  private val scoreInfoAdapter: JsonAdapter<ScoreInfo> =
      moshi.adapter<ScoreInfo>(ScoreInfo::class.java, emptySet(), "scoreInfo")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "syncTimestamp")

  override fun toString(): String = "GeneratedJsonAdapter(ResponseDownloadPropRecord)"

  override fun fromJson(reader: JsonReader): ResponseDownloadPropRecord {
    reader.beginObject()
    var actionCode: String? = null
    var dataId: String? = null
    var drawingUid: String? = null
    var scoreInfo: ScoreInfo? = null
    var syncTimestamp: Long? = null
    while (reader.hasNext()) {
      // A key present with a JSON null throws a JsonDataException naming it, while an absent key
      // is tolerated.
      when (reader.selectName(options)) {
        0 -> actionCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionCode",
            "actionCode", reader)
        1 -> dataId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId",
            "dataId", reader)
        2 -> drawingUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawingUid",
            "drawingUid", reader)
        3 -> scoreInfo = scoreInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreInfo",
            "scoreInfo", reader)
        4 -> syncTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "syncTimestamp", "syncTimestamp", reader)
        -1 -> {
          // Skipping both the name and the value keeps the reader aligned on the next member.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys keep the constructor defaults. For example, the input {"dataId":"a"} yields
    // dataId "a", the other strings empty, syncTimestamp 0L and a new ScoreInfo.
    val result = ResponseDownloadPropRecord()
    result.actionCode = actionCode ?: result.actionCode
    result.dataId = dataId ?: result.dataId
    result.drawingUid = drawingUid ?: result.drawingUid
    result.scoreInfo = scoreInfo ?: result.scoreInfo
    result.syncTimestamp = syncTimestamp ?: result.syncTimestamp
    return result
  }

  override fun toJson(writer: JsonWriter, value: ResponseDownloadPropRecord?) {
    // Rejecting null up front lets the writes below dereference value without further checks.
    Objects.requireNonNull(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("actionCode")
    stringAdapter.toJson(writer, value!!.actionCode)
    writer.name("dataId")
    stringAdapter.toJson(writer, value.dataId)
    writer.name("drawingUid")
    stringAdapter.toJson(writer, value.drawingUid)
    writer.name("scoreInfo")
    scoreInfoAdapter.toJson(writer, value.scoreInfo)
    writer.name("syncTimestamp")
    longAdapter.toJson(writer, value.syncTimestamp)
    writer.endObject()
  }
}
