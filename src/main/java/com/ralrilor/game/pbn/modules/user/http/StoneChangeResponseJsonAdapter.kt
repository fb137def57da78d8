/*
 * Reads and writes StoneChangeResponse as a JSON object of four booleans and one int, using
 * Moshi's streaming API. fromJson reads each recognised key into a nullable local and ignores
 * unknown keys. It then builds a default instance and overwrites only the fields that were
 * present. toJson writes all five keys in a fixed order. A JSON null for any key throws instead of
 * being treated as missing.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoneChangeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoneChangeResponse>() {
    /**
     * selectName returns the position in this list, so actionSuccess is 0 and currentStoneSum is
     * 4; the when branches in fromJson depend on this order.
     */
    private val options =
        JsonReader.Options.of(
            "actionSuccess",
            "currentDayPropByColorCubeTimes",
            "currentDayStoneByDailyDrawingTimes",
            "currentDayStoneByDrawingTimes",
            "currentStoneSum"
        )
    /**
     * One boolean adapter is shared by all four flag fields, and one int adapter is used for
     * currentStoneSum.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "actionSuccess")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "currentStoneSum")

    override fun fromJson(reader: JsonReader): StoneChangeResponse {
        reader.beginObject()
        var actionSuccess: Boolean? = null
        var currentDayPropByColorCubeTimes: Boolean? = null
        var currentDayStoneByDailyDrawingTimes: Boolean? = null
        var currentDayStoneByDrawingTimes: Boolean? = null
        var currentStoneSum: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value throws a JsonDataException through Util.unexpectedNull;
                // only a key that is absent keeps its default.
                0 -> actionSuccess =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionSuccess",
                        "actionSuccess",
                        reader
                    )

                1 -> currentDayPropByColorCubeTimes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "currentDayPropByColorCubeTimes",
                    "currentDayPropByColorCubeTimes",
                    reader
                )
                2 -> currentDayStoneByDailyDrawingTimes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "currentDayStoneByDailyDrawingTimes",
                    "currentDayStoneByDailyDrawingTimes",
                    reader
                )
                3 -> currentDayStoneByDrawingTimes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "currentDayStoneByDrawingTimes",
                    "currentDayStoneByDrawingTimes",
                    reader
                )
                4 -> currentStoneSum = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentStoneSum", "currentStoneSum", reader)

                -1 -> {
                    // An unknown key is dropped together with its value, whether that value is a
                    // scalar, an array or an object, so later keys still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A missing key keeps the class default. For example, {"actionSuccess":true} yields
        // currentStoneSum 0 and the three currentDay flags still true, not false.
        return StoneChangeResponse().apply {
            this.actionSuccess = actionSuccess ?: this.actionSuccess
            this.currentDayPropByColorCubeTimes = currentDayPropByColorCubeTimes ?: this.currentDayPropByColorCubeTimes
            this.currentDayStoneByDailyDrawingTimes = currentDayStoneByDailyDrawingTimes ?: this.currentDayStoneByDailyDrawingTimes
            this.currentDayStoneByDrawingTimes = currentDayStoneByDrawingTimes ?: this.currentDayStoneByDrawingTimes
            this.currentStoneSum = currentStoneSum ?: this.currentStoneSum
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoneChangeResponse?) {
        // A null value is rejected with a NullPointerException; wrapping the adapter with
        // nullSafe() lets it write JSON null instead.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("actionSuccess")
        booleanAdapter.toJson(writer, value_.actionSuccess)
        writer.name("currentDayPropByColorCubeTimes")
        booleanAdapter.toJson(writer, value_.currentDayPropByColorCubeTimes)
        writer.name("currentDayStoneByDailyDrawingTimes")
        booleanAdapter.toJson(writer, value_.currentDayStoneByDailyDrawingTimes)
        writer.name("currentDayStoneByDrawingTimes")
        booleanAdapter.toJson(writer, value_.currentDayStoneByDrawingTimes)
        writer.name("currentStoneSum")
        // Every field is always written, including those that still hold their defaults, so the
        // output always has all five keys.
        intAdapter.toJson(writer, value_.currentStoneSum)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoneChangeResponse)"
    }
}
