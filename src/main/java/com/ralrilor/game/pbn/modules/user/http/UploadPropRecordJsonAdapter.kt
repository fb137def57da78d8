/*
 * Converts UploadPropRecord to and from a JSON object with the keys actionCode, drawingUid and
 * scoreInfo. fromJson collects the values in any key order into nullable locals and copies only
 * the ones present onto a new record. toJson always writes all three keys in a fixed order,
 * delegating scoreInfo to a nested adapter obtained from Moshi.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Reflection free adapter for [UploadPropRecord]
 **/
internal class UploadPropRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UploadPropRecord>() {

    /**
     * The branch indices in fromJson match this ordering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "actionCode",
            "drawingUid",
            "scoreInfo"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "actionCode")
    private val scoreInfoAdapter = moshi.adapter<ScoreInfo>(ScoreInfo::class.java, emptySet(), "scoreInfo")

    override fun fromJson(reader: JsonReader): UploadPropRecord {
        reader.beginObject()
        var actionCode: String? = null
        var drawingUid: String? = null
        var scoreInfo: ScoreInfo? = null
        // If a key repeats, the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionCode = stringAdapter.fromJson(reader)
                    if (actionCode == null) {
                        throw unexpectedNull("actionCode", "actionCode", reader)
                    }
                }
                1 -> {
                    drawingUid = stringAdapter.fromJson(reader)
                    if (drawingUid == null) {
                        throw unexpectedNull("drawingUid", "drawingUid", reader)
                    }
                }
                2 -> {
                    scoreInfo = scoreInfoAdapter.fromJson(reader)
                    if (scoreInfo == null) {
                        // A JSON null is rejected, whereas an absent key keeps the default.
                        throw unexpectedNull("scoreInfo", "scoreInfo", reader)
                    }
                }
                -1 -> {
                    // An unrecognised key gives -1, and its name and value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"drawingUid":"a"} sets drawingUid to "a", leaves actionCode empty and
        // keeps the fresh ScoreInfo() default.
        return UploadPropRecord().apply {
            actionCode?.let {
                this.actionCode = it
            }
            drawingUid?.let {
                this.drawingUid = it
            }
            scoreInfo?.let {
                this.scoreInfo = it
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadPropRecord?) {
        if (value == null) {
            // Wrap with nullSafe() to support null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionCode")
        stringAdapter.toJson(writer, value.actionCode)
        writer.name("drawingUid")
        stringAdapter.toJson(writer, value.drawingUid)
        writer.name("scoreInfo")
        scoreInfoAdapter.toJson(writer, value.scoreInfo)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 is 21 prefix characters plus 16 for the class name plus one.
        return buildString(38) { append("GeneratedJsonAdapter(").append("UploadPropRecord").append(')') }
    }
}
