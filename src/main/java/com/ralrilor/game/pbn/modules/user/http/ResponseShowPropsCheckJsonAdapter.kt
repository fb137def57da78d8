/*
 * Maps ResponseShowPropsCheck to and from a JSON object whose only recognised key is
 * actionSuccess. fromJson skips every other key and leaves actionSuccess false when that key is
 * absent. toJson always writes the key, so an empty object {} reads back as false and is written
 * out again as {"actionSuccess":false}.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseShowPropsCheckJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ResponseShowPropsCheck>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actionSuccess")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "actionSuccess")

    override fun fromJson(reader: JsonReader): ResponseShowPropsCheck {
        reader.beginObject()
        var actionSuccess: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws instead of falling back to false.
                0 -> actionSuccess = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("actionSuccess", "actionSuccess", reader)
            }
        }
        reader.endObject()
        return ResponseShowPropsCheck().apply {
            this.actionSuccess = actionSuccess ?: this.actionSuccess
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResponseShowPropsCheck?) {
        // To write null, callers must wrap this adapter with nullSafe(), which handles null before
        // this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionSuccess")
        booleanAdapter.toJson(writer, value_.actionSuccess)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter").append('(').append("ResponseShowPropsCheck").append(')')
    }
}
