/*
 * Reads and writes NewUserRewardInfo as a JSON object with the integer keys gems, magics and
 * bulbs, sharing one Int adapter for all three. fromJson clears one mask bit per key it finds and
 * builds the object directly when all three are present. Otherwise it passes the mask to a
 * constructor found by reflection, so absent keys take the class defaults of 0. toJson writes
 * every key through the public getters, because the properties are private.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class NewUserRewardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NewUserRewardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gems",
        "magics",
        "bulbs"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "gems"
    )

    @Volatile
    private var constructorRef: Constructor<NewUserRewardInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewUserRewardInfo)"
    }

    override fun fromJson(reader: JsonReader): NewUserRewardInfo {
        var gems: Int? = 0
        var magics: Int? = 0
        var bulbs: Int? = 0
        // Bits 0, 1 and 2 track gems, magics and bulbs, and -1 means none has been read yet. An
        // unknown key (-1 from selectName) is skipped and changes no bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gems",
                        "gems",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    magics = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "magics",
                        "magics",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    bulbs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bulbs",
                        "bulbs",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each cleared bit marks a property read from JSON; any bit left set falls back to its default value.
        if (mask == 0xfffffff8.toInt()) {
            // Reached only when all three bits are cleared, giving mask 0xfffffff8 (-8), so the
            // non-null assertions hold.
            return NewUserRewardInfo(
                gems = gems!!,
                magics = magics!!,
                bulbs = bulbs!!
            )
        } else {
            // Example: JSON {"gems":5} leaves the mask at 0xfffffffe (-2), so the constructor
            // takes gems 5 and uses the default 0 for magics and bulbs. The reflective lookup runs
            // once and its result is cached in constructorRef.
            val constructorRef = this.constructorRef ?: NewUserRewardInfo::class.java.getDeclaredConstructor(
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the plain one.
            return constructorRef.newInstance(gems, magics, bulbs, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NewUserRewardInfo?) {
        // Null input fails here with NullPointerException rather than producing JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("gems")
        intAdapter.toJson(writer, value!!.getGems())
        writer.name("magics")
        intAdapter.toJson(writer, value.getMagics())
        writer.name("bulbs")
        intAdapter.toJson(writer, value.getBulbs())
        writer.endObject()
    }

}
