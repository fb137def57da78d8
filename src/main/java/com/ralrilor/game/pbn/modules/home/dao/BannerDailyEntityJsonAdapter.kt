/*
 * Converts BannerDailyEntity to and from a JSON object with ten known keys, mapping the property
 * bannerUid to the key "uid" and bannerConfig to "bannerConfigs". fromJson matches each key
 * against the options table and decodes its value with one of four child adapters fetched from
 * Moshi at construction. Each value is held in a nullable local, and only after the whole object
 * is read is a default entity built and the present keys copied in. An explicit JSON null for a
 * known key fails decoding, while a missing key keeps the entity's default.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("usage", "ClassName")
class BannerDailyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BannerDailyEntity>() {
  /**
   * The position of each name is its branch number in fromJson's when, so adding, removing or
   * reordering a key means renumbering those branches as well.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("bannerConfigs", // 0
          "bannerLink", // 1
          "bannerPopup", // 2
          "bannerTitle", // 3
          "bannerType", // 4
          "uid", // 5
          "bannerUrl", // 6
          "createTime", // 7
          "updateTime", // 8
          "bannerSubtitle" // 9
      )

  private val bannerConfigAdapter: JsonAdapter<BannerConfig> =
      moshi.adapter<BannerConfig>(BannerConfig::class.java, emptySet(), "bannerConfigs")

  /**
   * This one String adapter is reused for all six string keys, not only bannerLink.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "bannerLink")

  private val bannerPopupAdapter: JsonAdapter<BannerPopup> =
      moshi.adapter<BannerPopup>(BannerPopup::class.java, emptySet(), "bannerPopup")

  /**
   * Looked up with the primitive long type and shared by createTime and updateTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "createTime")

  /**
   * Unknown keys are skipped, so {"uid":"a1","extra":5} yields an entity whose bannerUid is "a1"
   * and whose other nine properties keep their defaults.
   */
  override fun fromJson(reader: JsonReader): BannerDailyEntity {
    reader.beginObject()
    // A local that is still null after the loop means the key was absent, because a JSON null for
    // a known key throws right after it is read.
    var bannerConfigs: BannerConfig? = null
    var bannerLink: String? = null
    var bannerPopup: BannerPopup? = null
    var bannerTitle: String? = null
    var bannerType: String? = null
    var bannerUid: String? = null
    var bannerUrl: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    var bannerSubtitle: String? = null

    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the name is not in the table.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Both the name and its whole value, including any nested object or array, must be
          // consumed so that the reader is at the next key when the loop resumes.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          bannerConfigs = this.bannerConfigAdapter.fromJson(reader)
          if (bannerConfigs == null) {
            // The thrown error reports the property name, the JSON key and the reader's path.
            throw Util
                .unexpectedNull("bannerConfigs", "bannerConfigs", reader)
          }
          continue
        }
        1 -> {
          bannerLink = this.stringAdapter.fromJson(reader)
          if (bannerLink == null) {
            throw Util
                .unexpectedNull("bannerLink", "bannerLink", reader)
          }
          continue
        }
        2 -> {
          bannerPopup = this.bannerPopupAdapter.fromJson(reader)
          if (bannerPopup == null) {
            throw Util
                .unexpectedNull("bannerPopup", "bannerPopup", reader)
          }
          continue
        }
        3 -> {
          bannerTitle = this.stringAdapter.fromJson(reader)
          if (bannerTitle == null) {
            throw Util
                .unexpectedNull("bannerTitle", "bannerTitle", reader)
          }
          continue
        }
        4 -> {
          bannerType = this.stringAdapter.fromJson(reader)
          if (bannerType == null) {
            throw Util
                .unexpectedNull("bannerType", "bannerType", reader)
          }
          continue
        }
        5 -> {
          bannerUid = this.stringAdapter.fromJson(reader)
          if (bannerUid == null) {
            // Here the property name and the JSON key differ, so the error names bannerUid and
            // "uid" separately.
            throw Util
                .unexpectedNull("bannerUid", "uid", reader)
          }
          continue
        }
        6 -> {
          bannerUrl = this.stringAdapter.fromJson(reader)
          if (bannerUrl == null) {
            throw Util
                .unexpectedNull("bannerUrl", "bannerUrl", reader)
          }
          continue
        }
        7 -> {
          createTime = this.longAdapter.fromJson(reader)
          if (createTime == null) {
            throw Util
                .unexpectedNull("createTime", "createTime", reader)
          }
          continue
        }
        8 -> {
          updateTime = this.longAdapter.fromJson(reader)
          if (updateTime == null) {
            throw Util
                .unexpectedNull("updateTime", "updateTime", reader)
          }
          continue
        }
        9 -> {
          bannerSubtitle = this.stringAdapter.fromJson(reader)
          if (bannerSubtitle == null) {
            throw Util
                .unexpectedNull("bannerSubtitle", "bannerSubtitle", reader)
          }
          continue
        }
        else -> continue
      }
    }
    // This is valid only after hasNext returned false, that is, once every entry, known or
    // skipped, has been consumed.
    reader.endObject()
    // BannerDailyEntity must have a no-argument constructor and mutable properties, and each ?:
    // keeps the constructor's value when the key never appeared.
    return BannerDailyEntity().apply {
      // The local read from key "bannerConfigs" lands in the singular property bannerConfig.
      this.bannerConfig = bannerConfigs ?: this.bannerConfig
      this.bannerLink = bannerLink ?: this.bannerLink
      this.bannerPopup = bannerPopup ?: this.bannerPopup
      this.bannerTitle = bannerTitle ?: this.bannerTitle
      this.bannerType = bannerType ?: this.bannerType
      this.bannerUid = bannerUid ?: this.bannerUid
      this.bannerUrl = bannerUrl ?: this.bannerUrl
      this.createTime = createTime ?: this.createTime
      this.updateTime = updateTime ?: this.updateTime
      this.bannerSubtitle = bannerSubtitle ?: this.bannerSubtitle
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: BannerDailyEntity?) {
    // A null entity is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All ten properties are always written in this fixed order, even when they still hold their
    // defaults.
    writer.beginObject()
    writer.name("bannerConfigs")
    this.bannerConfigAdapter.toJson(writer, value.bannerConfig)
    writer.name("bannerLink")
    this.stringAdapter.toJson(writer, value.bannerLink)
    writer.name("bannerPopup")
    this.bannerPopupAdapter.toJson(writer, value.bannerPopup)
    writer.name("bannerTitle")
    this.stringAdapter.toJson(writer, value.bannerTitle)
    writer.name("bannerType")
    this.stringAdapter.toJson(writer, value.bannerType)
    // bannerUid goes out under "uid", the same key fromJson matches at index 5, so this adapter's
    // output reads back through it.
    writer.name("uid")
    this.stringAdapter.toJson(writer, value.bannerUid)
    writer.name("bannerUrl")
    this.stringAdapter.toJson(writer, value.bannerUrl)
    writer.name("createTime")
    this.longAdapter.toJson(writer, value.createTime)
    writer.name("updateTime")
    this.longAdapter.toJson(writer, value.updateTime)
    writer.name("bannerSubtitle")
    this.stringAdapter.toJson(writer, value.bannerSubtitle)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BannerDailyEntity)"
  }
}
