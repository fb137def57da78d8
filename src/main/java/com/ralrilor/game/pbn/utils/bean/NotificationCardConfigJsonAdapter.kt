/*
 * Converts NotificationCardConfig to and from a JSON object with the keys morning, noon,
 * afternoon, night, night_code and heart_limit_count, using one Moshi adapter per value type.
 * fromJson accepts keys in any order and records in a bitmask which ones it read. If all six were
 * read, it uses the plain constructor. Otherwise it uses the defaults constructor, which is looked
 * up by reflection once and cached in constructorRef. toJson writes all six keys.
 */
package com.ralrilor.game.pbn.utils.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationCardConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationCardConfig>() {
    /**
     * selectName returns an index into this list, so its order must match the when branches and
     * the mask bits: index n clears bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("morning", "noon", "afternoon", "night", "night_code", "heart_limit_count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(), "morning")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "night_code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, setOf(), "heart_limit_count")

    /**
     * The constructor is looked up on the first read that lacks a key, and then reused. Volatile
     * makes a stored constructor visible to other threads; if two threads race, the lookup just
     * runs again.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationCardConfig>? = null

    override fun fromJson(reader: JsonReader): NotificationCardConfig {
        // These starting values are only placeholders: wherever a mask bit stays set, the
        // constructor uses the property's default instead.
        var _mutable_morning: Boolean? = false
        var _mutable_noon: Boolean? = false
        var _mutable_afternoon: Boolean? = false
        var _mutable_night: Boolean? = false
        var _mutable_night_code: String? = null
        var _mutable_heart_limit_count: Int? = 0
        // A cleared bit marks a property that was present in the JSON; the others take their defaults.
        var mask0 = -1
        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null throws here rather than falling back to the default, and a
                        // repeated key overwrites the earlier value.
                        _mutable_morning = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("morning", "morning", reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        _mutable_noon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noon", "noon", reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        _mutable_afternoon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afternoon", "afternoon", reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        _mutable_night = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("night", "night", reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        _mutable_night_code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("night_code", "night_code", reader)
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        _mutable_heart_limit_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heart_limit_count", "heart_limit_count", reader)
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                    -1 -> {
                        // On -1, selectName has not consumed the unknown name, so the name and
                        // then its value are skipped to keep the reader aligned.
                        reader.skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }
        // 0xffffffc0 has the six low bits cleared, meaning every key was seen and no defaults are
        // needed.
        if (mask0 == 0xffffffc0.toInt()) {
            return NotificationCardConfig(morning = _mutable_morning as Boolean, noon = _mutable_noon as Boolean,
                afternoon = _mutable_afternoon as Boolean, night = _mutable_night as Boolean,
                night_code = _mutable_night_code as String, heart_limit_count = _mutable_heart_limit_count as Int)
        }
        // Each set bit tells this constructor to use that property's default. Example: JSON
        // holding only noon and night gives a mask of -1 & ~2 & ~8 = 0xfffffff5, so morning,
        // afternoon, night_code and heart_limit_count take their defaults.
        val localConstructor: Constructor<NotificationCardConfig> = this.constructorRef
            ?: NotificationCardConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(_mutable_morning, _mutable_noon, _mutable_afternoon, _mutable_night,
            _mutable_night_code, _mutable_heart_limit_count, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: NotificationCardConfig?) {
        // Callers that need to write null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            value.run {
                // Every key is written on each call, in the options order, whatever keys the
                // source JSON held.
                writer.name("morning")
                booleanAdapter.toJson(writer, morning)
                writer.name("noon")
                booleanAdapter.toJson(writer, noon)
                writer.name("afternoon")
                booleanAdapter.toJson(writer, afternoon)
                writer.name("night")
                booleanAdapter.toJson(writer, night)
                writer.name("night_code")
                stringAdapter.toJson(writer, night_code)
                writer.name("heart_limit_count")
                intAdapter.toJson(writer, heart_limit_count)
            }
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotificationCardConfig)"
}
