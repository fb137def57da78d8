/*
 * Converts BannerInfo to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each key against a fixed option list and stores the decoded value in a nullable local. It then
 * builds a default BannerInfo and overwrites only the properties that were present. toJson writes
 * all seven properties in the same sorted order as the options. A single String adapter handles
 * every text property, and a separate adapter handles the list.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class BannerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BannerInfo>() {
    /**
     * Sorted so that selectName's indexes line up with the when branches: 0 is appList, 1 is
     * bannerUrl and so on up to 6 for uid. Reordering this list without renumbering the branches
     * would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appList", "bannerUrl", "linkAddress", "name",
        "remarkName", "subName", "uid")

    /**
     * A List<String> adapter built from a parameterized type, so every element of appList is read
     * as a string.
     */
    private val appListAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "appList")

    /**
     * Shared by the six String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "bannerUrl")

    override fun fromJson(reader: JsonReader): BannerInfo {
        reader.beginObject()
        var appList: List<String>? = null
        var bannerUrl: String? = null
        var linkAddress: String? = null
        var name: String? = null
        var remarkName: String? = null
        var subName: String? = null
        var uid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for any property throws rather than keeping the
                    // default, so "appList": null fails while a missing appList leaves the list
                    // empty.
                    appList = this.appListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appList", "appList",
                        reader)
                }
                1 -> {
                    bannerUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerUrl",
                        "bannerUrl", reader)
                }
                2 -> {
                    linkAddress = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkAddress",
                        "linkAddress", reader)
                }
                3 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    remarkName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remarkName",
                        "remarkName", reader)
                }
                5 -> {
                    subName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subName", "subName",
                        reader)
                }
                6 -> {
                    uid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader in step even when an
                    // unknown key holds an array or object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"uid":"7","extra":1} sets uid to "7", drops extra, and leaves the other five
        // strings empty and appList as an empty list.
        return BannerInfo().apply {
            this.appList = appList ?: this.appList
            this.bannerUrl = bannerUrl ?: this.bannerUrl
            this.linkAddress = linkAddress ?: this.linkAddress
            this.name = name ?: this.name
            this.remarkName = remarkName ?: this.remarkName
            this.subName = subName ?: this.subName
            this.uid = uid ?: this.uid
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerInfo?) {
        // A null BannerInfo fails at once; nullSafe() is the way to write JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appList")
        this.appListAdapter.toJson(writer, value_!!.appList)
        writer.name("bannerUrl")
        this.stringAdapter.toJson(writer, value_.bannerUrl)
        writer.name("linkAddress")
        this.stringAdapter.toJson(writer, value_.linkAddress)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("remarkName")
        this.stringAdapter.toJson(writer, value_.remarkName)
        writer.name("subName")
        this.stringAdapter.toJson(writer, value_.subName)
        writer.name("uid")
        this.stringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }

    /**
     * Capacity 32 matches the result exactly: 21 characters for the prefix, 10 for "BannerInfo"
     * and 1 for ')'.
     */
    override fun toString() = buildString(32) {
        append("GeneratedJsonAdapter(").append("BannerInfo").append(')')
    }
}
