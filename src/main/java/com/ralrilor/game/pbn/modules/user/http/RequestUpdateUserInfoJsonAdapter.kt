/*
 * Converts RequestUpdateUserInfo to and from a JSON object with the keys accessToken, info and
 * openId, where openId maps to the userId property and info maps to updateUserInfo. Reading
 * collects each known key into a local variable, then copies the ones that were seen onto a newly
 * built object. Writing emits all three keys in a fixed order through the same two delegate
 * adapters.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestUpdateUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RequestUpdateUserInfo>() {
    /**
     * The index order here sets the when branches below: 0 is accessToken, 1 is info, 2 is openId,
     * and any other name gives -1.
     */
    private val options = JsonReader.Options.of("accessToken", "info", "openId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val infoAdapter: JsonAdapter<UpdateUserInfo> =
        moshi.adapter(UpdateUserInfo::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): RequestUpdateUserInfo {
        reader.beginObject()
        var accessToken: String? = null
        var info: UpdateUserInfo? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given as an explicit JSON null throws instead of falling back to the
                // default, and a repeated key overwrites the earlier value.
                0 -> accessToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "accessToken", reader)
                1 -> info = infoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
                    reader)
                2 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openId", "openId",
                        reader)
                -1 -> {
                    // Unknown names are dropped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the input leave the values set by the no-argument constructor in
        // place.
        return RequestUpdateUserInfo().also {
            it.accessToken = accessToken ?: it.accessToken
            it.updateUserInfo = info ?: it.updateUserInfo
            it.userId = userId ?: it.userId
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestUpdateUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("info")
        infoAdapter.toJson(writer, value_.updateUserInfo)
        writer.name("openId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact length: 21 characters for the prefix, 21 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RequestUpdateUserInfo").append(')')
    }

}
