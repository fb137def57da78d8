/*
 * Converts ColorRecord objects to and from JSON objects through Moshi, mapping thirteen named keys
 * onto the record's properties. The constructor fetches one sub-adapter per value type from the
 * Moshi instance, and both directions reuse them. fromJson reads keys in any order, rejects
 * explicit nulls and skips unknown keys. It builds the record from id alone, then copies every
 * other key that was present onto it. toJson writes all thirteen keys in a fixed order, and the
 * only mutable field is a cached reflective constructor, filled on first use when id is missing.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ColorRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorRecord>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson; inserting a name in the middle would route values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "areaCount",
            "coloringId", "createTime", "fillingTime", "isDelete", "isSync", "recordList", "syncTimestamp",
            "updateTime", "useMagicTimes", "usePropTimes", "userId")

    /**
     * One adapter per value type serves every key of that type; longAdapter, for example, reads
     * id, createTime, fillingTime, syncTimestamp and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "areaCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "coloringId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isDelete")

    /**
     * The element type is the boxed Integer class because a List holds objects, not primitive
     * ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java),
            emptySet(), "recordList")

    @Volatile
    private var constructorRef: Constructor<ColorRecord>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ColorRecord").append(')')
    }

    override fun fromJson(reader: JsonReader): com.ralrilor.game.pbn.modules.home.dao.ColorRecord {
        // id starts non-null because the reflective path below passes it as a primitive long even
        // when the key was absent.
        var id: kotlin.Long? = 0L
        var areaCount: kotlin.Int? = null
        var coloringId: kotlin.String? = null
        var createTime: kotlin.Long? = null
        var fillingTime: kotlin.Long? = null
        var isDelete: kotlin.Boolean? = null
        var isSync: kotlin.Boolean? = null
        var recordList: kotlin.collections.List<kotlin.Int>? = null
        var syncTimestamp: kotlin.Long? = null
        var updateTime: kotlin.Long? = null
        var useMagicTimes: kotlin.Int? = null
        var usePropTimes: kotlin.Int? = null
        var userId: kotlin.String? = null
        // Marks which constructor parameters still need their declared default; all bits start set
        // and only bit 0, for id, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // Clearing bit 0 records that id was read: -1 and 0xfffffffe gives -2, exactly
                    // the value tested after the loop.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Every other key only stores its value in a nullable local; a JSON null here
                // throws through unexpectedNull instead of being kept.
                1 -> areaCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("areaCount", "areaCount", reader)
                2 -> coloringId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coloringId", "coloringId", reader)
                3 -> createTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createTime", "createTime", reader)
                4 -> fillingTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fillingTime", "fillingTime", reader)
                5 -> isDelete = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isDelete", "isDelete", reader)
                6 -> isSync = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSync",
                        "isSync", reader)
                7 -> recordList = listOfIntAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recordList", "recordList", reader)
                8 -> syncTimestamp = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("syncTimestamp", "syncTimestamp", reader)
                9 -> updateTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("updateTime", "updateTime", reader)
                10 -> useMagicTimes = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("useMagicTimes", "useMagicTimes", reader)
                11 -> usePropTimes = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("usePropTimes", "usePropTimes", reader)
                12 -> userId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        @Suppress("LABEL_NAME_CLASH")
        val result = if (mask0 == 0xfffffffe.toInt())
            ColorRecord(
                id = id!!
            ) else
            {
                // Looks up ColorRecord's Kotlin defaults constructor, which takes the id, the
                // bitmask and a marker; bit 0 set in mask0 makes it use the declared default for
                // id and ignore the 0L passed.
                val localConstructor = constructorRef ?:
                        ColorRecord::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
                localConstructor.newInstance(id, mask0, null)
            }
        return result.apply {
            // Properties are copied after construction, so a key absent from the input leaves the
            // value the constructor set.
            this.areaCount = areaCount ?: this.areaCount
            this.coloringId = coloringId ?: this.coloringId
            this.createTime = createTime ?: this.createTime
            this.fillingTime = fillingTime ?: this.fillingTime
            this.isDelete = isDelete ?: this.isDelete
            this.isSync = isSync ?: this.isSync
            // The list is copied into a new mutable list, so the record does not share the list
            // Moshi produced.
            this.recordList = recordList?.toMutableList() ?: this.recordList
            this.syncTimestamp = syncTimestamp ?: this.syncTimestamp
            this.updateTime = updateTime ?: this.updateTime
            this.useMagicTimes = useMagicTimes ?: this.useMagicTimes
            this.usePropTimes = usePropTimes ?: this.usePropTimes
            this.userId = userId ?: this.userId
        }
    }

    override fun toJson(writer: JsonWriter, value_: com.ralrilor.game.pbn.modules.home.dao.ColorRecord?) {
        // A null record is rejected here; wrapping this adapter with nullSafe() is the way to
        // accept one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("areaCount")
        intAdapter.toJson(writer, value_.areaCount)
        writer.name("coloringId")
        stringAdapter.toJson(writer, value_.coloringId)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("fillingTime")
        longAdapter.toJson(writer, value_.fillingTime)
        writer.name("isDelete")
        booleanAdapter.toJson(writer, value_.isDelete)
        writer.name("isSync")
        booleanAdapter.toJson(writer, value_.isSync)
        writer.name("recordList")
        listOfIntAdapter.toJson(writer, value_.recordList)
        writer.name("syncTimestamp")
        longAdapter.toJson(writer, value_.syncTimestamp)
        writer.name("updateTime")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("useMagicTimes")
        intAdapter.toJson(writer, value_.useMagicTimes)
        writer.name("usePropTimes")
        intAdapter.toJson(writer, value_.usePropTimes)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
