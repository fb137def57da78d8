/*
 * Converts a BannerWebEntity to and from a JSON object through Moshi. fromJson reads the keys in
 * one pass and matches each against an options table by index. It hands each value to a per-type
 * adapter obtained from Moshi at construction: one for BannerConfig and one for BannerPopup, one
 * string adapter shared by five fields, and one long adapter for both timestamps. The collected
 * values are then copied onto a fresh BannerWebEntity, which keeps its defaults for absent keys.
 * toJson always writes all nine keys and uses uid for bannerUid.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerWebEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BannerWebEntity>() {
    /**
     * The JSON key is uid, not bannerUid. Each case number in fromJson is the position of its key
     * in this list, so reordering this list means renumbering the cases there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bannerConfigs", "bannerLink", "bannerPopup",
            "bannerTitle", "bannerType", "uid", "bannerUrl", "createTime",
            "updateTime")

    private val bannerConfigsAdapter: JsonAdapter<BannerConfig> = moshi.adapter(BannerConfig::class.java, emptySet(),
            "bannerConfigs")

    /**
     * Shared by bannerLink, bannerTitle, bannerType, uid and bannerUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bannerLink")

    private val bannerPopupAdapter: JsonAdapter<BannerPopup> = moshi.adapter(BannerPopup::class.java, emptySet(),
            "bannerPopup")

    /**
     * Primitive long type, used for both createTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader): BannerWebEntity {
        reader.beginObject()
        // Each local starts as null to mean the key was not seen. This is distinct from an
        // explicit JSON null, which throws below.
        var bannerConfigs: BannerConfig? = null
        var bannerLink: String? = null
        var bannerPopup: BannerPopup? = null
        var bannerTitle: String? = null
        var bannerType: String? = null
        var uId: String? = null
        var bannerUrl: String? = null
        var createTime: Long? = null
        var updateTime: Long? = null
        while (reader.hasNext()) {
            // Unknown keys fall into case -1 and are skipped together with their values, so extra
            // fields in the input do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bannerConfigs = bannerConfigsAdapter.fromJson(reader)
                    if (bannerConfigs == null) {
                        throw Util.unexpectedNull("bannerConfigs", "bannerConfigs", reader)
                    }
                }
                1 -> {
                    bannerLink = stringAdapter.fromJson(reader)
                    if (bannerLink == null) {
                        throw Util.unexpectedNull("bannerLink", "bannerLink", reader)
                    }
                }
                2 -> {
                    bannerPopup = bannerPopupAdapter.fromJson(reader)
                    if (bannerPopup == null) {
                        throw Util.unexpectedNull("bannerPopup", "bannerPopup", reader)
                    }
                }
                3 -> {
                    bannerTitle = stringAdapter.fromJson(reader)
                    if (bannerTitle == null) {
                        throw Util.unexpectedNull("bannerTitle", "bannerTitle", reader)
                    }
                }
                4 -> {
                    bannerType = stringAdapter.fromJson(reader)
                    if (bannerType == null) {
                        throw Util.unexpectedNull("bannerType", "bannerType", reader)
                    }
                }
                5 -> {
                    uId = stringAdapter.fromJson(reader)
                    // The error names both the property bannerUid and the JSON key uid, so the
                    // message points to both sides of the mapping.
                    if (uId == null) {
                        throw Util.unexpectedNull("bannerUid", "uid", reader)
                    }
                }
                6 -> {
                    bannerUrl = stringAdapter.fromJson(reader)
                    if (bannerUrl == null) {
                        throw Util.unexpectedNull("bannerUrl", "bannerUrl", reader)
                    }
                }
                7 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                }
                8 -> {
                    updateTime = longAdapter.fromJson(reader)
                    if (updateTime == null) {
                        throw Util.unexpectedNull("updateTime", "updateTime", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"uid":"a","createTime":5} yields bannerUid a and createTime 5. Every other
        // field, including a new BannerConfig and BannerPopup, keeps its default. A key repeated
        // in the input keeps its last value.
        return BannerWebEntity().apply {
            this.bannerConfigs=bannerConfigs?:this.bannerConfigs
            this.bannerLink=bannerLink?:this.bannerLink
            this.bannerPopup=bannerPopup?:this.bannerPopup
            this.bannerTitle=bannerTitle?:this.bannerTitle
            this.bannerType=bannerType?:this.bannerType
            this.bannerUid=uId?:this.bannerUid
            this.bannerUrl=bannerUrl?:this.bannerUrl
            this.createTime=createTime?:this.createTime
            this.updateTime=updateTime?:this.updateTime
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerWebEntity?) {
        // Writing null directly is rejected. Callers that need nullable output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        // 37 is the exact length of GeneratedJsonAdapter(BannerWebEntity): 21 + 15 + 1 characters.
        return StringBuilder(37)
                .append("GeneratedJsonAdapter(")
                .append("BannerWebEntity")
                .append(')').toString()
    }
}
