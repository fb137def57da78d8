/*
 * Converts between JSON objects and ResponseDownloadRecordItem for Moshi. Moshi looks up a class
 * with the model's name plus a JsonAdapter suffix and a Moshi constructor when the model carries
 * @JsonClass(generateAdapter = true). The delegate adapters for each field type are built once in
 * the constructor and shared by fromJson and toJson. fromJson stores each known value in a
 * nullable local, then copies the locals onto a freshly constructed item. toJson writes all seven
 * fields back under the same keys.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 下载记录相关
 */
class ResponseDownloadRecordItemJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseDownloadRecordItem>() {
    /**
     * Each name's index here is the branch number selectName returns in fromJson, so adding or
     * reordering a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createTime", "dataId",
        "drawingInfo", "isFinished", "processInfo", "syncTimestamp", "updateTime")
    /**
     * One Long adapter is shared by createTime, syncTimestamp and updateTime, since all three have
     * the same type.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "createTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "dataId")
    private val coloringEntityAdapter: JsonAdapter<ColoringEntity> =
        moshi.adapter<ColoringEntity>(ColoringEntity::class.java, emptySet(), "drawingInfo")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isFinished")
    private val processInfoAdapter: JsonAdapter<ProcessInfo> =
        moshi.adapter<ProcessInfo>(ProcessInfo::class.java, emptySet(), "processInfo")

    /**
     * A key present with JSON null fails the whole read, while a missing key keeps the item's
     * default; for example {"dataId":"a"} yields dataId "a", createTime 0 and isFinished false.
     */
    override fun fromJson(reader: JsonReader): ResponseDownloadRecordItem {
        var createTime: Long? = null
        var dataId: String? = null
        var drawingInfo: ColoringEntity? = null
        var isFinished: Boolean? = null
        var processInfo: ProcessInfo? = null
        var syncTimestamp: Long? = null
        var updateTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its whole value, nested objects included, are both
                    // consumed so the loop resumes at the next key, and extra server fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        // unexpectedNull builds a JsonDataException naming the field and the
                        // reader's path, so an explicit null is rejected rather than stored.
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                }
                1 -> {
                    dataId = stringAdapter.fromJson(reader)
                    if (dataId == null) {
                        throw Util.unexpectedNull("dataId", "dataId", reader)
                    }
                }
                2 -> {
                    drawingInfo = coloringEntityAdapter.fromJson(reader)
                    if (drawingInfo == null) {
                        throw Util.unexpectedNull("drawingInfo", "drawingInfo", reader)
                    }
                }
                3 -> {
                    isFinished = booleanAdapter.fromJson(reader)
                    if (isFinished == null) {
                        throw Util.unexpectedNull("isFinished", "isFinished", reader)
                    }
                }
                4 -> {
                    processInfo = processInfoAdapter.fromJson(reader)
                    if (processInfo == null) {
                        throw Util.unexpectedNull("processInfo", "processInfo", reader)
                    }
                }
                5 -> {
                    syncTimestamp = longAdapter.fromJson(reader)
                    if (syncTimestamp == null) {
                        throw Util.unexpectedNull("syncTimestamp", "syncTimestamp", reader)
                    }
                }
                6 -> {
                    updateTime = longAdapter.fromJson(reader)
                    if (updateTime == null) {
                        throw Util.unexpectedNull("updateTime", "updateTime", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The no-arg constructor supplies the defaults, and each elvis keeps a default only when
        // its key never appeared, because a present null has already thrown.
        return ResponseDownloadRecordItem().apply {
            this.createTime = createTime ?: this.createTime
            this.dataId = dataId ?: this.dataId
            this.drawingInfo = drawingInfo ?: this.drawingInfo
            this.isFinished = isFinished ?: this.isFinished
            this.processInfo = processInfo ?: this.processInfo
            this.syncTimestamp = syncTimestamp ?: this.syncTimestamp
            this.updateTime = updateTime ?: this.updateTime
        }
    }

    /**
     * Only a non-null item can be written; callers that need null output must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ResponseDownloadRecordItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every field is written even while it still holds its default, in the same
            // alphabetical order as options.
            writer.beginObject()
            writer.name("createTime")
            longAdapter.toJson(writer, value.createTime)
            writer.name("dataId")
            stringAdapter.toJson(writer, value.dataId)
            writer.name("drawingInfo")
            coloringEntityAdapter.toJson(writer, value.drawingInfo)
            writer.name("isFinished")
            booleanAdapter.toJson(writer, value.isFinished)
            writer.name("processInfo")
            processInfoAdapter.toJson(writer, value.processInfo)
            writer.name("syncTimestamp")
            longAdapter.toJson(writer, value.syncTimestamp)
            writer.name("updateTime")
            longAdapter.toJson(writer, value.updateTime)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // The builder capacity of 48 is exactly the length of
        // "GeneratedJsonAdapter(ResponseDownloadRecordItem)": 21 + 26 + 1 characters.
        return (StringBuilder(48)).append("GeneratedJsonAdapter(").append("ResponseDownloadRecordItem").append(')').toString()
    }
}
