/*
 * Converts ClockInRewardInfo to and from JSON through Moshi. fromJson reads one object, skips
 * unknown keys and records in a bit mask which of its three keys appeared. With all three present
 * it calls the constructor directly. Otherwise it calls the default-argument constructor, found by
 * reflection and cached, so the constructor supplies its own values for the missing keys. toJson
 * writes all three keys in a fixed order.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClockInRewardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClockInRewardInfo>() {
    /**
     * Indexes 0, 1 and 2 here select the when branches in fromJson, so reordering these names
     * changes which property each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("day7_magicProp", "day7_bulbProp", "stoneRewardList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "day7_magicProp")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Int::class.javaObjectType), emptySet(), "stoneRewardList")

    /**
     * Looked up on the first read that lacks a key; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClockInRewardInfo>? = null

    override fun toString(): String {
        // 39 is the exact length of the string built below.
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(").append("ClockInRewardInfo").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ClockInRewardInfo {
        var day7MagicProp: Int? = 0
        var day7BulbProp: Int? = 0
        var stoneRewardList: List<Int>? = null
        // All bits start set, and reading a key clears bit 1, 2 or 4. Any bit left set tells the
        // default constructor to use its own default for that argument.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                // An explicit JSON null throws rather than falling back to a default.
                0 -> { day7MagicProp = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("day7_magicProp", "day7_magicProp",
                        reader)
                    mask0 = mask0 and 1.inv() }
                1 -> { day7BulbProp = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("day7_bulbProp", "day7_bulbProp",
                        reader)
                    mask0 = mask0 and 2.inv() }
                2 -> { stoneRewardList = this.listOfIntAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("stoneRewardList", "stoneRewardList",
                        reader)
                    mask0 = mask0 and 4.inv() }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, meaning all three keys were read.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return ClockInRewardInfo(
day7_magicProp = day7MagicProp ?: 0,
day7_bulbProp = day7BulbProp ?: 0,
stoneRewardList = stoneRewardList as List<Int>
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ClockInRewardInfo> = this.constructorRef ?:
            ClockInRewardInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: with only day7_magicProp present the mask is -2, so the bulb and stone
            // values come from the constructor's defaults; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
             day7MagicProp, day7BulbProp, stoneRewardList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClockInRewardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day7_magicProp")
        this.intAdapter.toJson(writer, value_.day7_magicProp)
        writer.name("day7_bulbProp")
        this.intAdapter.toJson(writer, value_.day7_bulbProp)
        writer.name("stoneRewardList")
        this.listOfIntAdapter.toJson(writer, value_.stoneRewardList)
        writer.endObject()
    }
}
