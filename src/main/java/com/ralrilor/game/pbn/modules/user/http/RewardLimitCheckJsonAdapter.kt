/*
 * Maps RewardLimitCheck to and from a JSON object holding its three Boolean limit flags and three
 * Int counts. fromJson reads each known key into a nullable local, then copies only the keys that
 * appeared onto a newly built instance, so absent keys keep the class's own defaults. toJson
 * writes all six keys in the same alphabetical order as the options table. One Boolean and one Int
 * adapter are obtained from Moshi at construction and shared by all fields of that type.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RewardLimitCheckJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RewardLimitCheck>() {
    /**
     * A key's position in this alphabetical list is the number selectName returns, so indices 0 to
     * 2 are the flags and 3 to 5 the counts; reordering the list means renumbering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentDayPropByColorCubeTimes",
        "currentDayStoneByDailyDrawingTimes", "currentDayStoneByDrawingTimes", "currentStoneSum",
        "stoneAddByDailyDrawing", "stoneAddByDrawing")

    /**
     * Serves all three flags; the property name passed is only the first of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "currentDayPropByColorCubeTimes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "currentStoneSum")

    /**
     * 38 is 21 for the prefix plus 16 for the class name plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RewardLimitCheck").append(')')
    }

    override fun fromJson(reader: JsonReader): RewardLimitCheck {
        // Null in these locals means the key was not seen, which the final apply block tells apart
        // from a real value.
        var currentDayPropByColorCubeTimes: Boolean? = null
        var currentDayStoneByDailyDrawingTimes: Boolean? = null
        var currentDayStoneByDrawingTimes: Boolean? = null
        var currentStoneSum: Int? = null
        var stoneAddByDailyDrawing: Int? = null
        var stoneAddByDrawing: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws a JsonDataException naming that key, and a
                // key that appears twice keeps its last value.
                0 -> currentDayPropByColorCubeTimes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentDayPropByColorCubeTimes", "currentDayPropByColorCubeTimes", reader)
                1 -> currentDayStoneByDailyDrawingTimes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentDayStoneByDailyDrawingTimes", "currentDayStoneByDailyDrawingTimes", reader)
                2 -> currentDayStoneByDrawingTimes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentDayStoneByDrawingTimes", "currentDayStoneByDrawingTimes", reader)
                3 -> currentStoneSum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentStoneSum", "currentStoneSum", reader)
                4 -> stoneAddByDailyDrawing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stoneAddByDailyDrawing", "stoneAddByDailyDrawing", reader)
                5 -> stoneAddByDrawing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stoneAddByDrawing", "stoneAddByDrawing", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an input with currentStoneSum 5 plus an unknown key, the result has currentStoneSum
        // 5, all three flags true and both stoneAdd counts 0, because only keys that were present
        // overwrite the defaults.
        return RewardLimitCheck().apply {
            this.currentDayPropByColorCubeTimes = currentDayPropByColorCubeTimes ?: this.currentDayPropByColorCubeTimes
            this.currentDayStoneByDailyDrawingTimes = currentDayStoneByDailyDrawingTimes ?: this.currentDayStoneByDailyDrawingTimes
            this.currentDayStoneByDrawingTimes = currentDayStoneByDrawingTimes ?: this.currentDayStoneByDrawingTimes
            this.currentStoneSum = currentStoneSum ?: this.currentStoneSum
            this.stoneAddByDailyDrawing = stoneAddByDailyDrawing ?: this.stoneAddByDailyDrawing
            this.stoneAddByDrawing = stoneAddByDrawing ?: this.stoneAddByDrawing
        }
    }

    override fun toJson(writer: JsonWriter, value: RewardLimitCheck?) {
        // Only a non-null instance can be written; nullable use goes through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it holds its default, so the output always carries all
        // six keys.
        writer.beginObject()
        writer.name("currentDayPropByColorCubeTimes")
        booleanAdapter.toJson(writer, value.currentDayPropByColorCubeTimes)
        writer.name("currentDayStoneByDailyDrawingTimes")
        booleanAdapter.toJson(writer, value.currentDayStoneByDailyDrawingTimes)
        writer.name("currentDayStoneByDrawingTimes")
        booleanAdapter.toJson(writer, value.currentDayStoneByDrawingTimes)
        writer.name("currentStoneSum")
        intAdapter.toJson(writer, value.currentStoneSum)
        writer.name("stoneAddByDailyDrawing")
        intAdapter.toJson(writer, value.stoneAddByDailyDrawing)
        writer.name("stoneAddByDrawing")
        intAdapter.toJson(writer, value.stoneAddByDrawing)
        writer.endObject()
    }
}
