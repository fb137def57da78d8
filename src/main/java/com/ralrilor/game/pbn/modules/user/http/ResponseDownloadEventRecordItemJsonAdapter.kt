/*
 * Converts ResponseDownloadEventRecordItem to and from a JSON object using Moshi. fromJson
 * collects each recognized key into a nullable local variable, then copies the keys that appeared
 * onto a freshly constructed item, and toJson writes all six keys back. The JSON keys do not share
 * names with the properties they fill: "dataId" fills eventCode, "eventId" fills dataId, and
 * "eventReceiveTime" fills syncTimestamp. toJson uses the same pairing, so an object it writes
 * reads back to equal field values.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

internal class ResponseDownloadEventRecordItemJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResponseDownloadEventRecordItem>() {

  /**
   * selectName returns an index into this list, and fromJson's when branches are numbered by that
   * index, so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dataId",
      "drawingUid",
      "eventId",
      "eventReceiveTime",
      "syncTimestamp",
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "dataId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "eventReceiveTime")

  override fun toString(): String = "GeneratedJsonAdapter(ResponseDownloadEventRecordItem)"

  override fun fromJson(reader: JsonReader): ResponseDownloadEventRecordItem {
    reader.beginObject()
    var dataId: String? = null
    var drawingUid: String? = null
    var eventId: String? = null
    var eventReceiveTime: Long? = null
    var syncTimestamp: Long? = null
    var timestamp: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, its last value wins. A key that is present with a JSON null
        // throws a JsonDataException naming that key rather than falling back to a default.
        0 -> dataId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId", "dataId",
            reader)
        1 -> drawingUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawingUid",
            "drawingUid", reader)
        2 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
            "eventId", reader)
        3 -> eventReceiveTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventReceiveTime",
            "eventReceiveTime", reader)
        4 -> syncTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syncTimestamp",
            "syncTimestamp", reader)
        5 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // An unknown key is skipped together with its value, so the reader stays positioned at
          // the next member.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields whose key was absent keep what the no-argument constructor set. For example, a
    // payload holding only "timestamp": 5 yields eventTimestamp 5 and leaves every other field at
    // its initial value.
    val result = ResponseDownloadEventRecordItem()
    result.eventCode = dataId ?: result.eventCode
    result.eventName = drawingUid ?: result.eventName
    result.dataId = eventId ?: result.dataId
    result.syncTimestamp = eventReceiveTime ?: result.syncTimestamp
    result.receiveTime = syncTimestamp ?: result.receiveTime
    result.eventTimestamp = timestamp ?: result.eventTimestamp
    return result
  }

  override fun toJson(writer: JsonWriter, value: ResponseDownloadEventRecordItem?) {
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("dataId")
    stringAdapter.toJson(writer, value!!.eventCode)
    writer.name("drawingUid")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("eventId")
    stringAdapter.toJson(writer, value.dataId)
    writer.name("eventReceiveTime")
    longAdapter.toJson(writer, value.syncTimestamp)
    writer.name("syncTimestamp")
    longAdapter.toJson(writer, value.receiveTime)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.eventTimestamp)
    writer.endObject()
  }
}
