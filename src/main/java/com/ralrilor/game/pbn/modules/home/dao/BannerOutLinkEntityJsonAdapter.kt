/*
 * Converts BannerOutLinkEntity to and from a JSON object through Moshi, covering nine keys, with
 * "uid" stored in bannerUid. fromJson reads the object into nullable locals, ignoring unknown
 * keys, then creates a default entity and replaces only the properties whose keys were present.
 * toJson writes every property back in the options-table order, so a round trip turns absent keys
 * into explicit default values. Delegate adapters for config, popup, string and long values are
 * built once from the Moshi instance and reused for every call.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerOutLinkEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BannerOutLinkEntity>() {
    /**
     * selectName returns a name's index in this list, so the when branches below must follow this
     * order, with bannerLink at index 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerConfigs", "bannerLink",
        "bannerPopup", "bannerTitle", "bannerType", "uid", "bannerUrl", "createTime", "updateTime")

    private val bannerConfigsAdapter: JsonAdapter<BannerConfig> = moshi.adapter(BannerConfig::class.java, emptySet(), "bannerConfigs")

    /**
     * Shared by all five string properties: link, title, type, uid and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bannerLink")

    private val bannerPopupAdapter: JsonAdapter<BannerPopup> = moshi.adapter(BannerPopup::class.java, emptySet(), "bannerPopup")

    /**
     * Shared by createTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): BannerOutLinkEntity {
        reader.beginObject()
        // Null in these locals marks a key that never appeared, because a JSON null value throws
        // in its branch.
        var bannerConfigs: BannerConfig? = null
        var bannerLink: String? = null
        var bannerPopup: BannerPopup? = null
        var bannerTitle: String? = null
        var bannerType: String? = null
        var bannerUid: String? = null
        var bannerUrl: String? = null
        var createTime: Long? = null
        var updateTime: Long? = null
        // Example: {"bannerLink":"l","bannerUrl":"u","x":true} yields indexes 1, 6 and -1, setting
        // bannerLink "l" and bannerUrl "u" and skipping x; a duplicate key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bannerConfigs = bannerConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerConfigs", "bannerConfigs", reader)
                }
                1 -> {
                    bannerLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerLink", "bannerLink", reader)
                }
                2 -> {
                    bannerPopup = bannerPopupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerPopup", "bannerPopup", reader)
                }
                3 -> {
                    bannerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerTitle", "bannerTitle", reader)
                }
                4 -> {
                    bannerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerType", "bannerType", reader)
                }
                5 -> {
                    // The JSON key here is "uid" while the property is bannerUid, which is why the
                    // two names passed to unexpectedNull differ.
                    bannerUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUid", "uid", reader)
                }
                6 -> {
                    bannerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl", "bannerUrl", reader)
                }
                7 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                }
                8 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "updateTime", reader)
                }
                -1 -> {
                    // Skipping both the unknown name and its value keeps the reader aligned for
                    // the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building after endObject means a malformed object throws before any entity is returned;
        // each elvis falls back to the constructor default for absent keys.
        return BannerOutLinkEntity().also {
            it.bannerConfigs = bannerConfigs ?: it.bannerConfigs
            it.bannerLink = bannerLink ?: it.bannerLink
            it.bannerPopup = bannerPopup ?: it.bannerPopup
            it.bannerTitle = bannerTitle ?: it.bannerTitle
            it.bannerType = bannerType ?: it.bannerType
            it.bannerUid = bannerUid ?: it.bannerUid
            it.bannerUrl = bannerUrl ?: it.bannerUrl
            it.createTime = createTime ?: it.createTime
            it.updateTime = updateTime ?: it.updateTime
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerOutLinkEntity?) {
        // Null input is refused; callers needing null support must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are always emitted, defaults included.
        writer.beginObject()
        writer.name("bannerConfigs")
        bannerConfigsAdapter.toJson(writer, value_.bannerConfigs)
        writer.name("bannerLink")
        stringAdapter.toJson(writer, value_.bannerLink)
        writer.name("bannerPopup")
        bannerPopupAdapter.toJson(writer, value_.bannerPopup)
        writer.name("bannerTitle")
        stringAdapter.toJson(writer, value_.bannerTitle)
        writer.name("bannerType")
        stringAdapter.toJson(writer, value_.bannerType)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.bannerUid)
        writer.name("bannerUrl")
        stringAdapter.toJson(writer, value_.bannerUrl)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("updateTime")
        longAdapter.toJson(writer, value_.updateTime)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 equals 21 + 19 + 1 characters: prefix, class name and closing parenthesis.
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("BannerOutLinkEntity")
                .append(')').toString()
    }
}
