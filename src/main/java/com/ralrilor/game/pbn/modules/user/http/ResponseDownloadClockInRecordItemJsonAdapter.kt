/*
 * Reads and writes ResponseDownloadClockInRecordItem as a JSON object with five named properties.
 * fromJson collects each recognised name into a nullable local. It then builds the item with the
 * no-argument constructor and overwrites only the properties that were present, so absent ones
 * keep the class's initial values. toJson writes all five properties in alphabetical order.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseDownloadClockInRecordItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseDownloadClockInRecordItem>() {
    /**
     * selectName returns an index into this alphabetical list, and the when branches in fromJson
     * are numbered to match it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("clockInTimestamp", "clockInTimezone", "dataId", "daysClockIn",
            "syncTimestamp")

    /**
     * clockInTimestamp and syncTimestamp both use this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "clockInTimestamp")

    /**
     * clockInTimezone and dataId both use this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clockInTimezone")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "daysClockIn")

    /**
     * 55 is exactly the length of the produced text: 21 + 33 + 1 characters.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("ResponseDownloadClockInRecordItem").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseDownloadClockInRecordItem {
        // Null here means the name never appeared. A JSON null value never reaches these locals
        // because it throws first.
        var clockInTimestamp_: Long? = null
        var clockInTimezone_: String? = null
        var dataId_: String? = null
        var daysClockIn_: Int? = null
        var syncTimestamp_: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped, and a repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> clockInTimestamp_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clockInTimestamp", "clockInTimestamp", reader)
                1 -> clockInTimezone_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clockInTimezone", "clockInTimezone", reader)
                2 -> dataId_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId",
                        "dataId", reader)
                3 -> daysClockIn_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "daysClockIn", "daysClockIn", reader)
                4 -> syncTimestamp_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "syncTimestamp", "syncTimestamp", reader)
            }
        }
        reader.endObject()
        // Example: input {"dataId":"a","daysClockIn":3} yields clockInTimestamp 0, syncTimestamp
        // 0, clockInTimezone "" and the two given values. This happens because each elvis fallback
        // reuses the property's current initial value.
        return ResponseDownloadClockInRecordItem().apply {
            this.clockInTimestamp = clockInTimestamp_ ?: this.clockInTimestamp
            this.clockInTimezone = clockInTimezone_ ?: this.clockInTimezone
            this.dataId = dataId_ ?: this.dataId
            this.daysClockIn = daysClockIn_ ?: this.daysClockIn
            this.syncTimestamp = syncTimestamp_ ?: this.syncTimestamp
        }
    }

    /**
     * A null value_ throws NullPointerException before any output is written. All five names are
     * always written, so zeros and empty strings appear in the output too.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseDownloadClockInRecordItem?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("clockInTimestamp")
        this.longAdapter.toJson(writer, value_.clockInTimestamp)
        writer.name("clockInTimezone")
        this.stringAdapter.toJson(writer, value_.clockInTimezone)
        writer.name("dataId")
        this.stringAdapter.toJson(writer, value_.dataId)
        writer.name("daysClockIn")
        this.intAdapter.toJson(writer, value_.daysClockIn)
        writer.name("syncTimestamp")
        this.longAdapter.toJson(writer, value_.syncTimestamp)
        writer.endObject()
    }
}
