/*
 * Converts UploadAchievementRecord objects to and from JSON with Moshi, using seven JSON keys
 * whose names differ from the properties they fill. fromJson matches each incoming key against the
 * options table, decodes its value with one of three shared adapters and holds it in a local;
 * after the loop it copies the locals into a new record. toJson writes the same seven keys from
 * the same properties, so a written record reads back with equal field values.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadAchievementRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UploadAchievementRecord>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches 0 to
     * 6 in fromJson assume exactly this order, so adding or reordering a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "achieveTargetTime",
        "achievementCode",
        "completeCount",
        "lastOpenTime",
        "level",
        "receiveTime",
        "targetCount"
    )

    /**
     * This Long adapter is reused for achieveTargetTime, lastOpenTime and receiveTime, and
     * intAdapter below is reused for completeCount, level and targetCount; the trailing name does
     * not tie either adapter to one key.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!, emptySet(),
        "achieveTargetTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "achievementCode"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(),
        "completeCount"
    )

    override fun toString(): String {
        return buildString (45) {
            append("GeneratedJsonAdapter(").append("UploadAchievementRecord").append(')')
        }
    }

    /**
     * Keys may come in any order or be missing, and a repeated key overwrites the earlier value
     * because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): UploadAchievementRecord {
        reader.beginObject()
        var achieveTargetTime: Long? = null
        var achievementCode: String? = null
        var completeCount: Int? = null
        var lastOpenTime: Long? = null
        var level: Int? = null
        var receiveTime: Long? = null
        var targetCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped as both name and value so that the reader stands
                    // at the next key; without skipValue the next selectName would meet a value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    achieveTargetTime = longAdapter.fromJson(reader)
                    // A JSON null for a known key throws instead of falling back to the default,
                    // and the error names both the property and the JSON key.
                    if (achieveTargetTime == null) {
                        throw Util.unexpectedNull(
                            "achieveTargetTime", "achieveTargetTime",
                            reader
                        )
                    }
                }
                1 -> {
                    achievementCode = stringAdapter.fromJson(reader)
                    if (achievementCode == null) {
                        throw Util.unexpectedNull(
                            "achievementCode", "achievementCode",
                            reader
                        )
                    }
                }
                2 -> {
                    completeCount = intAdapter.fromJson(reader)
                    if (completeCount == null) {
                        throw Util.unexpectedNull(
                            "completeCount", "completeCount",
                            reader
                        )
                    }
                }
                3 -> {
                    lastOpenTime = longAdapter.fromJson(reader)
                    if (lastOpenTime == null) {
                        throw Util.unexpectedNull(
                            "lastOpenTime", "lastOpenTime",
                            reader
                        )
                    }
                }
                4 -> {
                    level = intAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull(
                            "level", "level", reader
                        )
                    }
                }
                5 -> {
                    receiveTime = longAdapter.fromJson(reader)
                    if (receiveTime == null) {
                        throw Util.unexpectedNull(
                            "receiveTime", "receiveTime",
                            reader
                        )
                    }
                }
                6 -> {
                    targetCount = intAdapter.fromJson(reader)
                    if (targetCount == null) {
                        throw Util.unexpectedNull(
                            "targetCount", "targetCount",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // A local that is still null means its key was absent, so the elvis keeps the
        // constructor's default; for example {"level":3} gives progress 3 and leaves every other
        // property at its default.
        return UploadAchievementRecord().apply {
            // The pairing is fixed here: achieveTargetTime fills achievementId, achievementCode
            // fills achievementName, completeCount fills starCount, lastOpenTime fills createTime,
            // level fills progress, receiveTime fills playTime and targetCount fills levelIndex.
            this.achievementId = achieveTargetTime ?: this.achievementId
            this.achievementName = achievementCode ?: this.achievementName
            this.starCount = completeCount ?: this.starCount
            this.createTime = lastOpenTime ?: this.createTime
            this.progress = level ?: this.progress
            this.playTime = receiveTime ?: this.playTime
            this.levelIndex = targetCount ?: this.levelIndex
        }
    }

    /**
     * A null record throws instead of writing JSON null, so callers that need null must wrap the
     * adapter with nullSafe(); otherwise all seven keys are written on each call, using the same
     * pairing as fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: UploadAchievementRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("achieveTargetTime")
        longAdapter.toJson(writer, value_.achievementId)
        writer.name("achievementCode")
        stringAdapter.toJson(writer, value_.achievementName)
        writer.name("completeCount")
        intAdapter.toJson(writer, value_.starCount)
        writer.name("lastOpenTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("level")
        intAdapter.toJson(writer, value_.progress)
        writer.name("receiveTime")
        longAdapter.toJson(writer, value_.playTime)
        writer.name("targetCount")
        intAdapter.toJson(writer, value_.levelIndex)
        writer.endObject()
    }
}
