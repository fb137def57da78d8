/*
 * Converts HomeBanner to and from a JSON object with the keys showType, showTime and
 * is_fisrt_open; the last key maps to the firstOpen property. fromJson reads keys in any order and
 * records in a bitmask which ones appeared. It then calls either the plain constructor or a
 * constructor found by reflection that takes that mask. toJson always writes all three keys. The
 * only state kept between calls is the cached constructor.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class HomeBannerJsonAdapter(moshi: Moshi) : JsonAdapter<HomeBanner>() {

    /**
     * selectName returns the index in this list, 0 to 2, or -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("showType", "showTime", "is_fisrt_open")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "showType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "is_fisrt_open")

    /**
     * Looked up on the first partial read and then reused; volatile so a reference stored by one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<HomeBanner>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(HomeBanner)"
    }

    override fun fromJson(reader: JsonReader): HomeBanner {
        var showType: Int? = 0
        var showTime: Int? = 0
        var firstOpen: Boolean? = false
        // All bits start set, and bits 0, 1 and 2 are cleared when showType, showTime and
        // is_fisrt_open are read. A repeated key overwrites the value and leaves its bit cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0  -> {
                    showType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showType", "showType", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    showTime = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showTime", "showTime", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    firstOpen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("is_fisrt_open", "is_fisrt_open", reader)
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

            return HomeBanner(
                showType = showType!!,
                showTime = showTime!!,
                firstOpen = firstOpen!!
            )
        } else {

            // Example: if only showType is present, the mask ends as 0xfffffffe (-2) rather than
            // -8. This constructor then applies the defaults for showTime and firstOpen, and the 0
            // and false placeholders passed for them are ignored.
            val localConstructor: Constructor<HomeBanner> = this.constructorRef ?:
            HomeBanner::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Boolean::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(showType, showTime, firstOpen, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeBanner?) {
        // A null value throws NullPointerException with this message instead of writing JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("showType")
        intAdapter.toJson(writer, value!!.showType)
        writer.name("showTime")
        intAdapter.toJson(writer, value.showTime)
        writer.name("is_fisrt_open")
        booleanAdapter.toJson(writer, value.firstOpen)
        writer.endObject()
    }

}
