/*
 * Converts EventEntity<T> to and from a JSON object with Moshi, handing each property to a
 * sub-adapter taken from the Moshi instance at construction. The element type T of drawingList
 * arrives as types[0], so exactly one type argument must be given. fromJson collects values into
 * locals and then copies them onto a fresh EventEntity, so absent keys keep the class defaults.
 * toJson writes all thirteen keys in a fixed order, and isMix is neither read nor written.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * Generated JSON adapter from EventEntity.
 */
class EventEntityJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter <EventEntity<T>>() {
    init {
        // Zero or several types fail here with IllegalArgumentException, before types[0] is used
        // for the list adapter.
        require(types.size == 1) {
                    "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
                }
    }

    /**
     * An entry's index here is what selectName returns, and the when branches 0 to 12 rely on this
     * alphabetical order, not the declaration order in EventEntity; reordering or adding names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerUrl",
            "display",
            "drawingCompleteNum",
            "drawingList",
            "drawingNum",
            "groupInfo",
            "instruction",
            "name",
            "price",
            "themeColor",
            "themeColorGradient",
            "type",
            "uid")

    /**
     * This adapter is shared by the four non-null String properties: bannerUrl, name, type and
     * uid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bannerUrl")

    /**
     * Same String type as above, but used for display, instruction, themeColor and
     * themeColorGradient, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "display")

    /**
     * One primitive int adapter serves drawingCompleteNum, drawingNum and price; each call site
     * rejects a null result.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "drawingCompleteNum")

    /**
     * The list type is built from types[0], so with types[0] set to String this adapter reads and
     * writes List<String>.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(),
            "drawingList")

    private val groupInfoAdapter: JsonAdapter<GroupInfo> = moshi.adapter(GroupInfo::class.java,
            emptySet(), "groupInfo")

    /**
     * The capacity 33 is the length of "GeneratedJsonAdapter(" (21) plus "EventEntity" (11) plus
     * ")" (1).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EventEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): EventEntity<T> {
        reader.beginObject()
        // A null local means the key has not been seen yet.
        var bannerUrl: String? = null
        var display: String? = null
        // For nullable properties null is a valid value, so each Set flag is what separates an
        // explicit JSON null from a missing key.
        var displaySet = false
        var drawingCompleteNum: Int? = null
        var drawingList: List<T>? = null
        var drawingNum: Int? = null
        var groupInfo: GroupInfo? = null
        var instruction: String? = null
        var instructionSet = false
        var name: String? = null
        var price: Int? = null
        var themeColor: String? = null
        var themeColorSet = false
        var themeColorGradient: String? = null
        var themeColorGradientSet = false
        var type: String? = null
        var uid: String? = null
        // A duplicate key simply overwrites the local, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws the exception built by
                    // Util.unexpectedNull, naming the field, instead of falling back to the
                    // default.
                    bannerUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bannerUrl", "bannerUrl", reader)
                }
                1 -> {
                    display = nullableStringAdapter.fromJson(reader)
                    displaySet = true
                }
                2 -> {
                    drawingCompleteNum = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("drawingCompleteNum", "drawingCompleteNum",
                            reader)
                }
                3 -> {
                    // The list itself may not be null; its elements are parsed by the adapter for
                    // T.
                    drawingList = listOfTNullableAnyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("drawingList", "drawingList", reader)
                }
                4 -> {
                    drawingNum = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("drawingNum", "drawingNum", reader)
                }
                5 -> {
                    groupInfo = groupInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("groupInfo", "groupInfo", reader)
                }
                6 -> {
                    instruction = nullableStringAdapter.fromJson(reader)
                    instructionSet = true
                }
                7 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                }
                8 -> {
                    price = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("price", "price", reader)
                }
                9 -> {
                    themeColor = nullableStringAdapter.fromJson(reader)
                    themeColorSet = true
                }
                10 -> {
                    themeColorGradient = nullableStringAdapter.fromJson(reader)
                    themeColorGradientSet = true
                }
                11 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                12 -> {
                    uid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uid", "uid", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not listed in options, such as isMix, are consumed name and value alike
                    // so the reader stays positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with input {"price":5,"display":null}, price becomes 5, display becomes null
        // because its flag is set, and a missing bannerUrl stays "".
        return EventEntity<T>().apply {
            this.bannerUrl = bannerUrl ?: this.bannerUrl
            // Without the flag, an explicit null and a missing key would look the same and could
            // not both be honored.
            this.display = if (displaySet) display else this.display
            this.drawingCompleteNum = drawingCompleteNum ?: this.drawingCompleteNum
            this.drawingList = drawingList ?: this.drawingList
            this.drawingNum = drawingNum ?: this.drawingNum
            this.groupInfo = groupInfo ?: this.groupInfo
            this.instruction = if (instructionSet) instruction else this.instruction
            this.name = name ?: this.name
            this.price = price ?: this.price
            this.themeColor = if (themeColorSet) themeColor else this.themeColor
            this.themeColorGradient = if (themeColorGradientSet) themeColorGradient else
                    this.themeColorGradient
            this.type = type ?: this.type
            this.uid = uid ?: this.uid
        }
    }

    override fun toJson(writer: JsonWriter, value: EventEntity<T>?) {
        if (value == null) {
            // Null is rejected rather than written; callers needing null output wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, with nullable properties passed
        // through to nullableStringAdapter as they are.
        writer.beginObject()
        writer.name("bannerUrl")
        stringAdapter.toJson(writer, value.bannerUrl)
        writer.name("display")
        nullableStringAdapter.toJson(writer, value.display)
        writer.name("drawingCompleteNum")
        intAdapter.toJson(writer, value.drawingCompleteNum)
        writer.name("drawingList")
        // Elements are serialized by the adapter built for types[0].
        listOfTNullableAnyAdapter.toJson(writer, value.drawingList)
        writer.name("drawingNum")
        intAdapter.toJson(writer, value.drawingNum)
        writer.name("groupInfo")
        groupInfoAdapter.toJson(writer, value.groupInfo)
        writer.name("instruction")
        nullableStringAdapter.toJson(writer, value.instruction)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("themeColor")
        nullableStringAdapter.toJson(writer, value.themeColor)
        writer.name("themeColorGradient")
        nullableStringAdapter.toJson(writer, value.themeColorGradient)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.endObject()
    }
}
