/*
 * Reads and writes NormalRewardInfo as a JSON object with the integer keys times and gems.
 * fromJson clears mask bit 0 or 1 for each key it sees, then compares the mask with 0xfffffffc
 * (-4), the value with both bits cleared. That choice decides between the direct constructor and a
 * cached reflective one that fills absent keys with the class defaults of 0. toJson always writes
 * both keys through the getters.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class NormalRewardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NormalRewardInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("times", "gems")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "times")

    @Volatile
    private var constructorRef: Constructor<NormalRewardInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NormalRewardInfo)"
    }

    override fun fromJson(reader: JsonReader): NormalRewardInfo {
        var times: Int? = 0
        var gems: Int? = 0
        // Example: {"times":3,"extra":1} skips extra and ends with mask 0xfffffffe (-2), so gems
        // falls back to 0.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    times = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times", "times", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    gems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gems", "gems", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each cleared bit marks a property read from JSON; any bit left set falls back to its default value.
        if (mask == 0xfffffffc.toInt()) {

            return NormalRewardInfo(
                times = times!!,
                gems = gems!!
            )
        } else {

            // The parameter list is the two values, the mask and the marker; if it does not match
            // a constructor of NormalRewardInfo, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<NormalRewardInfo> =
                this.constructorRef ?: NormalRewardInfo::class.java.getDeclaredConstructor(
                    Int::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(times, gems, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NormalRewardInfo?) {
        // Throws on a null value; wrapping with nullSafe allows JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("times")
        intAdapter.toJson(writer, value!!.getTimes())
        writer.name("gems")
        intAdapter.toJson(writer, value.getGems())
        writer.endObject()
    }

}
