/*
 * Converts NotifyConfig to and from a JSON object with the boolean keys coloring, daily and other,
 * all through one Moshi boolean adapter. fromJson marks each key it reads in a bitmask and uses
 * the plain constructor only when all three were read. Otherwise it calls the defaults
 * constructor, found by reflection once and cached, so any missing key gets the true default that
 * NotifyConfig declares.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotifyConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coloring", "daily", "other")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(), "coloring")

    @Volatile
    private var constructorRef: Constructor<NotifyConfig>? = null

    override fun fromJson(reader: JsonReader): NotifyConfig {
        var _mutable_coloring: Boolean? = false
        var _mutable_daily: Boolean? = false
        var _mutable_other: Boolean? = false
        // A cleared bit marks a property that was present in the JSON; the others take their defaults.
        var mask0 = -1
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null throws rather than taking the default.
                        _mutable_coloring = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coloring", "coloring", reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        _mutable_daily = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daily", "daily", reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        _mutable_other = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("other", "other", reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    -1 -> {
                        // Unknown keys are skipped, name first and then value, so extra fields in
                        // stored JSON do not make parsing fail.
                        reader.skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // 0xfffffff8 means all three low bits were cleared. Example: {"daily":false} leaves the
        // mask at 0xfffffffd, so coloring and other keep their default of true.
        if (mask0 == 0xfffffff8.toInt()) {
            return NotifyConfig(coloring = _mutable_coloring as Boolean, daily = _mutable_daily as Boolean,
                other = _mutable_other as Boolean)
        }
        val localConstructor: Constructor<NotifyConfig> = this.constructorRef
            ?: NotifyConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only sets this constructor's
        // signature apart from the others.
        return localConstructor.newInstance(_mutable_coloring, _mutable_daily, _mutable_other, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: NotifyConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            value.run {
                // The output always holds all three keys, so reading it back never depends on the
                // defaults.
                writer.name("coloring")
                booleanAdapter.toJson(writer, coloring)
                writer.name("daily")
                booleanAdapter.toJson(writer, daily)
                writer.name("other")
                booleanAdapter.toJson(writer, other)
            }
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotifyConfig)"
}
