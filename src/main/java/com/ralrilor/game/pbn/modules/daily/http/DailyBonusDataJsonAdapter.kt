/*
 * Reads and writes DailyBonusData as a JSON object with five keys. One Int adapter serves the four
 * integer fields, and a List<Int> adapter handles the reward list. fromJson puts recognized keys
 * into nullable locals and skips unknown keys along with their values. Only after the closing
 * brace does it copy the present values onto a new instance. toJson always writes all five keys in
 * declaration order.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DailyBonusDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyBonusData>() {
    /**
     * selectName returns indices 0 to 4 matching these names in this order, so reordering them
     * means renumbering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("day7_bulbProp", "day7_magicProp", "dayForClockIn",
			"daysClockIn", "stoneRewardList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
			"day7_bulbProp")

    /**
     * The element type is the boxed Integer because a generic List type argument cannot be a
     * primitive.
     */
    private val listAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
			Int::class.javaObjectType), emptySet(), "stoneRewardList")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DailyBonusData").append(')')
    }

    override fun fromJson(reader: JsonReader): DailyBonusData {
        var day7_bulbProp: Int? = null
        var day7_magicProp: Int? = null
        var dayForClockIn: Int? = null
        var daysClockIn: Int? = null
        var stoneRewardList: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> day7_bulbProp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day7_bulbProp", "day7_bulbProp", reader)
                1 -> day7_magicProp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day7_magicProp", "day7_magicProp", reader)
                2 -> dayForClockIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayForClockIn", "dayForClockIn", reader)
                3 -> daysClockIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysClockIn", "daysClockIn", reader)
                // An explicit null for any of the five known keys throws, while a key that is
                // absent simply leaves its local null.
                4 -> stoneRewardList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stoneRewardList", "stoneRewardList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fall back to the class defaults, so an empty object {} gives dayForClockIn
        // 1, daysClockIn 0, both prop counts 0 and an empty reward list.
        return DailyBonusData().apply {
            this.day7_bulbProp = day7_bulbProp ?: this.day7_bulbProp
            this.day7_magicProp = day7_magicProp ?: this.day7_magicProp
            this.dayForClockIn = dayForClockIn ?: this.dayForClockIn
            this.daysClockIn = daysClockIn ?: this.daysClockIn
            this.stoneRewardList = stoneRewardList ?: this.stoneRewardList
        }
    }

    override fun toJson(writer: JsonWriter, value_: DailyBonusData?) {
        // A null object throws here; wrap the adapter with nullSafe() to serialize nulls.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("day7_bulbProp")
        intAdapter.toJson(writer, value.day7_bulbProp)
        writer.name("day7_magicProp")
        intAdapter.toJson(writer, value.day7_magicProp)
        writer.name("dayForClockIn")
        intAdapter.toJson(writer, value.dayForClockIn)
        writer.name("daysClockIn")
        intAdapter.toJson(writer, value.daysClockIn)
        writer.name("stoneRewardList")
        listAdapter.toJson(writer, value.stoneRewardList)
        writer.endObject()
    }
}
