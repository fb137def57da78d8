/*
 * Converts ResponseDiscovery to and from a JSON object whose category member maps to
 * discoveryCategory and whose unlockByStoneList member maps to labels. Decoding builds the object
 * with its no-argument constructor and then overwrites only the members that appeared, so absent
 * ones keep the class's initial values; encoding always writes both names.
 */
package com.ralrilor.game.pbn.modules.discovery.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseDiscoveryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseDiscovery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "unlockByStoneList")

  private val categoryAdapter: JsonAdapter<DiscoveryCategory> = moshi.adapter(
      DiscoveryCategory::class.java, emptySet(), "category")

  private val unlockByStoneListAdapter: JsonAdapter<Array<String>> = moshi.adapter(
      Types.arrayOf(
          String::class.java), emptySet(), "unlockByStoneList")

  override fun fromJson(reader: JsonReader): ResponseDiscovery = reader.run {
    var category: DiscoveryCategory? = null
    var unlockByStoneList: Array<String>? = null
    beginObject()
    while (hasNext()) {
      // A JSON null for either known member aborts decoding, unknown names are skipped together
      // with their values, and a repeated member overwrites the earlier value.
      when (selectName(options)) {
        0 -> category = categoryAdapter.fromJson(this) ?: throw Util.unexpectedNull("category",
            "category", this)
        1 -> unlockByStoneList = unlockByStoneListAdapter.fromJson(this)
            ?: throw Util.unexpectedNull("unlockByStoneList",
                "unlockByStoneList", this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    ResponseDiscovery().apply {
      // When the member was absent, the local is still null, so the elvis keeps whatever value
      // ResponseDiscovery set for itself.
      this.discoveryCategory = category ?: this.discoveryCategory
      this.labels = unlockByStoneList ?: this.labels
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResponseDiscovery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("category")
      categoryAdapter.toJson(this, value_.discoveryCategory)
      name("unlockByStoneList")
      unlockByStoneListAdapter.toJson(this, value_.labels)
      endObject()
    }
  }

  /**
   * The capacity 39 is the exact length: 21 characters of prefix, 17 of class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(")
    append("ResponseDiscovery")
    append(')')
  }
}
