/*
 * Converts ScoreInfo to and from a JSON object with the keys bulbProp, date, magicProp, stone and
 * sumHistory, using Moshi's streaming reader and writer. fromJson gathers each recognised key into
 * a nullable local, skips unknown keys, and then copies only the values it saw onto a fresh
 * ScoreInfo. toJson always writes all five keys. The JSON key "date" is tied to the receiveTime
 * property in both directions.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScoreInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreInfo>() {
    /**
     * The order of these names fixes the indices 0 to 4 that selectName returns, so reordering
     * them means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bulbProp", "date", "magicProp", "stone", "sumHistory")
    /**
     * One adapter serves bulbProp, magicProp, stone and sumHistory.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bulbProp")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "date")

    override fun fromJson(reader: JsonReader): ScoreInfo {
        reader.beginObject()
        var bulbProp: Int? = null
        var date: Long? = null
        var magicProp: Int? = null
        var stone: Int? = null
        var sumHistory: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException naming the field instead of
                // falling back to the default.
                0 -> bulbProp = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bulbProp", "bulbProp", reader)
                1 -> date = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                2 -> magicProp = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("magicProp", "magicProp", reader)
                3 -> stone = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stone", "stone", reader)
                4 -> sumHistory = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sumHistory", "sumHistory", reader)
                -1 -> {
                    // For an unrecognised key, both the name and its whole value must be consumed,
                    // or the next hasNext call would land inside the skipped value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the defaults of a fresh instance
        return ScoreInfo().apply {
            this.bulbProp = bulbProp ?: this.bulbProp
            // The JSON "date" value becomes receiveTime, so {"date":5} gives receiveTime 5 and
            // leaves the other fields at their defaults.
            this.receiveTime = date ?: this.receiveTime
            this.magicProp = magicProp ?: this.magicProp
            this.stone = stone ?: this.stone
            this.sumHistory = sumHistory ?: this.sumHistory
        }
    }

    /**
     * A null value throws here; callers that need JSON null should use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ScoreInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bulbProp")
        intAdapter.toJson(writer, value_.bulbProp)
        writer.name("date")
        // receiveTime is written back under "date", so a round trip through this adapter keeps the
        // same key.
        longAdapter.toJson(writer, value_.receiveTime)
        writer.name("magicProp")
        intAdapter.toJson(writer, value_.magicProp)
        writer.name("stone")
        intAdapter.toJson(writer, value_.stone)
        writer.name("sumHistory")
        intAdapter.toJson(writer, value_.sumHistory)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScoreInfo)"
    }
}
