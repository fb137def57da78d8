/*
 * Converts UploadPrivilegeRecord to and from a JSON object with the keys actionCode,
 * expiredTimestamp, receiveTimestamp and userUid, each mapping to the property of the same name.
 * fromJson collects the values into nullable locals as keys appear in any order, then assigns only
 * the ones found onto a new record. toJson writes all four keys in a fixed order, using one string
 * adapter and one long adapter fetched from Moshi when the adapter is built.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Reflection free adapter for [UploadPrivilegeRecord]
 **/
internal class UploadPrivilegeRecordJsonAdapter(moshi: Moshi) : JsonAdapter<UploadPrivilegeRecord>() {

    /**
     * The index returned by selectName follows this order, and the when branches in fromJson
     * depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "actionCode", "expiredTimestamp", "receiveTimestamp",
            "userUid"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "actionCode")
    /**
     * One adapter handles both timestamp fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiredTimestamp")

    override fun fromJson(reader: JsonReader): UploadPrivilegeRecord {
        reader.beginObject()
        var actionCode: String? = null
        var expiredTimestamp: Long? = null
        var receiverTimestamp: Long? = null
        var userUid: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    actionCode = stringAdapter.fromJson(reader)
                    if (actionCode == null) {
                        throw unexpectedNull("actionCode", "actionCode", reader)
                    }
                }
                1 -> {
                    expiredTimestamp = longAdapter.fromJson(reader)
                    if (expiredTimestamp == null) {
                        // An explicit null is an error, but a missing key simply leaves the
                        // default in place.
                        throw unexpectedNull("expiredTimestamp", "expiredTimestamp", reader)
                    }
                }
                2 -> {
                    receiverTimestamp = longAdapter.fromJson(reader)
                    if (receiverTimestamp == null) {
                        throw unexpectedNull("receiveTimestamp", "receiveTimestamp", reader)
                    }
                }
                3 -> {
                    userUid = stringAdapter.fromJson(reader)
                    if (userUid == null) {
                        throw unexpectedNull("userUid", "userUid", reader)
                    }
                }
                -1 -> {
                    // Unknown keys yield -1, and both the name and the value are skipped so that
                    // parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"expiredTimestamp":100} yields expiredTimestamp 100, receiveTimestamp 0,
        // and empty actionCode and userUid.
        return UploadPrivilegeRecord().apply {
            actionCode?.let {
                this.actionCode = it
            }
            expiredTimestamp?.let {
                this.expiredTimestamp = it
            }
            receiverTimestamp?.let {
                receiveTimestamp = it
            }
            userUid?.let {
                this.userUid = it
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadPrivilegeRecord?) {
        if (value == null) {
            // Null values must be handled by wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionCode")
        stringAdapter.toJson(writer, value.actionCode)
        writer.name("expiredTimestamp")
        longAdapter.toJson(writer, value.expiredTimestamp)
        writer.name("receiveTimestamp")
        longAdapter.toJson(writer, value.receiveTimestamp)
        writer.name("userUid")
        stringAdapter.toJson(writer, value.userUid)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 43 is 21 prefix characters plus 21 for the class name plus one for the
        // parenthesis.
        return buildString(43) { append("GeneratedJsonAdapter(").append("UploadPrivilegeRecord").append(')') }
    }
}
