/*
 * Reads and writes ResponseUpload as a JSON object with the single key SyncTimestamp, spelled with
 * a capital S in both directions. fromJson replaces the property only when that key is present,
 * and toJson always writes it.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseUploadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseUpload>() {
    /**
     * Key matching is exact, so only SyncTimestamp reaches branch 0 and every other key goes to
     * branch -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SyncTimestamp")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "SyncTimestamp")

    override fun fromJson(reader: JsonReader): ResponseUpload {
        var SyncTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> SyncTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("SyncTimestamp",
                    "SyncTimestamp", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The instance is created after parsing, so its default timestamp is read from SyncedClock
        // at that moment and kept when SyncTimestamp was absent; for a SyncTimestamp of 42 the
        // result holds 42.
        return ResponseUpload().apply {
            syncTimestamp = SyncTimestamp ?: syncTimestamp
        }
    }

    override fun toJson(writer: JsonWriter, value: ResponseUpload?) {
        // Only a non-null instance can be written; nullable use goes through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SyncTimestamp")
        longAdapter.toJson(writer, value.syncTimestamp)
        writer.endObject()
    }

    /**
     * 36 is 21 for the prefix plus 14 for the class name plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ResponseUpload").append(')')
    }
}
