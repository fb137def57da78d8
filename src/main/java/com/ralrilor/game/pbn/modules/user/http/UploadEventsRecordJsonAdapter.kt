/*
 * Converts UploadEventsRecord objects to and from JSON with Moshi, using JSON keys that match the
 * property names. fromJson reads each known key into a local, rejects explicit nulls and then
 * copies the locals into a new record, keeping the defaults for absent keys. toJson writes all
 * four properties back under the same keys.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadEventsRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UploadEventsRecord>() {
    /**
     * selectName returns indices into this list, which the when branches 0 to 3 in fromJson rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "drawingUid", "eventId",
        "eventReceiveTime",
        "timestamp"
    )

    /**
     * This String adapter decodes both drawingUid and eventId, and the Long adapter below decodes
     * both eventReceiveTime and timestamp.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "drawingUid"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(), "eventReceiveTime"
    )

    override fun toString(): String {
        return buildString (40) {
            append("GeneratedJsonAdapter(").append("UploadEventsRecord").append(')')
        }
    }

    /**
     * Keys may come in any order; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): UploadEventsRecord {
        reader.beginObject()
        var drawingUid: String? = null
        var eventId: String? = null
        var eventReceiveTime: Long? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both skipped to keep the reader at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    drawingUid = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws, naming the property and key, instead of
                    // keeping the default.
                    if (drawingUid == null) {
                        throw Util.unexpectedNull("drawingUid", "drawingUid", reader)
                    }
                }
                1 -> {
                    eventId = stringAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util.unexpectedNull("eventId", "eventId", reader)
                    }
                }
                2 -> {
                    eventReceiveTime = longAdapter.fromJson(reader)
                    if (eventReceiveTime == null) {
                        throw Util.unexpectedNull("eventReceiveTime", "eventReceiveTime", reader)
                    }
                }
                3 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example {"eventId":"a"} gives eventId "a", drawingUid "" and both times 0.
        return UploadEventsRecord().apply {
            this.drawingUid = drawingUid ?: this.drawingUid
            this.eventId = eventId ?: this.eventId
            this.eventReceiveTime = eventReceiveTime ?: this.eventReceiveTime
            this.timestamp = timestamp ?: this.timestamp
        }
    }

    /**
     * A null record throws unless the adapter is wrapped with nullSafe(); every key is written in
     * options order.
     */
    override fun toJson(writer: JsonWriter, value_: UploadEventsRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drawingUid")
        stringAdapter.toJson(writer, value_.drawingUid)
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("eventReceiveTime")
        longAdapter.toJson(writer, value_.eventReceiveTime)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
