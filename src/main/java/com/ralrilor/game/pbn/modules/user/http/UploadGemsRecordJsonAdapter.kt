/*
 * Converts UploadGemsRecord to and from a JSON object whose keys actionCode, actionInfo,
 * drawingUid and stoneAdd map onto the properties gemsSource, actionInfo, gemsReason and
 * gemsAmount. Reading matches each key against a precomputed option table and hands the value to a
 * child adapter obtained from Moshi at construction. It then copies the collected values onto a
 * freshly constructed record. Writing always emits all four keys in that fixed order.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Reflection free adapter for [UploadGemsRecord]
 **/
internal class UploadGemsRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UploadGemsRecord>() {

    /**
     * selectName returns indices 0 to 3 in this order, so reordering these names means reordering
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
	    "actionCode",
	    "actionInfo",
            "drawingUid",
	    "stoneAdd"
    )
    /**
     * The same adapter serves both string fields, actionCode and drawingUid.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "actionCode")
    private val gemsActionInfoAdapter = moshi.adapter<GemsActionInfo>(GemsActionInfo::class.java, emptySet(), "actionInfo")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "stoneAdd")

    override fun fromJson(reader: JsonReader): UploadGemsRecord {
        reader.beginObject()
        var gemsSource: String? = null
        var actionInfo: GemsActionInfo? = null
        var gemsReason: String? = null
        var gemsAmount: Int? = null
        // Keys may come in any order, and a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gemsSource = stringAdapter.fromJson(reader)
                    if (gemsSource == null) {
                        // An explicit JSON null is rejected here, while an absent key is
                        // tolerated.
                        throw unexpectedNull("actionCode", "actionCode", reader)
                    }
                }
                1 -> {
                    actionInfo = gemsActionInfoAdapter.fromJson(reader)
                    if (actionInfo == null) {
                        throw unexpectedNull("actionInfo", "actionInfo", reader)
                    }
                }
                2 -> {
                    gemsReason = stringAdapter.fromJson(reader)
                    if (gemsReason == null) {
                        throw unexpectedNull("drawingUid", "drawingUid", reader)
                    }
                }
                3 -> {
                    gemsAmount = intAdapter.fromJson(reader)
                    if (gemsAmount == null) {
                        throw unexpectedNull("stoneAdd", "stoneAdd", reader)
                    }
                }
                -1 -> {
                    // For an unknown key, selectName returns -1, and both the name and its value
                    // must be skipped to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only values actually read are assigned: {"stoneAdd":5} sets gemsAmount to 5 and leaves
        // the other three as UploadGemsRecord() initialises them.
        return UploadGemsRecord().apply {
            gemsSource?.let {
                this.gemsSource = it
            }
            actionInfo?.let {
                this.actionInfo = it
            }
            gemsReason?.let {
                this.gemsReason = it
            }
            gemsAmount?.let {
                this.gemsAmount = it
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadGemsRecord?) {
        if (value == null) {
            // The adapter is not null-tolerant, and callers must wrap it with nullSafe() to write
            // nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionCode")
        stringAdapter.toJson(writer, value.gemsSource)
        writer.name("actionInfo")
        gemsActionInfoAdapter.toJson(writer, value.actionInfo)
	writer.name("drawingUid")
        stringAdapter.toJson(writer, value.gemsReason)
        writer.name("stoneAdd")
        intAdapter.toJson(writer, value.gemsAmount)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 is the 21-character prefix plus the 16-character class name plus the
        // closing parenthesis.
        return buildString(38) { append("GeneratedJsonAdapter(").append("UploadGemsRecord").append(')') }
    }
}
