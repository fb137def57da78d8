/*
 * Converts ResponseAchievement to and from a JSON object with nine named properties, using Moshi's
 * streaming reader and writer. fromJson matches each name against options and decodes its value
 * with one of three shared delegate adapters. It also records in a bit mask which properties
 * appeared. When all nine appeared it calls the regular constructor; otherwise it uses Kotlin's
 * default-argument constructor, which it finds by reflection and caches in constructorRef. toJson
 * writes every property back in a fixed order.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseAchievementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseAchievement>() {
    /**
     * Order matters here: selectName returns the index of the name in this list, and each when
     * branch in fromJson is keyed to that index. Reordering the names therefore requires
     * renumbering the branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("receiveTime",
        "achieveTargetTime", "lastOpenTime", "syncTimestamp", "level", "achievementCode",
        "completeCount", "targetCount", "dataId")

    /**
     * receiveTime, achieveTargetTime, lastOpenTime and syncTimestamp all decode and encode through
     * this one adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "receiveTime")

    /**
     * level, completeCount and targetCount all share this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

    /**
     * achievementCode and dataId share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "achievementCode")

    /**
     * Caches the reflective default-argument constructor after its first lookup. The volatile
     * write makes the cached value visible to other threads. Concurrent first calls may each do
     * the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseAchievement>? = null

    /**
     * The capacity 41 is exactly the length of "GeneratedJsonAdapter(ResponseAchievement)": 21 +
     * 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ResponseAchievement").append(')') }

    override fun fromJson(reader: JsonReader): ResponseAchievement {
        // These locals start at zero or null rather than at the class defaults. On the mask path
        // the constructor ignores any argument whose bit is still set, so these values only act as
        // placeholders.
        var receiveTime_: Long? = 0L
        var achieveTargetTime_: Long? = 0L
        var lastOpenTime_: Long? = 0L
        var syncTimestamp_: Long? = 0L
        var level_: Int? = 0
        var achievementCode_: String? = null
        var completeCount_: Int? = 0
        var targetCount_: Int? = 0
        var dataId_: String? = null
        // All 32 bits start set. Bit i (0 through 8, in options order) stays set while property i
        // has not been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice it is decoded twice. The later value overwrites the earlier
            // one, and clearing its bit again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any property throws from Util.unexpectedNull instead of
                    // falling back to a default.
                    receiveTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "receiveTime", "receiveTime", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    achieveTargetTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "achieveTargetTime", "achieveTargetTime", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lastOpenTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastOpenTime", "lastOpenTime", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    syncTimestamp_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "syncTimestamp", "syncTimestamp", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    level_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
                            "level", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    achievementCode_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "achievementCode", "achievementCode", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    completeCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "completeCount", "completeCount", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    targetCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "targetCount", "targetCount", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    dataId_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId",
                            "dataId", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Once all nine low bits are cleared, only the upper 23 bits remain, giving 0xfffffe00.
        // For example, if only level is absent, bit 4 (0x10) stays set, mask0 is 0xfffffe10, and
        // the reflective branch runs.
        if (mask0 == 0xfffffe00.toInt()) {
            // Every property was read, so the elvis fallbacks and casts never take effect and each
            // local holds a decoded value.
            return ResponseAchievement(
                 receiveTime_ ?: 0,
                 achieveTargetTime_ ?: 0,
                 lastOpenTime_?: 0,
                 syncTimestamp_ ?: 0,
                 level_ ?: 0,
                 achievementCode_ as String,
                 completeCount_ ?: 0,
                 targetCount_ ?: 0,
                 dataId_ as String
            )
        } else {
            // Some properties were absent: build through the synthetic constructor that takes the
            // default-argument mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResponseAchievement> =
                this.constructorRef ?: ResponseAchievement::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            // Arguments follow the declared parameter order. The trailing mask tells the
            // constructor which arguments to replace with the class defaults, and the final null
            // fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(receiveTime_,
                achieveTargetTime_, lastOpenTime_, syncTimestamp_, level_, achievementCode_,
                completeCount_, targetCount_, dataId_, mask0, null)
        }
    }

    /**
     * Writes all nine names on every call, including properties that still hold defaults. A null
     * value_ is rejected with NullPointerException before anything is written, so the writer never
     * receives a partial object.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseAchievement?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("receiveTime")
        this.longAdapter.toJson(writer, value_.receiveTime)
        writer.name("achieveTargetTime")
        this.longAdapter.toJson(writer, value_.achieveTargetTime)
        writer.name("lastOpenTime")
        this.longAdapter.toJson(writer, value_.lastOpenTime)
        writer.name("syncTimestamp")
        this.longAdapter.toJson(writer, value_.syncTimestamp)
        writer.name("level")
        this.intAdapter.toJson(writer, value_.level)
        writer.name("achievementCode")
        this.stringAdapter.toJson(writer, value_.achievementCode)
        writer.name("completeCount")
        this.intAdapter.toJson(writer, value_.completeCount)
        writer.name("targetCount")
        this.intAdapter.toJson(writer, value_.targetCount)
        writer.name("dataId")
        this.stringAdapter.toJson(writer, value_.dataId)
        writer.endObject()
    }
}
