/*
 * Converts a ResponseEventCategory to and from a JSON object with "banner" and "category" keys
 * using Moshi. Each field is handed to its own adapter, taken from the Moshi instance at
 * construction. Reading collects both values in local variables, then copies them onto a freshly
 * constructed default instance. Writing always emits both keys, in a fixed order.
 */
package com.ralrilor.game.pbn.modules.events.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseEventCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseEventCategory>() {
    /**
     * The key order here fixes what selectName returns: 0 for "banner", 1 for "category", and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "category")
    
    private val bannerAdapter: JsonAdapter<BannerCategory> = moshi.adapter<BannerCategory>(BannerCategory::class.java,
        emptySet(), "banner")
    
    private val categoryAdapter: JsonAdapter<EventCategory> = moshi.adapter<EventCategory>(EventCategory::class.java,
        emptySet(), "category")

    /**
     * An explicit JSON null for either key throws, while a missing key is allowed. If a key
     * appears twice, the later value wins because each read overwrites the local variable.
     */
    override fun fromJson(reader: JsonReader): ResponseEventCategory {
        var bannerCategory: BannerCategory? = null
        var eventCategory: EventCategory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bannerCategory = bannerAdapter.fromJson(reader)
                    if (bannerCategory == null) {
                        throw Util.unexpectedNull("banner", "banner", reader)
                    }}
                1 -> {
                    eventCategory = categoryAdapter.fromJson(reader)
                    if (eventCategory == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ResponseEventCategory()
        // The Elvis falls back to the no-arg constructor's default when the key was absent. For
        // example, {"category":{...}} keeps the default bannerCategory.
        result.bannerCategory = bannerCategory ?: result.bannerCategory
        result.eventCategory = eventCategory ?: result.eventCategory
        return result
    }

    /**
     * A null value is rejected instead of being written as JSON null. The keys are always written
     * as banner then category, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: ResponseEventCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        bannerAdapter.toJson(writer, value.bannerCategory)
        writer.name("category")
        categoryAdapter.toJson(writer, value.eventCategory)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ResponseEventCategory").append(')')
    }
}
