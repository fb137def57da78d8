/*
 * Reads and writes ResponseDownloadUnlockRecordItem as a JSON object for Moshi, following the same
 * scheme as the download record adapter. Delegate adapters are made once, names are matched by
 * index, and explicit nulls are rejected. Missing keys stay at their defaults, and all five fields
 * are written back.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseDownloadUnlockRecordItemJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseDownloadUnlockRecordItem>() {
    /**
     * Indices 0 to 4 of these names are the branch numbers in fromJson, so the list and the when
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataId", "drawingUid", "syncTimestamp",
        "unlockTime", "unlockType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "dataId")
    /**
     * This one Long adapter reads and writes both syncTimestamp and unlockTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "syncTimestamp")
    /**
     * unlockType goes through Moshi's Int adapter, which fails on numbers that are not whole or do
     * not fit in an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "unlockType")

    /**
     * Unknown keys are skipped, a key given as JSON null throws, and a key left out keeps its
     * default; for example {"drawingUid":"u","extra":1} yields drawingUid "u", dataId "" and
     * unlockType 0.
     */
    override fun fromJson(reader: JsonReader): ResponseDownloadUnlockRecordItem {
        var dataId: String? = null
        var drawingUid: String? = null
        var syncTimestamp: Long? = null
        var unlockTime: Long? = null
        var unlockType: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataId = stringAdapter.fromJson(reader)
                    if (dataId == null) {
                        // An explicit null fails here with a JsonDataException carrying the field
                        // name and reader path, before any item is built.
                        throw Util.unexpectedNull("dataId", "dataId", reader)
                    }
                }
                1 -> {
                    drawingUid = stringAdapter.fromJson(reader)
                    if (drawingUid == null) {
                        throw Util.unexpectedNull("drawingUid", "drawingUid", reader)
                    }
                }
                2 -> {
                    syncTimestamp = longAdapter.fromJson(reader)
                    if (syncTimestamp == null) {
                        throw Util.unexpectedNull("syncTimestamp", "syncTimestamp", reader)
                    }
                }
                3 -> {
                    unlockTime = longAdapter.fromJson(reader)
                    if (unlockTime == null) {
                        throw Util.unexpectedNull("unlockTime", "unlockTime", reader)
                    }
                }
                4 -> {
                    unlockType = intAdapter.fromJson(reader)
                    if (unlockType == null) {
                        throw Util.unexpectedNull("unlockType", "unlockType", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each elvis falls back to the constructor default only for a key that never appeared.
        return ResponseDownloadUnlockRecordItem().apply {
            this.dataId = dataId ?: this.dataId
            this.drawingUid = drawingUid ?: this.drawingUid
            this.syncTimestamp = syncTimestamp ?: this.syncTimestamp
            this.unlockTime = unlockTime ?: this.unlockTime
            this.unlockType = unlockType ?: this.unlockType
        }
    }

    override fun toJson(writer: JsonWriter, value: ResponseDownloadUnlockRecordItem?) {
        // Writing null is refused; wrap this adapter with nullSafe() to emit JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("dataId")
            stringAdapter.toJson(writer, value.dataId)
            writer.name("drawingUid")
            stringAdapter.toJson(writer, value.drawingUid)
            writer.name("syncTimestamp")
            longAdapter.toJson(writer, value.syncTimestamp)
            writer.name("unlockTime")
            longAdapter.toJson(writer, value.unlockTime)
            writer.name("unlockType")
            intAdapter.toJson(writer, value.unlockType)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 54 is the exact length of "GeneratedJsonAdapter(ResponseDownloadUnlockRecordItem)": 21 +
        // 32 + 1 characters.
        return (StringBuilder(54)).append("GeneratedJsonAdapter(")
            .append("ResponseDownloadUnlockRecordItem")
            .append(')').toString()
    }
}
