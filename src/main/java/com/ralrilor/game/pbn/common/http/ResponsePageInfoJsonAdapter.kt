/*
 * Converts ResponsePageInfo objects to and from JSON objects with the keys offset, pageToken, size
 * and totalSize, using Moshi. Reading walks the object once and stores each known key through the
 * shared int or string adapter. It also clears that key's bit in a mask and skips unknown keys.
 * The mask then picks either the plain constructor or a reflective defaults constructor, which is
 * looked up once and cached. Writing always emits all four keys in a fixed order.
 */
package com.ralrilor.game.pbn.common.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponsePageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponsePageInfo>() {

    /**
     * Option indices 0 to 3 follow this key order and must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset",
            "pageToken",
            "size",
            "totalSize")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "pageToken")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; two threads racing
     * here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResponsePageInfo>? = null

    override fun fromJson(reader: JsonReader): ResponsePageInfo {
        // Zero and null are placeholders; when a key is absent, the defaults constructor ignores
        // the value passed for it.
        var `offset`: Int? = 0
        var `pageToken`: String? = null
        var `size`: Int? = 0
        var `totalSize`: Int? = 0
        // Every bit starts set; bits 0 to 3 stand for offset, pageToken, size and totalSize.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws here instead of falling back to a default.
                    `offset` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask = mask and 0xfffffffe.toInt()    // $mask &= ~0x00000001
                }

                1 -> {
                    `pageToken` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageToken",
                            "pageToken", reader)
                    mask = mask and 0xfffffffd.toInt()    // $mask &= ~0x00000002
                }

                2 -> {
                    `size` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and 0xfffffffb.toInt()    // $mask &= ~0x00000004
                }

                3 -> {
                    `totalSize` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSize",
                            "totalSize", reader)
                    mask = mask and 0xfffffff7.toInt()    // $mask &= ~0x00000008
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits were cleared, meaning every key appeared. With only
        // offset and size present, mask ends as 0xfffffffa, so the pageToken and totalSize bits
        // stay set and the else branch runs.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with reflection default values have been provided, so we can invoke the primary
            // constructor without defaults.
            ResponsePageInfo(
                    offset = offset!!,
                    pageToken = pageToken as String,
                    size = size!!,
                    totalSize = totalSize!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val constructor = this.constructorRef ?: ResponsePageInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The set bits in mask tell the Kotlin defaults constructor which parameters take
            // their declared defaults; the trailing null fills the marker parameter.
            constructor.newInstance(offset, pageToken, size, totalSize, mask, null)
        }
    }

    /**
     * A null value throws; callers that need to write null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ResponsePageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("pageToken")
        stringAdapter.toJson(writer, value_.pageToken)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("totalSize")
        intAdapter.toJson(writer, value_.totalSize)
        writer.endObject()
    }

    /**
     * A capacity of 38 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ResponsePageInfo").append(')')
    }
}
