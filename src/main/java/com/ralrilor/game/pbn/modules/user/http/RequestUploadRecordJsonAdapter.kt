/*
 * Reads and writes RequestUploadRecord as a JSON object with five keys. One String adapter handles
 * the four text fields and one Long adapter handles timestamp. fromJson gathers values into
 * nullable locals while it walks the object, then applies the ones that were seen to a new
 * instance, so absent keys keep the class defaults. toJson emits every key in alphabetical order
 * and throws on a null record.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestUploadRecordJsonAdapter(moshi: Moshi) : JsonAdapter<RequestUploadRecord>() {
    /**
     * Positions 0 to 4 match the when branches in fromJson, so reordering this list without
     * changing them would put values into the wrong fields.
     */
    private val options =
        JsonReader.Options.of("accessToken", "data", "openId", "sign", "timestamp")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): RequestUploadRecord {
        reader.beginObject()
        var accessToken: String? = null
        var data: String? = null
        var openId: String? = null
        var sign: String? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            // Names not in options return -1 and are skipped along with their values. A key that
            // appears twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> accessToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "accessToken", reader)
                // Error messages name the property data_ and the JSON key data.
                1 -> data =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
                2 -> openId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openId", "openId",
                        reader)
                3 -> sign =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign",
                        reader)
                // The value must parse as a long, and a JSON null here throws rather than keeping
                // the default.
                4 -> timestamp =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If timestamp was absent, it stays at the SyncedClock.now() reading taken when this
        // instance is constructed, which is parse time, not a value from the input.
        return RequestUploadRecord().also {
            it.accessToken = accessToken ?: it.accessToken
            it.data = data ?: it.data
            it.openId = openId ?: it.openId
            it.sign = sign ?: it.sign
            it.timestamp = timestamp ?: it.timestamp
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestUploadRecord?) {
        // Throwing here makes callers opt into null output explicitly through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.name("openId")
        stringAdapter.toJson(writer, value_.openId)
        writer.name("sign")
        stringAdapter.toJson(writer, value_.sign)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    /**
     * The capacity is 41: 21 for the prefix, 19 for RequestUploadRecord and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RequestUploadRecord").append(')')
    }

}
