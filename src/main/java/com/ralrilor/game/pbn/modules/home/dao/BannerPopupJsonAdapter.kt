/*
 * Reads and writes a BannerPopup as a JSON object through Moshi, mapping the keys isPopup,
 * popupBanner and popupIcon onto the properties enabled, title and content. fromJson reads the
 * keys in one pass and passes each value to a shared boolean or string adapter. It then copies the
 * values onto a new BannerPopup. toJson writes the same three keys back.
 */
package com.ralrilor.game.pbn.modules.home.dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerPopupJsonAdapter(moshi: Moshi) : JsonAdapter<BannerPopup>() {
    /**
     * selectName returns the position of the matched key in this list, so cases 0, 1 and 2 in
     * fromJson must stay aligned with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isPopup", "popupBanner", "popupIcon")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPopup")

    /**
     * Shared by popupBanner and popupIcon, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "popupBanner")

    override fun fromJson(reader: JsonReader): BannerPopup {
        reader.beginObject()
        var isPopup: Boolean? = null
        var popupBanner: String? = null
        var popupIcon: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isPopup = booleanAdapter.fromJson(reader)
                    // A key that is present with an explicit JSON null throws an error naming the
                    // field; only an absent key falls back to the default.
                    if (isPopup == null) {
                        throw Util.unexpectedNull("isPopup", "isPopup", reader)
                    }
                }
                1 -> {
                    popupBanner = stringAdapter.fromJson(reader)
                    if (popupBanner == null) {
                        throw Util.unexpectedNull("popupBanner", "popupBanner", reader)
                    }
                }
                2 -> {
                    popupIcon = stringAdapter.fromJson(reader)
                    if (popupIcon == null) {
                        throw Util.unexpectedNull("popupIcon", "popupIcon", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, so the elvis keeps the BannerPopup default. If a
        // key repeats, the last value read wins.
        return BannerPopup().apply {
            this.enabled=isPopup?:this.enabled
            this.title=popupBanner?:this.title
            this.content=popupIcon?:this.content
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerPopup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPopup")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("popupBanner")
        stringAdapter.toJson(writer, value_.title)
        writer.name("popupIcon")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of GeneratedJsonAdapter(BannerPopup): 21 + 11 + 1 characters.
        return StringBuilder(33)
                .append("GeneratedJsonAdapter(")
                .append("BannerPopup")
                .append(')').toString()
    }
}
