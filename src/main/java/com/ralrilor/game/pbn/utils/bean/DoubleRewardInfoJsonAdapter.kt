/*
 * Moshi adapter for DoubleRewardInfo over the keys interval_time and multiple. fromJson tracks
 * which keys appear in a bit mask. When a key is missing, it builds the object through the cached
 * default-argument constructor, so the class defaults of 30 and 3 apply. toJson writes both keys.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DoubleRewardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DoubleRewardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("interval_time", "multiple")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "interval_time")

    @Volatile
    private var constructorRef: Constructor<DoubleRewardInfo>? = null

    override fun toString(): String {
        // 38 is the exact length of the string built below.
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(").append("DoubleRewardInfo").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): DoubleRewardInfo {
        var intervalTime: Int? = 0
        var multiple: Int? = 0
        // Bit 1 stands for interval_time and bit 2 for multiple; each is cleared when its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                // A JSON null here throws instead of using a default.
                0 -> { intervalTime = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("interval_time", "interval_time",
                        reader)
                    mask0 = mask0 and 1.inv() }
                1 -> { multiple = this.intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("multiple", "multiple", reader)
                    mask0 = mask0 and 2.inv() }
            }
        }
        reader.endObject()
        // -4 means both low bits are cleared, so both keys were present.
        if (mask0 == -4) {
            return DoubleRewardInfo(
             intervalTime ?: 0,
             multiple ?: 0
            )
        } else {
            // Example: {"multiple":5} gives a mask of -3, so the constructor sets interval_time to
            // 30 and multiple to 5. The trailing null fills the marker parameter.
            val localConstructor: Constructor<DoubleRewardInfo> = this.constructorRef ?:
            DoubleRewardInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(intervalTime, multiple, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DoubleRewardInfo?) {
        // Null values are rejected; wrap the adapter with nullSafe to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interval_time")
        this.intAdapter.toJson(writer, value_.interval_time)
        writer.name("multiple")
        this.intAdapter.toJson(writer, value_.multiple)
        writer.endObject()
    }
}
