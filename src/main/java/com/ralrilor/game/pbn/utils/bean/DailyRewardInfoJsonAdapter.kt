/*
 * Moshi adapter for DailyRewardInfo that reads and writes the keys gems, magics and bulbs.
 * fromJson skips unknown keys and marks each known key it reads in a bit mask. With all three
 * present it calls the constructor directly. Otherwise it calls the reflective default-argument
 * constructor, cached in constructorRef, so missing counts take the class default of 0.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyRewardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyRewardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gems", "magics", "bulbs")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "gems")

    @Volatile
    private var constructorRef: Constructor<DailyRewardInfo>? = null

    override fun toString(): String {
        // 37 is the exact length of the string built below.
        return StringBuilder(37)
            .append("GeneratedJsonAdapter(").append("DailyRewardInfo").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): DailyRewardInfo {
        var gems: Int? = 0
        var magics: Int? = 0
        var bulbs: Int? = 0
        // Bits 1, 2 and 4 stay set for keys not yet seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                // A JSON null for a count throws rather than becoming 0.
                0 -> { gems = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("gems", "gems", reader)
                    mask0 = mask0 and 1.inv() }
                1 -> { magics = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("magics", "magics", reader)
                    mask0 = mask0 and 2.inv() }
                2 -> { bulbs = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bulbs", "bulbs", reader)
                    mask0 = mask0 and 4.inv() }
            }
        }
        reader.endObject()
        // -8 is -1 with the three low bits cleared, so every key was read.
        if (mask0 == -8) {
            return DailyRewardInfo(
            gems = gems ?: 0,
            magics = magics ?: 0,
            bulbs = bulbs ?: 0
            )
        } else {
            // Example: {"gems":10} leaves the mask at -2, so the constructor sets magics and bulbs
            // to their default of 0. The null passed after the mask fills the marker parameter.
            val localConstructor: Constructor<DailyRewardInfo> = this.constructorRef ?:
            DailyRewardInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
            return localConstructor.newInstance(gems, magics, bulbs, mask0, null)
        }
    }

    /**
     * Writes all three counts in a fixed order; a null value throws unless the adapter is wrapped
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: DailyRewardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gems")
        this.intAdapter.toJson(writer, value_.gems)
        writer.name("magics")
        this.intAdapter.toJson(writer, value_.magics)
        writer.name("bulbs")
        this.intAdapter.toJson(writer, value_.bulbs)
        writer.endObject()
    }
}
