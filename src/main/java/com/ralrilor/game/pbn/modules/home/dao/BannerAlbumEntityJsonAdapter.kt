/*
 * Converts BannerAlbumEntity to and from a JSON object by matching each key against a fixed name
 * table. Values are handled by adapters fetched once from the Moshi instance at construction.
 * fromJson collects values into nullable locals and then copies them onto a fresh entity, so
 * absent keys keep the entity's defaults while a JSON null ends the parse with an exception.
 * toJson writes all nine keys in a fixed order, with bannerUid under "uid".
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerAlbumEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerAlbumEntity>() {
    /**
     * Each name's position is the index selectName returns, and the when branches in fromJson
     * depend on it. Inserting or reordering a name means renumbering those branches. Index 5 is
     * "uid", which fills bannerUid.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerConfigs",
            "bannerLink",
            "bannerPopup",
            "bannerTitle",
            "bannerType",
            "uid",
            "bannerUrl",
            "createTime",
            "updateTime")

    private val bannerConfigsAdapter: JsonAdapter<BannerConfig> = moshi.adapter(BannerConfig::class.java,
            emptySet(), "bannerConfigs")

    /**
     * This one String adapter serves all five string fields, including bannerTitle, bannerType,
     * uid and bannerUrl, even though it is fetched under the label "bannerLink".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bannerLink")

    private val bannerPopupAdapter: JsonAdapter<BannerPopup> = moshi.adapter(BannerPopup::class.java,
            emptySet(), "bannerPopup")

    /**
     * Shared by both createTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): BannerAlbumEntity {
        // A local that is still null means its key has not been seen. If a key appears twice, the
        // later value overwrites the earlier one.
        var bannerConfigs: BannerConfig? = null
        var bannerLink: String? = null
        var bannerPopup: BannerPopup? = null
        var bannerTitle: String? = null
        var bannerType: String? = null
        var bannerUid: String? = null
        var bannerUrl: String? = null
        var createTime: Long? = null
        var updateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the table index of a known key, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> bannerConfigs =
                        bannerConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerConfigs",
                                "bannerConfigs", reader)
                1 -> bannerLink =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerLink",
                                "bannerLink", reader)
                2 -> bannerPopup =
                        bannerPopupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerPopup", "bannerPopup", reader)
                3 -> bannerTitle =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerTitle",
                                "bannerTitle", reader)
                4 -> bannerType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerType",
                                "bannerType", reader)
                5 -> bannerUid =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUid", "uid", reader)
                6 -> bannerUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl",
                                "bannerUrl", reader)
                7 -> createTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                                "createTime", reader)
                8 -> updateTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                                "updateTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local that is still null falls back to the value the new entity already holds. For
        // example, a payload containing only "uid":"a1" yields bannerUid "a1", empty strings
        // elsewhere, and createTime and updateTime of 0. No key is required.
        return BannerAlbumEntity().apply {
            setBannerConfigs(bannerConfigs ?: getBannerConfigs())
            setBannerLink(bannerLink ?: getBannerLink())
            setBannerPopup(bannerPopup ?: getBannerPopup())
            setBannerTitle(bannerTitle ?: getBannerTitle())
            setBannerType(bannerType ?: getBannerType())
            setBannerUid(bannerUid ?: getBannerUid())
            setBannerUrl(bannerUrl ?: getBannerUrl())
            setCreateTime(createTime ?: getCreateTime())
            setUpdateTime(updateTime ?: getUpdateTime())
        }
    }

    /**
     * Every field is written, including empty strings and zero times, so passing the output back
     * through fromJson restores the same values.
     */
    override fun toJson(writer: JsonWriter, value_: BannerAlbumEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerConfigs")
        bannerConfigsAdapter.toJson(writer, value_.getBannerConfigs())
        writer.name("bannerLink")
        stringAdapter.toJson(writer, value_.getBannerLink())
        writer.name("bannerPopup")
        bannerPopupAdapter.toJson(writer, value_.getBannerPopup())
        writer.name("bannerTitle")
        stringAdapter.toJson(writer, value_.getBannerTitle())
        writer.name("bannerType")
        stringAdapter.toJson(writer, value_.getBannerType())
        // This name must match the "uid" entry in options so that written output reads back into
        // bannerUid.
        writer.name("uid")
        stringAdapter.toJson(writer, value_.getBannerUid())
        writer.name("bannerUrl")
        stringAdapter.toJson(writer, value_.getBannerUrl())
        writer.name("createTime")
        longAdapter.toJson(writer, value_.getCreateTime())
        writer.name("updateTime")
        longAdapter.toJson(writer, value_.getUpdateTime())
        writer.endObject()
    }

    /**
     * The capacity 39 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 17 for "BannerAlbumEntity" and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BannerAlbumEntity").append(')')
    }
}
