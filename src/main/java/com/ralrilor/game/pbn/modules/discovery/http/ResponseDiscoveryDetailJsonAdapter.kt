/*
 * Reads and writes ResponseDiscoveryDetail as a JSON object with fourteen named members, using one
 * Moshi adapter per value type. fromJson walks the object once and matches each name to its index
 * in the options table. It stores the value in a local and clears that index's bit in a mask. At
 * the end it calls the primary constructor, or, when some members were absent, a reflectively
 * found constructor that takes the mask so the class applies its defaults. toJson writes the same
 * fourteen names in the same order, and the only state kept between calls is the cached
 * constructor.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.ralrilor.game.pbn.modules.home.dao.ColoringEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseDiscoveryDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseDiscoveryDetail>() {
  /**
   * selectName returns a position in this list, so index 0 is bannerUrl and index 13 is
   * isSubscribe, and each index is also the bit cleared in mask0; reordering these names without
   * renumbering the when branches would send values to the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "bannerUrl",
      "drawingList",
      "drawingNum",
      "groupInfo",
      "instruction",
      "name",
      "price",
      "type",
      "uid",
      "unlockByStoneList",
      "discount",
      "display",
      "lastAddDrawingTime",
      "isSubscribe")

  /**
   * Shared by the non-null members bannerUrl, name, type and uid; a JSON null read through it is
   * turned into an error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bannerUrl")

  private val listOfColoringEntityAdapter: JsonAdapter<List<ColoringEntity>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ColoringEntity::class.java),
      emptySet(), "drawingList")

  /**
   * Used for drawingNum, price, discount and isSubscribe; fromJson still guards its result with an
   * elvis because JsonAdapter.fromJson returns a nullable type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "drawingNum")

  /**
   * groupInfo, instruction and display are the only members whose JSON null is accepted; their
   * results are stored without a null check.
   */
  private val nullableGroupInfoAdapter: JsonAdapter<GroupInfo?> = moshi.adapter(GroupInfo::class.java,
      emptySet(), "groupInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "instruction")

  private val arrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(
      Types.arrayOf(
          String::class.java), emptySet(), "unlockByStoneList")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastAddDrawingTime")

  @Volatile
  private var constructorRef: Constructor<ResponseDiscoveryDetail>? = null

  /**
   * The capacity 45 is the exact finished length: 21 characters of prefix, 23 of class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(")
    append("ResponseDiscoveryDetail")
    append(')')
  }

  /**
   * For members that never appear, the zero or null starting values are still passed along, but
   * their set mask bits tell the constructor to use the class's own defaults instead.
   */
  override fun fromJson(reader: JsonReader): ResponseDiscoveryDetail = reader.run {
    var bannerUrl: String? = null
    var drawingList: List<ColoringEntity>? = null
    var drawingNum: Int = 0
    var groupInfo: GroupInfo? = null
    var instruction: String? = null
    var name: String? = null
    var price: Int = 0
    var type: String? = null
    var uid: String? = null
    var unlockByStoneList: Array<String>? = null
    var discount: Int = 0
    var display: String? = null
    var lastAddDrawingTime: Long = 0L
    var isSubscribe = 0
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      // selectName gives the member's index in options, or -1 for a name not in it; a member
      // repeated in the object is read again, overwriting the earlier value, while its bit simply
      // stays cleared.
      when (selectName(options)) {
        0 -> {
          // A JSON null for a non-null member aborts the whole decode with an exception naming the
          // member and the reader's path.
          bannerUrl = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
              "bannerUrl", "bannerUrl", this)
          // (1 shl 0).inv() has every bit set except bit 0, so the and clears only bannerUrl's bit
          // and leaves the other members' bits as they were.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          drawingList = listOfColoringEntityAdapter.fromJson(this) ?: throw Util.unexpectedNull(
              "drawingList", "drawingList", this)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          drawingNum = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("drawingNum",
              "drawingNum", this)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // A JSON null is valid here: the member still counts as present and its bit is cleared,
          // so the constructor gets null instead of its default.
          groupInfo = nullableGroupInfoAdapter.fromJson(this)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          instruction = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name",
              "name", this)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          price = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("price", "price",
              this)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          type = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("type",
              "type", this)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          uid = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("uid",
              "uid", this)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          unlockByStoneList = arrayOfStringAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("unlockByStoneList",
                  "unlockByStoneList", this)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          discount = intAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("discount", "discount",
                  this)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          display = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          lastAddDrawingTime = longAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("lastAddDrawingTime", "lastAddDrawingTime", this)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          isSubscribe = intAdapter.fromJson(this)
              ?: throw Util.unexpectedNull("isSubscribe", "isSubscribe", this)
          mask0 = mask0 and (1 shl 13).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Bits 0 to 13 belong to the fourteen members, so when every member was seen, the mask is -1
    // with its low 14 bits cleared, 0xffffc000. If only isSubscribe is absent, bit 13 stays set,
    // the mask is 0xffffe000, and decoding takes the else branch.
    if (mask0 == 0xffffc000.toInt()) {
      // All properties are present, so the primary constructor can be used.
      ResponseDiscoveryDetail(
          bannerUrl = bannerUrl as String,
          drawingList = drawingList as List<ColoringEntity>,
          drawingNum = drawingNum,
          groupInfo = groupInfo,
          instruction = instruction,
          name = name as String,
          price = price,
          type = type as String,
          uid = uid as String,
          unlockByStoneList = unlockByStoneList as Array<String>,
          discount = discount,
          display = display,
          lastAddDrawingTime = lastAddDrawingTime,
          isSubscribe = isSubscribe
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<ResponseDiscoveryDetail> = constructorRef
          ?: ResponseDiscoveryDetail::class.java.getDeclaredConstructor(
              String::class.java,
              List::class.java,
              Int::class.javaPrimitiveType,
              GroupInfo::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              Array<String>::class.java,
              Int::class.javaPrimitiveType,
              String::class.java,
              Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The looked-up signature is the fourteen member types, then an Int for the mask, then the
      // marker class; newInstance passes the locals in that order, then mask0, then null for the
      // marker, so both lists must match the class's parameters.
      localConstructor.newInstance(
          bannerUrl,
          drawingList,
          drawingNum,
          groupInfo,
          instruction,
          name,
          price,
          type,
          uid,
          unlockByStoneList,
          discount,
          display,
          lastAddDrawingTime,
          isSubscribe,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused rather than written as JSON null, so callers with nullable values need
   * nullSafe(). All fourteen names are written in the order of the options table, each through the
   * adapter fromJson uses for it.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseDiscoveryDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("bannerUrl")
      stringAdapter.toJson(this, value_.bannerUrl)
      name("drawingList")
      listOfColoringEntityAdapter.toJson(this, value_.drawingList)
      name("drawingNum")
      intAdapter.toJson(this, value_.drawingNum)
      name("groupInfo")
      nullableGroupInfoAdapter.toJson(this, value_.groupInfo)
      name("instruction")
      nullableStringAdapter.toJson(this, value_.instruction)
      name("name")
      stringAdapter.toJson(this, value_.name)
      name("price")
      intAdapter.toJson(this, value_.price)
      name("type")
      stringAdapter.toJson(this, value_.type)
      name("uid")
      stringAdapter.toJson(this, value_.uid)
      name("unlockByStoneList")
      arrayOfStringAdapter.toJson(this, value_.unlockByStoneList)
      name("discount")
      intAdapter.toJson(this, value_.discount)
      name("display")
      nullableStringAdapter.toJson(this, value_.display)
      name("lastAddDrawingTime")
      longAdapter.toJson(this, value_.lastAddDrawingTime)
      name("isSubscribe")
      intAdapter.toJson(this, value_.isSubscribe)
      endObject()
    }
  }
}
