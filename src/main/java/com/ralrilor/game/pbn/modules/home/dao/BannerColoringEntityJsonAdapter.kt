/*
 * Converts BannerColoringEntity to and from JSON with Moshi. Nested objects go to adapters taken
 * from the Moshi instance, and one String adapter and one Long adapter are shared across several
 * fields. fromJson collects each recognised key into a nullable local, then builds a new entity
 * and copies over only the values that were present, so absent keys keep the entity's defaults.
 * toJson writes every field under fixed names, including uid for bannerUid. Neither method accepts
 * JSON null for a known key or a null entity.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class BannerColoringEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BannerColoringEntity>() {
    /**
     * The key positions here are the indices that selectName returns, and they must match the
     * branches in fromJson; reordering one without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerConfig",
        "bannerConfigs",
        "bannerPopup",
        "bannerTitle",
        "bannerType",
        "uid",
        "bannerUrl","createTime","updateTime")
    private val bannerConfigAdapter: JsonAdapter<BannerConfig> =
        moshi.adapter(BannerConfig::class.java, emptySet(), "bannerConfig")
    private val bannerConfigsAdapter: JsonAdapter<ColoringEntity> =
        moshi.adapter(ColoringEntity::class.java, emptySet(), "bannerConfigs")
    private val bannerPopupAdapter: JsonAdapter<BannerPopup> =
        moshi.adapter(BannerPopup::class.java, emptySet(), "bannerPopup")
    /**
     * Shared by bannerTitle, bannerType, uid and bannerUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bannerTitle")
    /**
     * Uses the primitive long type and serves both createTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): BannerColoringEntity {
        // Each local stays null until its key is read, which is how the copy step below tells an
        // absent key from a present one.
        var bannerConfig: BannerConfig? = null
        var bannerConfigs: ColoringEntity? = null
        var bannerPopup: BannerPopup? = null
        var bannerTitle: String? = null
        var bannerType: String? = null
        var bannerUid: String? = null
        var bannerUrl: String? = null
        var createTime: Long? = null
        var updateTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any known key throws through Util.unexpectedNull
                    // instead of falling back to the default.
                    bannerConfig =
                        bannerConfigAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerConfig",
                                "bannerConfig",
                                reader)
                }
                1 -> {
                    bannerConfigs =
                        bannerConfigsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerConfigs",
                                "bannerConfigs",
                                reader)
                }
                2 -> {
                    bannerPopup =
                        bannerPopupAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerPopup", "bannerPopup", reader)
                }
                3 -> {
                    bannerTitle =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerTitle", "bannerTitle", reader)
                }
                4 -> {
                    bannerType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerType", "bannerType", reader)
                }
                5 -> {
                    // The error names both the property bannerUid and the JSON key uid.
                    bannerUid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerUid", "uid", reader)
                }
                6 -> {
                    bannerUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerUrl", "bannerUrl", reader)
                }
                7 -> {
                    createTime =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                }
                8 -> {
                    updateTime =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updateTime", "updateTime", reader)
                }
                -1 -> {
                    // An unknown key is consumed, name then value, so parsing continues; for
                    // example, an extra "weight": 3 is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field whose key never appeared keeps the constructor's default; for example, JSON with
        // only bannerUrl yields an empty bannerType, so isAvailable returns (false, "bannerType").
        return BannerColoringEntity().apply {
            this.bannerConfig = bannerConfig ?: this.bannerConfig
            this.bannerConfigs = bannerConfigs ?: this.bannerConfigs
            this.bannerPopup = bannerPopup ?: this.bannerPopup
            this.bannerTitle = bannerTitle ?: this.bannerTitle
            this.bannerType = bannerType ?: this.bannerType
            this.bannerUid = bannerUid ?: this.bannerUid
            this.bannerUrl = bannerUrl ?: this.bannerUrl
            this.createTime = createTime ?: this.createTime
            this.updateTime = updateTime ?: this.updateTime
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerColoringEntity?) {
        // A null entity is rejected here; callers that need null support wrap the adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        val value = value_!!
        // Every field is written even when it holds its default, so the output always contains all
        // nine keys.
        writer.beginObject()
        writer.name("bannerConfig")
        bannerConfigAdapter.toJson(writer, value.bannerConfig)
        writer.name("bannerConfigs")
        bannerConfigsAdapter.toJson(writer, value.bannerConfigs)
        writer.name("bannerPopup")
        bannerPopupAdapter.toJson(writer, value.bannerPopup)
        writer.name("bannerTitle")
        stringAdapter.toJson(writer, value.bannerTitle)
        writer.name("bannerType")
        stringAdapter.toJson(writer, value.bannerType)
        writer.name("uid")
        stringAdapter.toJson(writer, value.bannerUid)
        writer.name("bannerUrl")
        stringAdapter.toJson(writer, value.bannerUrl)
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.name("updateTime")
        longAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 is the exact length of GeneratedJsonAdapter(BannerColoringEntity): 21 + 20 +
        // 1 characters.
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("BannerColoringEntity")
            .append(')')
            .toString()
    }
}
