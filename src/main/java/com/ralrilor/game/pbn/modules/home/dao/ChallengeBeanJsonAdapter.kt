/*
 * Converts ChallengeBean to and from JSON objects with the keys bannerUrl, height, name, uid and
 * width using Moshi's streaming reader and writer. fromJson matches each key against a prebuilt
 * options table, reads the value with a shared String or Int adapter, and clears a bit in a mask
 * for every key it finds. When every key was present it calls the primary constructor. Otherwise
 * it passes the mask to the cached synthetic default-arguments constructor, so the missing
 * properties take their declared defaults. toJson always writes all five keys in a fixed order.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ChallengeBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeBean>() {
    /**
     * selectName returns the position of a key in this list, so the branch numbers 0–4 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerUrl", "height", "name", "uid", "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "bannerUrl"
    )

    /**
     * This single Int adapter handles both height and width, just as stringAdapter serves all
     * three string keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "height")

    /**
     * The constructor is looked up by reflection at most once per adapter in normal use; volatile
     * makes the cached value visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChallengeBean>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChallengeBean").append(')')
    }

    override fun fromJson(reader: JsonReader): ChallengeBean {
        // The zeros are only placeholders: if a key is absent, its mask bit stays set and the
        // synthetic constructor replaces the value with the default.
        var heightValue: Int? = 0
        var widthValue: Int? = 0
        var bannerUrlValue: String? = null
        var nameValue: String? = null
        var uidValue: String? = null
        // One bit per property; a cleared bit means the value was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to a default; only a key
                    // that is missing entirely leads to a default.
                    bannerUrlValue = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("bannerUrl",
                            "bannerUrl", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    heightValue = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("height", "height",
                        reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    nameValue = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                            reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    uidValue = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("uid", "uid",
                            reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    widthValue = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("width", "width",
                        reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, which means all five keys were seen; a
        // repeated key just overwrites the earlier value.
        if (mask0 == 0xffffffe0.toInt()) {
            return ChallengeBean(
                    bannerUrlValue as String,
                    heightValue as Int,
                    nameValue as String,
                    uidValue as String,
                    widthValue as Int
            )
        }
        // Some properties are missing: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<ChallengeBean> = this.constructorRef
                ?: ChallengeBean::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Example: JSON holding only name and uid leaves the mask at 0xfffffff3, so bits 0, 1 and
        // 4 ask for defaults for bannerUrl, height and width.
        return localConstructor.newInstance(
                bannerUrlValue,
                heightValue,
                nameValue,
                uidValue,
                widthValue,
                mask0,
                null
        )}

    override fun toJson(writer: JsonWriter, value_: ChallengeBean?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null; callers that need nulls go
            // through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerUrl")
        this.stringAdapter.toJson(writer, value_.bannerUrl)
        writer.name("height")
        this.intAdapter.toJson(writer, value_.height)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("uid")
        this.stringAdapter.toJson(writer, value_.uid)
        writer.name("width")
        this.intAdapter.toJson(writer, value_.width)
        writer.endObject()
    }
}
