/*
 * Converts BannerLabelEntity to and from a JSON object through Moshi, mapping nine keys to its
 * properties, with the JSON key "uid" feeding bannerUid. fromJson gathers each recognised key into
 * a nullable local, then builds a fresh BannerLabelEntity and overwrites only the properties whose
 * keys appeared, so absent keys keep the constructor's values. toJson writes all nine keys in the
 * same order as the options table. Nested config and popup objects, strings and longs each go
 * through a delegate adapter taken from the Moshi instance once, at construction.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerLabelEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BannerLabelEntity>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this order; reordering names without renumbering the branches would route
     * values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerConfigs", "bannerPopup",
        "bannerTitle", "bannerType", "uid", "bannerUrl", "createTime", "updateTime", "bannerLink")

    private val bannerConfigsAdapter: JsonAdapter<BannerConfig> = moshi.adapter(BannerConfig::class.java, emptySet(), "bannerConfigs")

    private val bannerPopupAdapter: JsonAdapter<BannerPopup> = moshi.adapter(BannerPopup::class.java, emptySet(), "bannerPopup")

    /**
     * This single String adapter serves all five string properties, not only bannerTitle.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bannerTitle")

    /**
     * Shared by createTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): BannerLabelEntity {
        reader.beginObject()
        // A null local means the key was not seen; an explicit JSON null never lands here because
        // each branch throws instead.
        var bannerConfigs: BannerConfig? = null
        var bannerPopup: BannerPopup? = null
        var bannerTitle: String? = null
        var bannerType: String? = null
        var bannerUid: String? = null
        var bannerUrl: String? = null
        var createTime: Long? = null
        var updateTime: Long? = null
        var bannerLink: String? = null
        // Example: {"uid":"a1","extra":5,"createTime":100} yields index 4, then -1 (name and value
        // skipped), then 6, giving bannerUid "a1" and createTime 100 while the other seven keep
        // their defaults. A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull takes the Kotlin property name first and the JSON name
                    // second; the two differ only in the uid branch.
                    bannerConfigs = bannerConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerConfigs", "bannerConfigs", reader)
                }
                1 -> {
                    bannerPopup = bannerPopupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerPopup", "bannerPopup", reader)
                }
                2 -> {
                    bannerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerTitle", "bannerTitle", reader)
                }
                3 -> {
                    bannerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerType", "bannerType", reader)
                }
                4 -> {
                    bannerUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUid", "uid", reader)
                }
                5 -> {
                    bannerUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl", "bannerUrl", reader)
                }
                6 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                }
                7 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime", "updateTime", reader)
                }
                8 -> {
                    bannerLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerLink", "bannerLink", reader)
                }
                -1 -> {
                    // The unknown name and its value must both be consumed, or the next selectName
                    // would be positioned on the leftover value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The entity is created only after the whole object has been read, and each elvis keeps
        // the constructor value for a key that was absent.
        return BannerLabelEntity().also {
            it.bannerConfigs = bannerConfigs ?: it.bannerConfigs
            it.bannerPopup = bannerPopup ?: it.bannerPopup
            it.bannerTitle = bannerTitle ?: it.bannerTitle
            it.bannerType = bannerType ?: it.bannerType
            it.bannerUid = bannerUid ?: it.bannerUid
            it.bannerUrl = bannerUrl ?: it.bannerUrl
            it.createTime = createTime ?: it.createTime
            it.updateTime = updateTime ?: it.updateTime
            it.bannerLink = bannerLink ?: it.bannerLink
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerLabelEntity?) {
        // Null is rejected here; a nullSafe wrapper handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even if it still holds its default, so the output always
        // carries all nine keys.
        writer.beginObject()
        writer.name("bannerConfigs")
        bannerConfigsAdapter.toJson(writer, value_.bannerConfigs)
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
        writer.name("bannerLink")
        stringAdapter.toJson(writer, value_.bannerLink)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is exactly 21 + 17 + 1 characters: the prefix, the class name and the
        // closing parenthesis.
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("BannerLabelEntity")
                .append(')').toString()
    }
}
