/*
 * Converts ClockInOldData to and from a JSON object with four fixed keys, using per-type adapters
 * taken from the Moshi instance at construction. Reading puts each recognized key into a nullable
 * local and builds the object only after the closing brace. Any key that was absent keeps the
 * class default. Writing always emits all four keys in a fixed order.
 */
package com.ralrilor.game.pbn.modules.daily.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClockInOldDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClockInOldData>() {
    /**
     * The index selectName returns follows this order: 0 dayForClockIn, 1 daysClockIn, 2
     * lastClockInTimestamp, 3 lastClockInTimezone, so the when branches below must keep the same
     * numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dayForClockIn", "daysClockIn", "lastClockInTimestamp",
				"lastClockInTimezone")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
			"dayForClockIn")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
			"lastClockInTimestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"lastClockInTimezone")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ClockInOldData").append(')')
    }

    override fun fromJson(reader: JsonReader): ClockInOldData {
        // Null in these locals means the key never appeared; if a key is repeated in the input,
        // its last value wins.
        var dayForClockIn: Int? = null
        var daysClockIn: Int? = null
        var lastClockInTimestamp: Long? = null
        var lastClockInTimezone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws through Util.unexpectedNull instead
                // of falling back to the default.
                0 -> dayForClockIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayForClockIn",
						"dayForClockIn", reader)

                1 -> daysClockIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysClockIn",
						"daysClockIn", reader)

                2 -> lastClockInTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastClockInTimestamp",
						"lastClockInTimestamp", reader)

                3 -> lastClockInTimezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastClockInTimezone",
						"lastClockInTimezone", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor defaults, so {"daysClockIn":3} yields dayForClockIn 0,
        // daysClockIn 3 and lastClockInTimestamp 0.
        return ClockInOldData().apply {
            this.dayForClockIn = dayForClockIn ?: this.dayForClockIn
            this.daysClockIn = daysClockIn ?: this.daysClockIn
            this.lastClockInTimestamp = lastClockInTimestamp ?: this.lastClockInTimestamp
            this.lastClockInTimezone = lastClockInTimezone ?: this.lastClockInTimezone
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClockInOldData?) {
        // A null object is rejected here; a caller that needs null output must wrap this adapter
        // with nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("dayForClockIn")
        intAdapter.toJson(writer, value.dayForClockIn)
        writer.name("daysClockIn")
        intAdapter.toJson(writer, value.daysClockIn)
        writer.name("lastClockInTimestamp")
        longAdapter.toJson(writer, value.lastClockInTimestamp)
        writer.name("lastClockInTimezone")
        stringAdapter.toJson(writer, value.lastClockInTimezone)
        writer.endObject()
    }
}
