/*
 * Converts DiscoveryThemeItem to and from a JSON object with twelve known keys. fromJson accepts
 * keys in any order and skips unknown ones. It hands each value to a per-type Moshi adapter,
 * rejects JSON null for every property except themeColor and bannerUrl, and records which keys
 * were seen in a bitmask. When all twelve were seen it calls the constructor directly; otherwise
 * it calls the default-argument constructor through reflection, so absent properties take their
 * declared defaults. toJson writes all twelve keys in a fixed order.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscoveryThemeItemJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoveryThemeItem>() {
    /**
     * Cached reflective constructor, looked up only the first time an object arrives with a key
     * missing; if two threads race, each does the same lookup and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DiscoveryThemeItem>? = null

    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson and the bit each branch clears (index n clears bit 1 shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("themeColor", "bannerUrl", 
        "drawingNum", "instruction", "name", "price", "type", "drawingList", "uid", "discount", 
        "lastAddDrawingTime", "isSubscribe")

    /**
     * Shared by themeColor and bannerUrl, the only two properties whose null is kept rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "themeColor")

    /**
     * Shared by drawingNum, price, discount and isSubscribe; fromJson still null-checks every
     * value it returns.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "drawingNum")

    /**
     * Shared by instruction, name, type and uid, each of which fromJson rejects when the value is
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "instruction")

    private val mutableListOfStringAdapter: JsonAdapter<List<String>> 
            = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "drawingList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "lastAddDrawingTime")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DiscoveryThemeItem").append(')')
    }

    /**
     * Primitive locals start at zero so the reflective call always receives non-null primitives;
     * for any key not seen, the constructor ignores that zero and applies the property's default.
     */
    override fun fromJson(reader: JsonReader): DiscoveryThemeItem {
        var themeColor: String? = null
        var bannerUrl: String? = null
        var drawingNum: Int? = 0
        var instruction: String? = null
        var name: String? = null
        var price: Int? = 0
        var type: String? = null
        var drawingList: List<String>? = null
        var uid: String? = null
        var discount: Int? = 0
        var lastAddDrawingTime: Long? = 0L
        var isSubscribe: Int? = 0
        // One bit per property; a cleared bit marks a property read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and both the name and its value (a
            // whole nested object or array if it is one) are skipped.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    themeColor = this.nullableStringAdapter.fromJson(reader)
                    // Bit n pairs with option index n; for example, index 8 ("uid") clears 0x100.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bannerUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    drawingNum = this.intAdapter.fromJson(reader)
                    if (drawingNum == null) {
                        // Throws a JsonDataException naming the property and the reader's current
                        // path instead of letting null reach a non-null parameter.
                        throw Util.unexpectedNull("drawingNum", "drawingNum", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    instruction = this.stringAdapter.fromJson(reader)
                    if (instruction == null) {
                        throw Util.unexpectedNull("instruction", "instruction", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    price = this.intAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    type = this.stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    drawingList = this.mutableListOfStringAdapter.fromJson(reader)
                    if (drawingList == null) {
                        throw Util.unexpectedNull("drawingList", "drawingList", reader)
                    }
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    uid = this.stringAdapter.fromJson(reader)
                    if (uid == null) {
                        // The message names the Kotlin property themeId alongside its JSON key
                        // uid.
                        throw Util.unexpectedNull("themeId", "uid", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    discount = this.intAdapter.fromJson(reader)
                    if (discount == null) {
                        throw Util.unexpectedNull("discount", "discount", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    lastAddDrawingTime = this.longAdapter.fromJson(reader)
                    if (lastAddDrawingTime == null) {
                        throw Util.unexpectedNull("lastAddDrawingTime", "lastAddDrawingTime", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isSubscribe = this.intAdapter.fromJson(reader)
                    if (isSubscribe == null) {
                        throw Util.unexpectedNull("isSubscribe", "isSubscribe", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // Only when all twelve low bits are cleared does the mask equal 0xfffff000. If only
        // "price" was absent, the mask is 0xfffff020 and control falls through to the reflective
        // path. The casts below cannot fail because every non-null property was null-checked when
        // it was read.
        if (mask0 == 0xfffff000.toInt()) {
            return DiscoveryThemeItem(
                themeColor = themeColor,
                bannerUrl = bannerUrl,
                drawingNum = drawingNum as Int,
                instruction = instruction as String,
                name = name as String,
                price = price as Int,
                type = type as String,
                drawingList = drawingList as MutableList<String>,
                themeId = uid as String,
                discount = discount as Int,
                lastAddDrawingTime = lastAddDrawingTime as Long,
                isSubscribe = isSubscribe as Int
            )
        }
        // Some properties are missing: the synthetic constructor applies their default values
        val localConstructor: Constructor<DiscoveryThemeItem> = this.constructorRef
            ?: DiscoveryThemeItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments are the twelve values, then mask0, where each set bit marks a parameter to
        // default, then null for the marker parameter.
        return localConstructor.newInstance(
            themeColor, bannerUrl, drawingNum, instruction, name, price, type, drawingList, uid,
            discount, lastAddDrawingTime, isSubscribe, mask0, null
        )
    }

    /**
     * A null item is rejected here; to write a nullable item, callers wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DiscoveryThemeItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written under its JSON key, so themeId goes out as "uid" and
        // reads back into themeId.
        writer.beginObject()
        writer.name("themeColor")
        this.nullableStringAdapter.toJson(writer, value.themeColor)
        writer.name("bannerUrl")
        this.nullableStringAdapter.toJson(writer, value.bannerUrl)
        writer.name("drawingNum")
        this.intAdapter.toJson(writer, value.drawingNum)
        writer.name("instruction")
        this.stringAdapter.toJson(writer, value.instruction)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("price")
        this.intAdapter.toJson(writer, value.price)
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("drawingList")
        this.mutableListOfStringAdapter.toJson(writer, value.drawingList)
        writer.name("uid")
        this.stringAdapter.toJson(writer, value.themeId)
        writer.name("discount")
        this.intAdapter.toJson(writer, value.discount)
        writer.name("lastAddDrawingTime")
        this.longAdapter.toJson(writer, value.lastAddDrawingTime)
        writer.name("isSubscribe")
        this.intAdapter.toJson(writer, value.isSubscribe)
        writer.endObject()
    }
}
