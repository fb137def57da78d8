/*
 * Converts UploadClockInRecord objects to and from JSON with Moshi, using JSON keys that match the
 * property names. fromJson collects each known key into a local through a shared Long, String or
 * Int adapter and then builds a fresh record from them. toJson writes all three properties under
 * the same keys.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadClockInRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UploadClockInRecord>() {
    /**
     * The keys are listed alphabetically, not in declaration order, so index 1 is clockInTimezone
     * and index 2 is daysClockIn; the branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clockInTimestamp",
        "clockInTimezone", "daysClockIn"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!, emptySet(),
        "clockInTimestamp"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "clockInTimezone"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(),
        "daysClockIn"
    )

    override fun toString(): String {
        return buildString (41) {
            append("GeneratedJsonAdapter(").append("UploadClockInRecord").append(')')
        }
    }

    /**
     * Keys may come in any order, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): UploadClockInRecord {
        reader.beginObject()
        var clockInTimestamp: Long? = null
        var clockInTimezone: String? = null
        var daysClockIn: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so that reading
                    // goes on at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clockInTimestamp = longAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as missing.
                    if (clockInTimestamp == null) {
                        throw Util.unexpectedNull(
                            "clockInTimestamp",
                            "clockInTimestamp", reader
                        )
                    }
                }
                1 -> {
                    clockInTimezone = stringAdapter.fromJson(reader)
                    if (clockInTimezone == null) {
                        throw Util.unexpectedNull(
                            "clockInTimezone",
                            "clockInTimezone", reader
                        )
                    }
                }
                2 -> {
                    daysClockIn = intAdapter.fromJson(reader)
                    if (daysClockIn == null) {
                        throw Util.unexpectedNull(
                            "daysClockIn", "daysClockIn",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Absent keys leave the constructor defaults in place; for example {"daysClockIn":5} gives
        // clockInTimestamp 0, clockInTimezone "" and daysClockIn 5.
        return UploadClockInRecord().apply {
            this.clockInTimestamp = clockInTimestamp ?: this.clockInTimestamp
            this.clockInTimezone = clockInTimezone ?: this.clockInTimezone
            this.daysClockIn = daysClockIn ?: this.daysClockIn
        }
    }

    /**
     * A null record throws, so nullable use needs nullSafe(); all three keys are always written.
     */
    override fun toJson(writer: JsonWriter, value_: UploadClockInRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clockInTimestamp")
        longAdapter.toJson(writer, value_.clockInTimestamp)
        writer.name("clockInTimezone")
        stringAdapter.toJson(writer, value_.clockInTimezone)
        writer.name("daysClockIn")
        intAdapter.toJson(writer, value_.daysClockIn)
        writer.endObject()
    }
}
