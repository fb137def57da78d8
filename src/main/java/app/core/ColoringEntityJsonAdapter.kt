/*
 * Converts ColoringEntity to and from JSON with Moshi, matching each key against a fixed option
 * list by its index. fromJson fills a fresh entity key by key, skips unknown keys, rejects nulls
 * for most fields and decrypts zipFile only after the whole object is read, because zipEncrypt may
 * come before or after it. toJson writes every field under the same JSON keys in option-list
 * order, so its output uses the names fromJson expects. All field adapters are built once per
 * adapter instance from the shared Moshi in JsonUtils.
 */
package app.core

import com.ralrilor.game.pbn.common.utils.AesCipher
import com.ralrilor.game.pbn.common.utils.JsonUtils
import com.ralrilor.game.pbn.modules.home.dao.ColorRecord
import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.ralrilor.game.pbn.modules.home.dao.EventInfo
import com.ralrilor.game.pbn.modules.home.dao.LabelMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ColoringEntityJsonAdapter : JsonAdapter<ColoringEntity>() {

    /**
     * All field adapters below are requested from this instance when the adapter is constructed.
     */
    private val moshi: Moshi = JsonUtils.moshi


    /**
     * The position in this list is the index selectName returns: "id" is 0 and "finishedVideoUrl"
     * is 19, so reordering it means renumbering every branch in fromJson.
     */
    private val options = JsonReader.Options.of("id", "colorRecord", "uid", "difficulty", "drawingPriceUnit", "labelMap",
            "name", "price", "resType", "thumbnailFile", "doneFile", "unlockModeList", "zipEncrypt", "zipFile", "author",
            "gifFile", "eventInfo", "width", "height", "finishedVideoUrl")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")
    private val colorRecordAdapter: JsonAdapter<ColorRecord> = moshi.adapter(ColorRecord::class.java, emptySet(),
            "colorRecord")
    /**
     * One String adapter serves every string key, although it is requested under the name
     * "coloringId".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "coloringId")
    /**
     * Shared by difficulty, price, width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "difficulty")
    private val labelMapAdapter: JsonAdapter<LabelMap> = moshi.adapter(LabelMap::class.java, emptySet(),
            "labelMap")
    /**
     * Reads unlockModeList as a JSON array into Array<String>.
     */
    private val stringArrayAdapter: JsonAdapter<Array<String>> = moshi.adapter(Types.arrayOf(String::class.java), emptySet(),
            "unlockModeList")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "zipEncrypt")
    private val eventInfoAdapter: JsonAdapter<EventInfo> = moshi.adapter(EventInfo::class.java, emptySet(),
            "eventInfo")



    /**
     * The entity comes from its default constructor, and only keys present in the input overwrite
     * its fields, so absent keys keep their defaults.
     */
    override fun fromJson(reader: JsonReader): ColoringEntity {
        val result = ColoringEntity()
        // Holds the raw zipFile text until the end of the object; if the key never appears, this
        // default still goes through the decrypt-or-copy step.
        var zipFileValue: String = ""
        reader.beginObject()

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // selectName returns -1 for a key outside options without consuming it, so
                        // both the name and its value are skipped to leave the reader at the next
                        // key.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // id is consumed but not applied to the entity
                        longAdapter.fromJson(reader)
                    }
                    // Unlike most keys, a JSON null here is stored on the entity rather than
                    // rejected.
                    1 -> {
                        //color record
                        result.colorRecord = colorRecordAdapter.fromJson(reader)
                    }
                    // The JSON key "uid" fills coloringId; unexpectedNull gets the property name
                    // first and the JSON key second for its message.
                    2 -> { result.coloringId = stringAdapter.fromJson(reader) ?:throw Util.unexpectedNull("coloringId", "uid", reader) }
                    3 -> { result.difficulty = intAdapter.fromJson(reader) ?:throw Util.unexpectedNull("difficulty", "difficulty", reader) }
                    4 -> { result.drawingPriceUnit = stringAdapter.fromJson(reader) ?:throw Util.unexpectedNull("drawingPriceUnit", "drawingPriceUnit", reader) }
                    5 ->{ result.labelMap = labelMapAdapter.fromJson(reader) ?:throw Util.unexpectedNull("labelMap", "labelMap", reader)  }
                    6 -> { result.name = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("name", "name", reader) }
                    7 -> { result.price = intAdapter.fromJson(reader)?: throw Util.unexpectedNull("price", "price", reader) }
                    8 -> { result.resType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resType", "resType", reader) }
                    9 -> { result.thumbnailFile = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("thumbnailFile", "thumbnailFile", reader) }
                    // The JSON key "doneFile" fills finishFile.
                    10 -> { result.finishFile = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("finishFile", "doneFile", reader) }
                    11 -> { result.unlockModeList = stringArrayAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("unlockModeList", "unlockModeList", reader)
                    }
                    12 -> { result.zipEncrypt  = booleanAdapter.fromJson(reader)?:throw Util.unexpectedNull("zipEncrypt", "zipEncrypt", reader) }
                    // The value is kept aside instead of being set, so that decryption can depend
                    // on zipEncrypt even when {"zipFile":...} arrives before {"zipEncrypt":true}.
                    13 -> { zipFileValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipFile", "zipFile", reader) }
                    14 -> { result.author = stringAdapter.fromJson(reader) ?:throw Util.unexpectedNull("author", "author", reader) }
                    15 -> { result.gifFile = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("gifFile", "gifFile", reader) }
                    16 -> { result.eventInfo = eventInfoAdapter.fromJson(reader)?:throw Util.unexpectedNull("eventInfo", "eventInfo", reader)}
                    // width, height and finishedVideoUrl take the adapter result directly, so a
                    // JSON null is stored without throwing.
                    17-> { result.width = intAdapter.fromJson(reader) }
                    18-> { result.height = intAdapter.fromJson(reader) }
                    19-> { result.finishedVideoUrl = stringAdapter.fromJson(reader) }
                    else -> {

                    }
                }
            }

        // After the closing brace every key has been read, so zipEncrypt holds its final value for
        // the step below.
        reader.endObject()
        // zipFile is decrypted only when the entity is marked as encrypted
        result.zipFile = if (result.zipEncrypt) AesCipher.decrypt(
            zipFileValue,
            "ZIP_KEY_PLACEHOLDER"
        ) else zipFileValue
        return result
    }

    /**
     * A null entity throws; callers wanting null output must wrap the adapter with nullSafe(), as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value_: ColoringEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id is written even though fromJson reads and discards it.
        longAdapter.toJson(writer, value_.id)
        writer.name("colorRecord")
        colorRecordAdapter.toJson(writer, value_.colorRecord)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.coloringId)
        writer.name("difficulty")
        intAdapter.toJson(writer, value_.difficulty)
        writer.name("drawingPriceUnit")
        stringAdapter.toJson(writer, value_.drawingPriceUnit)
        writer.name("labelMap")
        labelMapAdapter.toJson(writer, value_.labelMap)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("resType")
        stringAdapter.toJson(writer, value_.resType)
        writer.name("thumbnailFile")
        stringAdapter.toJson(writer, value_.thumbnailFile)
        writer.name("doneFile")
        stringAdapter.toJson(writer, value_.finishFile)
        writer.name("unlockModeList")
        stringArrayAdapter.toJson(writer, value_.unlockModeList)
        writer.name("zipEncrypt")
        booleanAdapter.toJson(writer, value_.zipEncrypt)
        writer.name("zipFile")
        stringAdapter.toJson(writer, value_.zipFile)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("gifFile")
        stringAdapter.toJson(writer, value_.gifFile)
        writer.name("eventInfo")
        eventInfoAdapter.toJson(writer, value_.eventInfo)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("finishedVideoUrl")
        stringAdapter.toJson(writer, value_.finishedVideoUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ColoringEntity)"
    }
}
