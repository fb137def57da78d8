/*
 * Parses and writes UpdateUserInfo as a JSON object with the keys gameNickName and fireBaseToken.
 * fromJson tracks which keys it saw in a bit mask. When both keys are present it calls the primary
 * constructor directly. Otherwise it reflectively calls the constructor that Kotlin generates for
 * default arguments, so missing fields get their declared defaults. That constructor is cached in
 * a volatile field after the first lookup.
 */
package com.ralrilor.game.pbn.modules.user.http

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserInfo>() {
    private val options = JsonReader.Options.of("gameNickName", "fireBaseToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gameNickName")

    /**
     * Volatile so that a constructor stored by one thread is visible to others; if two threads
     * race, both look up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateUserInfo>? = null

    override fun fromJson(reader: JsonReader): UpdateUserInfo {
        reader.beginObject()
        var gameNickName: String? = null
        var fireBaseToken: String? = null
        // Bit set = parameter missing, so the default-arguments constructor fills it in
        var mask = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    gameNickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameNickName", "gameNickName", reader)
                    // -2 clears bit 0, marking gameNickName as supplied.
                    mask = mask and -2
                }
                1 -> {
                    fireBaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fireBaseToken", "fireBaseToken", reader)
                    // -3 clears bit 1, marking fireBaseToken as supplied.
                    mask = mask and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -4 means bits 0 and 1 are both cleared, so both strings are non-null. If only
        // gameNickName was seen, the mask is -2 and the defaults path supplies "" for
        // fireBaseToken.
        return if (mask == -4) {
            UpdateUserInfo(gameNickName as String, fireBaseToken as String)
        } else {
            val cachedConstructor = constructorRef
            val localConstructor: Constructor<UpdateUserInfo> =
                if (cachedConstructor == null) {
                    // This is Kotlin's synthetic defaults constructor: the two parameters, an int
                    // mask and a DefaultConstructorMarker.
                    val constructor =
                        UpdateUserInfo::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                    constructorRef = constructor
                    constructor
                } else {
                    cachedConstructor
                }
            // The mask tells the constructor which arguments to replace with defaults; the final
            // null fills the marker parameter.
            localConstructor.newInstance(gameNickName, fireBaseToken, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gameNickName")
        stringAdapter.toJson(writer, value_.gameNickName)
        writer.name("fireBaseToken")
        stringAdapter.toJson(writer, value_.fireBaseToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateUserInfo)"
    }
}
